/*
 * Dialog button handler that starts the main activity's purchase flow; it ignores the dialog and
 * the which argument, so every button bound to it behaves the same.
 */
package app.law.db;

import android.content.DialogInterface;

import com.pririlin.KenyasTheMarriageAct2014.MainActivity;

public final class MainActivityDialogClick implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public MainActivityDialogClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.startPurchaseFlow();
    }
}
