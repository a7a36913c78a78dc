/*
 * Receives the product-details result for the ShowCompaniesAct screen. Only when the response code
 * is 0 (OK) does it store the PurchaseRecord list on the activity; on any other code the previous
 * list is kept.
 */
package app.law.db;

import com.pririlin.KenyasTheMarriageAct2014.ShowCompaniesAct;

import java.util.List;

import app.law.billing.PurchaseHistoryResponseListener;
import app.law.billing.PurchaseRecord;

public final class ShowCompaniesPurchaseCallback implements PurchaseHistoryResponseListener {
    public final ShowCompaniesAct activity;

    public ShowCompaniesPurchaseCallback(ShowCompaniesAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onPurchasesLoaded(
            final com.android.billingclient.api.BillingResult billingResult,
            final List<PurchaseRecord> purchases1) {
        if (billingResult.getResponseCode() == 0) {
            activity.purchases = purchases1;
        }
    }
}
