/*
 * Handles the buy button on the favourites screen. After a 3-second debounce it searches the
 * PurchaseRecord list that FavListPurchaseCallback stored for the app's product, wraps that record
 * in BillingFlowParams, and launches the billing flow on the ShowFavList activity.
 */
package app.law.db;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.util.Log;

import com.pririlin.KenyasTheMarriageAct2014.ShowFavList;

import java.util.ArrayList;

import app.law.billing.BillingFlowParams;
import app.law.billing.PurchaseRecord;
import com.google.common.collect.ImmutableList;

public final class FavListPurchaseClick implements DialogInterface.OnClickListener {
    public final ShowFavList list;

    public FavListPurchaseClick(ShowFavList list) {
        this.list = list;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int whichButton) {
        // pendingId holds the elapsedRealtime, in milliseconds, of the last accepted click; a
        // click less than 3000 ms later is only logged. For example, after a click accepted at
        // 10000, a click at 12000 is ignored and a click at 13000 is accepted.
        if(SystemClock.elapsedRealtime() - list.pendingId >= 3000){
            list.pendingId = SystemClock.elapsedRealtime();
            // Only the first entry whose productId equals "kenyasmarriageactnotes" launches the flow. With
            // no match, nothing happens.
            for (final PurchaseRecord purchase : list.purchases) {
                if ("kenyasmarriageactnotes".equals(purchase.productId)) {
                    final BillingFlowParams.ProductDetailsParams.Builder productParamsBuilder =
                            new BillingFlowParams.ProductDetailsParams.Builder();
                    productParamsBuilder.setPurchaseRecord(purchase);
                    final ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                            ImmutableList.of(productParamsBuilder.build());
                    final BillingFlowParams.Builder purchaseParamsBuilder =
                            new BillingFlowParams.Builder();
                    // The builder's list is assigned directly, as a mutable ArrayList copy of the
                    // one-element list.
                    purchaseParamsBuilder.productDetailsParamsList = new ArrayList<>(productDetailsParamsList);
                    final BillingFlowParams billingFlowParams =
                            purchaseParamsBuilder.build();
                    list.billingClient.launchBillingFlow(list, billingFlowParams);
                    break;
                }
            }
        }else{
            Log.d("inappbilling", "Purchase click cancelled");
        }

    }
}
