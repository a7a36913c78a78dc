/*
 * Dialog button handler whose onClick does nothing, for buttons that need no action of their own.
 */
package app.law.db;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {

    }
}
