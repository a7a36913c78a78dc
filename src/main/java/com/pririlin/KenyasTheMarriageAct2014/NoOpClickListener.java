/*
 * Dialog button listener that does nothing, so a press only dismisses the dialog.
 */
package com.pririlin.KenyasTheMarriageAct2014;

import android.content.DialogInterface;

 public final class NoOpClickListener implements DialogInterface.OnClickListener
{

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}

}
