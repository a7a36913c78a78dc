/*
 * Receives loaded purchase history and stores the purchases on the ShowPersonalNote activity, but
 * only when the billing response code is 0, which the billing library defines as OK. Any other
 * code leaves the activity's list unchanged.
 */
package app.law.db;

import com.pririlin.KenyasTheMarriageAct2014.ShowPersonalNote;

import app.law.billing.PurchaseRecord;
import app.law.billing.PurchaseHistoryResponseListener;
import com.android.billingclient.api.BillingResult;

import java.util.List;

public final class PurchasesListener implements PurchaseHistoryResponseListener {

    public final ShowPersonalNote activity;

    @Override
    public final void onPurchasesLoaded(BillingResult billingResult,
        List<PurchaseRecord> purchases) {
        if (billingResult.getResponseCode() == 0) {
            activity.purchases = purchases;
        }
    }

    public PurchasesListener(final ShowPersonalNote activity) {
        this.activity = activity;
    }
}
