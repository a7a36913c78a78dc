// Stand-in (no billing service is served here): replaces the billing library's
// AcknowledgePurchaseResponseListener. Receives the answer to app.law.billing.BillingClient.acknowledgePurchase.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {

    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
