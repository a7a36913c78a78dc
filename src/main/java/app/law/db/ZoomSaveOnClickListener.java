/*
 * Dialog button handler that saves the seek bar's current progress under "WebViewPreferences" in
 * ShowFavList's shared preferences, the key TextZoomSeekListener also writes, and then dismisses
 * the dialog.
 */
package app.law.db;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.SeekBar;

import com.pririlin.KenyasTheMarriageAct2014.ShowFavList;

public final class ZoomSaveOnClickListener implements DialogInterface.OnClickListener {

    public final SeekBar fontSizeBar;

    public ZoomSaveOnClickListener(SeekBar bar) {
        fontSizeBar = bar;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = ShowFavList.prefs.edit();
        editor.putInt("WebViewPreferences", fontSizeBar.getProgress());
        // commit writes synchronously, so the value is stored before the dialog is dismissed.
        editor.commit();
        dialog.dismiss();
    }
}
