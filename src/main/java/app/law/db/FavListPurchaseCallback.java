/*
 * Receives the product-details result for the favourites screen. Only when the response code is 0
 * (OK) does it store the records in ShowFavList.purchases, where FavListPurchaseClick later looks
 * up the product to buy.
 */
package app.law.db;

import com.pririlin.KenyasTheMarriageAct2014.ShowFavList;

import java.util.List;

import app.law.billing.PurchaseHistoryResponseListener;
import app.law.billing.PurchaseRecord;

public final class FavListPurchaseCallback implements PurchaseHistoryResponseListener {
    public final ShowFavList list;

    public FavListPurchaseCallback(ShowFavList list) {
        this.list = list;
    }

    @Override
    public final void onPurchasesLoaded(
            final com.android.billingclient.api.BillingResult billingResult,
            final List<PurchaseRecord> purchases
    ) {
        if (billingResult.getResponseCode() == 0) {
            list.purchases = purchases;
        }
    }
}
