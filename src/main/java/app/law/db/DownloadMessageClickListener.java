/*
 * Dialog button handler that stores true under the "ShowDowloadMessage" key through PrefsUtil,
 * using the application context, whichever button was pressed.
 */
package app.law.db;

import android.content.DialogInterface;

import com.pririlin.KenyasTheMarriageAct2014.MainActivity;

public final class DownloadMessageClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public DownloadMessageClickListener(MainActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PrefsUtil.saveBoolean(activity.getApplicationContext(), "ShowDowloadMessage", true);
    }
}
