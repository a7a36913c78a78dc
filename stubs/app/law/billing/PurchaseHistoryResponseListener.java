// Stand-in (no billing service is served here): replaces the billing client's product-details listener.
// BillingClient.queryProductDetailsAsync hands one PurchaseRecord per product asked for here.
package app.law.billing;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public interface PurchaseHistoryResponseListener {

    void onPurchasesLoaded(BillingResult billingResult, List<PurchaseRecord> purchases);
}
