/*
 * Lets a context-menu request on a view run the same ShowCompaniesAct long-press handler that
 * CompanyLongClickListener uses.
 */
package app.law.db;

import android.view.ContextMenu;
import android.view.View;

import com.pririlin.KenyasTheMarriageAct2014.ShowCompaniesAct;

public final class CompanyContextMenuListener implements View.OnCreateContextMenuListener {
    public final ShowCompaniesAct activity;

    public CompanyContextMenuListener(ShowCompaniesAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// The menu, view and menu info are not passed on, so nothing here adds menu items.
		ShowCompaniesAct.handleCompanyLongClick(activity);
	}
}
