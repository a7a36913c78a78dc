/*
 * When the search dialog's button is pressed, has the activity's browser find every match of the
 * typed text and logs a Search_App analytics event carrying the query and app name.
 */
package app.law.db;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import com.pririlin.KenyasTheMarriageAct2014.R;
import com.pririlin.KenyasTheMarriageAct2014.ShowCompaniesAct;

public final class SearchDialogClickListener implements DialogInterface.OnClickListener {
    public final ShowCompaniesAct activity;
    public final EditText queryInput;

    public SearchDialogClickListener(ShowCompaniesAct activity, EditText queryInput) {
        this.activity = activity;
        this.queryInput = queryInput;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String query = queryInput.getText().toString();
        // toString never yields null, so this always passes and an empty query is still searched
        // and logged.
        if (query != null) {
            activity.browser.findAllAsync(query);
            Bundle b = new Bundle();
            b.putString("Search", query);
            b.putString("AppName", activity.getString(R.string.app_name));
            activity.analytics.logEvent("Search_App", b);
        }
    }
}
