/*
 * Runs once the billing client connects for the main screen. On success it requests details for
 * the app's single in-app product and queries the in-app purchases the user owns. When that
 * product is owned, it turns the purchased state on and refreshes the options menu. A
 * disconnection is only logged.
 */
package app.law.db;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.pririlin.KenyasTheMarriageAct2014.MainActivity;

import java.util.ArrayList;
import java.util.List;

import app.law.billing.BillingStateListener;
import app.law.billing.PurchasesResponseListener;
import app.law.billing.QueryProductDetailsParams;
import app.law.billing.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;

public final class MainBillingListener implements BillingStateListener {

    public final MainActivity activity;

    public MainBillingListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBillingSetupFinished(final BillingResult billingResult) {
        // Response code 0 is the billing library's OK code; any other result skips both queries
        // and leaves the purchased flag as it was.
        if (billingResult.getResponseCode() == 0) {
            // Details are requested only when billingClient.isReady() is true. The purchase query below
            // runs either way.
            if (activity.billingClient.isReady()) {
                final QueryProductDetailsParams.Builder paramsBuilder = new QueryProductDetailsParams.Builder();
                final QueryProductDetailsParams.Product.Builder productBuilder = new QueryProductDetailsParams.Product.Builder();
                productBuilder.productId = "kenyasmarriageactnotes";
                productBuilder.productType = "inapp";
                paramsBuilder.setProductList(ImmutableList.of(productBuilder.build()));
                final QueryProductDetailsParams params = paramsBuilder.build();
                activity.billingClient.queryProductDetailsAsync(params, new PurchaseHistoryListener(activity));
            }

            // The flag is reset before the asynchronous purchase query, so it ends up true only if
            // the callback below finds a matching purchase; otherwise it stays false.
            activity.setPurchased(false);
            String itemsinapp = "inapp";
            final PurchasesResponseListener listener1 = new PurchasesResponseListener() {
                @Override
                public final void onQueryPurchases(final List list) {
                    // A purchase can list several products, and each one is compared with the
                    // product id. A match sets the flag and calls invalidateOptionsMenu, so the
                    // menu is rebuilt with the new state.
                    for (final Purchase purchase : (List<Purchase>) list) {
                        // Entries whose state is not 1 (PURCHASED) are skipped.
                        if (purchase.getPurchaseState() == 1) {
                            final ArrayList skuList = purchase.getProducts();
                            for (int i = 0; i < skuList.size(); i++) {
                                String productActNotes = "kenyasmarriageactnotes";
                                if (productActNotes.equals(skuList.get(i))) {
                                    activity.setPurchased(true);
                                    Log.d("inappbilling", "InsideRemoveView");
                                    activity.invalidateOptionsMenu();
                                }
                            }
                        }
                    }
                }
            };
            // Only the "inapp" product type is queried, the same type used for the details request
            // above.
            final QueryPurchasesParams.Builder paramsQueryBuilder = new QueryPurchasesParams.Builder();
            paramsQueryBuilder.productType = itemsinapp;
            activity.billingClient.queryPurchasesAsync(paramsQueryBuilder.build(), listener1);
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
        String logTag = "inappbilling";
        Log.e(logTag, "onBillingServiceDisconnected");
    }
}
