package app.law.db;

import android.content.DialogInterface;

/**
 * Empty click handler for dialog buttons that need no action of their own.
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
