// Stand-in (no billing service is served here): replaces the billing client's connection listener.
// BillingClient.startConnection reports the connection result here.
package app.law.billing;

import com.android.billingclient.api.BillingResult;

public interface BillingStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
