// Stand-in (no billing service is served here): replaces the billing library's PurchasesUpdatedListener.
// Receives the end of a purchase flow launched with app.law.billing.BillingClient.launchBillingFlow.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    /** purchases is null unless the flow ended with response code 0 (OK). */
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
