/*
 * Dialog button handler that saves the seek bar's current progress into the activity's
 * webViewPreferences, under the key "WebViewPreferences", and then dismisses the dialog.
 */
package app.law.db;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.SeekBar;

import com.pririlin.KenyasTheMarriageAct2014.ShowCompaniesAct;

public final class SeekBarSaveListener implements DialogInterface.OnClickListener {
    public final ShowCompaniesAct activity;
    public final SeekBar seekBar;

    public SeekBarSaveListener(ShowCompaniesAct activityArg, final SeekBar seekBarArg) {
        this.activity = activityArg;
        this.seekBar = seekBarArg;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        String prefsKey = "WebViewPreferences";
        final SharedPreferences.Editor prefsEditor = activity.webViewPreferences.edit();
        prefsEditor.putInt(prefsKey, seekBar.getProgress());
        // commit writes synchronously, so the value is stored before the dialog is dismissed.
        prefsEditor.commit();
        dialog.dismiss();
    }
}
