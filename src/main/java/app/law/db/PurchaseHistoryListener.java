package app.law.db;

import com.android.billingclient.api.BillingResult;
import com.pririlin.KenyasTheMarriageAct2014.MainActivity;

import app.law.billing.PurchaseHistoryResponseListener;
import app.law.billing.PurchaseRecord;

import java.util.List;

// Stores the queried product details on the activity when the query succeeded.
public final class PurchaseHistoryListener implements PurchaseHistoryResponseListener {

    public final MainActivity activity;

    public PurchaseHistoryListener(MainActivity act) {
        activity = act;
    }

    @Override
    public final void onPurchasesLoaded(BillingResult billingResult,
                                        List<PurchaseRecord> purchases) {
        // Only response code 0 replaces the stored list. Any other value keeps what
        // activity.productDetails held before, so a failed query never clears it.
        if (billingResult.getResponseCode() == 0) {
            activity.productDetails = purchases;
        }
    }
}
