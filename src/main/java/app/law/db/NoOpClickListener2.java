/*
 * A dialog click listener whose onClick does nothing.
 */
package app.law.db;

import android.content.DialogInterface;

public final class NoOpClickListener2 implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // NO-OP
    }
}
