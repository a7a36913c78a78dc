/*
 * Forwards a long press on a view to ShowCompaniesAct's handler with the stored activity; the
 * pressed view itself is ignored.
 */
package app.law.db;

import android.view.View;

import com.pririlin.KenyasTheMarriageAct2014.ShowCompaniesAct;

/**
 * Long presses on the page are handled by ShowCompaniesAct.handleCompanyLongClick.
 */
public final class CompanyLongClickListener implements View.OnLongClickListener {

    public final ShowCompaniesAct activity;

    public CompanyLongClickListener(ShowCompaniesAct activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        // The handler's boolean tells Android whether the press was consumed.
        return ShowCompaniesAct.handleCompanyLongClick(activity);
    }
}
