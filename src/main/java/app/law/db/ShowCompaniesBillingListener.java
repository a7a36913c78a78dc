package app.law.db;

import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.pririlin.KenyasTheMarriageAct2014.ShowCompaniesAct;

import java.util.ArrayList;
import java.util.List;

/**
 * Connection callback for the billing client. On result code 0 it requests details for the notes
 * product, then rebuilds the ad-free flag from the owned in-app purchases.
 */
public final class ShowCompaniesBillingListener implements s2.e_2 {
    public final ShowCompaniesAct activity;

    public ShowCompaniesBillingListener(final ShowCompaniesAct activity) { this.activity = activity; }

    @Override
    public final void a(final com.android.billingclient.api.a_2 billingResult) {
        // Any nonzero result code skips everything, so the stored ad-free flag keeps its previous
        // value.
        if (billingResult.a == 0) {
            // Details are requested only when billingClient.b() is true. The purchase query below
            // runs either way.
            if (activity.billingClient.b()) {
                final s2.k_2.a_2 paramsBuilder = new s2.k_2.a_2();
                final s2.k_2.b_2.a_2 productBuilder = new s2.k_2.b_2.a_2();
                productBuilder.a = "kenyasmarriageactnotes";
                productBuilder.b = "inapp";
                paramsBuilder.b(l6.c_2.u(productBuilder.a()));
                final s2.k_2 params = paramsBuilder.a();
                activity.billingClient.d(params, new ShowCompaniesPurchaseCallback(activity));
            }
            // The flag is cleared before querying, so only a purchase returned below can set it
            // back to true.
            activity.saveAdFree(false);
            String itemsinapp = "inapp";
            final s2.i_2 listener1 = new s2.i_2() {
                @Override
                public final void a(final List list) {
                    for (final Purchase purchase : (List<Purchase>) list) {
                        // Entries whose b() is not 1 are skipped.
                        if (purchase.b() == 1) {
                            final ArrayList skuList = purchase.a();
                            for (int i = 0; i < skuList.size(); i++) {
                                String productActNotes = "kenyasmarriageactnotes";
                                if (productActNotes.equals(skuList.get(i))) {
                                    activity.saveAdFree(true);
                                    activity.removeBannerAd();
                                }
                            }
                        }
                    }
                }
            };
            final s2.l_2.a_2 paramsQueryBuilder = new s2.l_2.a_2();
            paramsQueryBuilder.a = itemsinapp;
            activity.billingClient.e(paramsQueryBuilder.a(), listener1);
        }
    }

    @Override
    public final void b() {
        // A disconnect is only logged. Nothing here reconnects.
        String logTag = "inappbilling";
        Log.e(logTag, "onBillingServiceDisconnected");
    }
}
