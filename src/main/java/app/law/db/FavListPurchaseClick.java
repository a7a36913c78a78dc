package app.law.db;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.util.Log;

import com.pririlin.KenyasTheMarriageAct2014.ShowFavList;

import java.util.ArrayList;

public final class FavListPurchaseClick implements DialogInterface.OnClickListener {
    public final ShowFavList list;

    public FavListPurchaseClick(ShowFavList list) {
        this.list = list;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int whichButton) {
        // Clicks within 3000 ms of the last accepted click are ignored, so a double tap cannot
        // launch two purchase flows.
        if(SystemClock.elapsedRealtime() - list.pendingId >= 3000){
            // The time is recorded before matching, so a click counts as accepted even if no entry
            // matches.
            list.pendingId = SystemClock.elapsedRealtime();
            // Only the first entry whose c equals "kenyasmarriageactnotes" launches the flow. With
            // no match, nothing happens.
            for (final s2.g_2 purchase : list.purchases) {
                if ("kenyasmarriageactnotes".equals(purchase.c)) {
                    final s2.f_2.b_2.a_2 productParamsBuilder =
                            new s2.f_2.b_2.a_2();
                    productParamsBuilder.b(purchase);
                    final l6.f_2 productDetailsParamsList =
                            l6.c_2.u(productParamsBuilder.a());
                    final s2.f_2.a_2 purchaseParamsBuilder =
                            new s2.f_2.a_2();
                    purchaseParamsBuilder.a = new ArrayList<>(productDetailsParamsList);
                    final s2.f_2 billingFlowParams =
                            purchaseParamsBuilder.a();
                    list.billingClient.c(list, billingFlowParams);
                    break;
                }
            }
        }else{
            Log.d("inappbilling", "Purchase click cancelled");
        }

    }
}
