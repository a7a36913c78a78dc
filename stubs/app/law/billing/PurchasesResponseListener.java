// Stand-in (no billing service is served here): replaces the billing client's owned-purchases listener.
// BillingClient.queryPurchasesAsync hands the owned purchases of the asked product type here.
package app.law.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesResponseListener {

    void onQueryPurchases(List<Purchase> purchases);
}
