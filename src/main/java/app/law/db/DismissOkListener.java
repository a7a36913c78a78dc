/*
 * Dismisses the dialog it is attached to on any button, ignoring which button was pressed.
 */
package app.law.db;

import android.content.DialogInterface;

/**
 * Closes its dialog.
 */
public final class DismissOkListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
