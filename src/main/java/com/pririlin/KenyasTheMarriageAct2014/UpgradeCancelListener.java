/*
 * Empty click handler for the upgrade dialog's negative button, so pressing it only closes the
 * dialog.
 */
package com.pririlin.KenyasTheMarriageAct2014;

import android.content.DialogInterface;

public final class UpgradeCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
