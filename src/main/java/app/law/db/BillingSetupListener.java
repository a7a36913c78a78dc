/*
 * Reacts to billing-client connection events for ShowFavList. When setup succeeds, it requests
 * details for the "kenyasmarriageactnotes" in-app product, and FavListPurchaseCallback handles
 * that result. It then clears the activity's ad-free flag and queries owned in-app purchases. If
 * an owned purchase lists that product, the flag is set back to true and the ad view is removed.
 * Both queries are asynchronous, and this class reads the activity's billingClient without
 * creating or connecting it.
 */
package app.law.db;

import android.content.SharedPreferences;
import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.pririlin.KenyasTheMarriageAct2014.ShowFavList;

import app.law.billing.BillingStateListener;
import app.law.billing.PurchasesResponseListener;
import app.law.billing.QueryProductDetailsParams;
import app.law.billing.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

public final class BillingSetupListener implements BillingStateListener {

    /**
     * Activity whose billingClient runs the queries and whose ad state the results update.
     */
    public final ShowFavList favList;

    /**
     * Only logs the disconnect; nothing here reconnects, so no further queries come from this
     * listener until setup finishes again.
     */
    @Override
    public final void onBillingServiceDisconnected() {
        Log.e("inappbilling", "onBillingServiceDisconnected");
    }

    public BillingSetupListener(ShowFavList activity) {
        favList = activity;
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
            if (favList.billingClient.isReady()) {
                QueryProductDetailsParams.Builder paramsBuilder =
                        new QueryProductDetailsParams.Builder();
                QueryProductDetailsParams.Product.Builder productBuilder =
                        new QueryProductDetailsParams.Product.Builder();
                productBuilder.productId = "kenyasmarriageactnotes";
                productBuilder.productType = "inapp";
                ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(productBuilder.build());
                paramsBuilder.setProductList(productList);

                favList.billingClient.queryProductDetailsAsync(
                        paramsBuilder.build(),
                        new FavListPurchaseCallback(favList));
            }

            // Resetting to false before the purchases query means a device with no matching
            // purchase ends up showing ads; the callback can only turn the flag back on.
            favList.setAdFree(Boolean.FALSE);

            QueryPurchasesParams.Builder purchasesBuilder = new QueryPurchasesParams.Builder();
            purchasesBuilder.productType = "inapp";
            favList.billingClient.queryPurchasesAsync(
                    purchasesBuilder.build(),
                    new PurchasesResponseListener() {
                        @Override
                        public final void onQueryPurchases(List<Purchase> purchases) {
                            for (Purchase purchase : purchases) {
                                // Only purchases in state 1 (PURCHASED) count. A purchase may list several
                                // products, so each one is matched by ID.
                                if (purchase.getPurchaseState() == 1) {
                                    ArrayList<String> products = purchase.getProducts();
                                    // If one purchase lists the product twice, or several
                                    // purchases list it, setAdFree and removeAdView run once per
                                    // match.
                                    for (int i = 0; i < products.size(); i++) {
                                        if ("kenyasmarriageactnotes".equals(products.get(i))) {
                                            Boolean adFree = Boolean.TRUE;
                                            SharedPreferences unused = ShowFavList.prefs;

                                            favList.setAdFree(adFree);
                                            favList.removeAdView();
                                        }
                                    }
                                }
                            }
                        }
                    });
        }
    }
}
