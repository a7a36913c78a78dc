package app.law.db;

import com.pririlin.KenyasTheMarriageAct2014.ShowCompaniesAct;

import java.util.List;

public final class ShowCompaniesPurchaseCallback implements s2.h_2 {
    public final ShowCompaniesAct activity;

    public ShowCompaniesPurchaseCallback(ShowCompaniesAct activity) {
        this.activity = activity;
    }

    @Override
    public final void a(
            final com.android.billingclient.api.a_2 billingResult,
            final List<s2.g_2> purchases1) {
        // The list is replaced only on result code 0. On other codes the previous list stays.
        if (billingResult.a == 0) {
            activity.purchases = purchases1;
        }
    }
}
