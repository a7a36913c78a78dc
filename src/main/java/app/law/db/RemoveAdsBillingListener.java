/*
 * Reacts to billing-client connection events for ShowPersonalNote. When setup succeeds and the
 * client is ready, it requests details for the "kenyasmarriageactnotes" in-app product, and
 * PurchasesListener handles that result. It then clears the activity's ad-free flag and queries
 * owned in-app purchases. If an owned purchase lists the product, the flag is set to true and the
 * options menu is invalidated. It mirrors BillingSetupListener except that a match rebuilds the
 * menu rather than removing an ad view.
 */
package app.law.db;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.pririlin.KenyasTheMarriageAct2014.ShowPersonalNote;

import app.law.billing.BillingStateListener;
import app.law.billing.PurchasesResponseListener;
import app.law.billing.QueryProductDetailsParams;
import app.law.billing.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

public final class RemoveAdsBillingListener implements BillingStateListener {

    /**
     * Activity whose billingClient runs the queries and whose ad-free flag and options menu the
     * results update.
     */
    public final ShowPersonalNote note;

    @Override
    public final void onBillingServiceDisconnected() {
        // Only logs the disconnect; this listener makes no reconnect attempt, so no queries are
        // issued until setup finishes again.
        Log.e("inappbilling", "onBillingServiceDisconnected");
    }

    public RemoveAdsBillingListener(ShowPersonalNote activity) {
        note = activity;
    }

    // Once connected, loads the notes product details and checks whether
    // the notes product has already been bought.
    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        // Nothing is queried unless the response code is 0. On other values the ad-free flag is left
        // as it was.
        if (billingResult.getResponseCode() == 0) {
            // Only the product-details request depends on isReady; the purchases query below runs
            // whenever the response code is 0.
            if (note.billingClient.isReady()) {
                QueryProductDetailsParams.Builder paramsBuilder =
                        new QueryProductDetailsParams.Builder();
                QueryProductDetailsParams.Product.Builder productBuilder =
                        new QueryProductDetailsParams.Product.Builder();
                productBuilder.productId = "kenyasmarriageactnotes";
                productBuilder.productType = "inapp";
                ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(productBuilder.build());
                paramsBuilder.setProductList(productList);

                note.billingClient.queryProductDetailsAsync(
                        paramsBuilder.build(),
                        new PurchasesListener(note));
            }

            // Clearing the flag before the asynchronous purchases query makes the ad-free state
            // rest on the current result; the callback can only turn it back on.
            note.setAdFree(Boolean.FALSE);

            QueryPurchasesParams.Builder purchasesBuilder = new QueryPurchasesParams.Builder();
            purchasesBuilder.productType = "inapp";
            note.billingClient.queryPurchasesAsync(
                    purchasesBuilder.build(),
                    new PurchasesResponseListener() {
                        @Override
                        public final void onQueryPurchases(List<Purchase> purchases) {
                            for (Purchase purchase : purchases) {
                                // Only purchases in state 1 (PURCHASED) count. A purchase may list several
                                // products, so each one is matched by ID.
                                if (purchase.getPurchaseState() == 1) {
                                    ArrayList<String> products = purchase.getProducts();
                                    // Each matching product ID repeats the flag update and menu
                                    // invalidation, so duplicates cause extra work but the end
                                    // state is the same.
                                    for (int i = 0; i < products.size(); i++) {
                                        if ("kenyasmarriageactnotes".equals(products.get(i))) {
                                            Boolean adFree = Boolean.TRUE;
                                            ShowPersonalNote target = note;
                                            target.setAdFree(adFree);
                                            Log.d("inappbilling", "InsideRemoveView");
                                            // Invalidating the menu makes Android rebuild it, so
                                            // menu items that depend on the ad-free flag reflect
                                            // the new value.
                                            target.invalidateOptionsMenu();
                                        }
                                    }
                                }
                            }
                        }
                    });
        }
    }
}
