package app.law.db;

import com.pririlin.KenyasTheMarriageAct2014.ShowFavList;

import java.util.List;

/**
 * Stores the list returned by the details query on the favourites screen.
 */
public final class FavListPurchaseCallback implements s2.h_2 {
    public final ShowFavList list;

    public FavListPurchaseCallback(ShowFavList list) {
        this.list = list;
    }

    @Override
    public final void a(
            final com.android.billingclient.api.a_2 billingResult,
            final List<s2.g_2> purchases
    ) {
        // Only result code 0 replaces the list. FavListPurchaseClick later iterates it to launch
        // the purchase flow.
        if (billingResult.a == 0) {
            list.purchases = purchases;
        }
    }
}
