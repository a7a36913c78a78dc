/*
 * Handles a dialog button click by doing nothing, leaving any closing to the dialog.
 */
package app.law.db;

import android.content.DialogInterface;

public final class SearchCancelListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		/* no op */
	}
}
