package com.pririlin.KenyasTheMarriageAct2014;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.law.db.DismissOkListener;

/**
 * Shows what is new in this version: at the first start of a version (1) and from About (0).
 */
public class ChangelogDialog extends DialogFragment {

	public static ChangelogDialog newInstance(int firstStart) {
		ChangelogDialog dialog = new ChangelogDialog();
		Bundle args = new Bundle();
		args.putInt("FirstStart", firstStart);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setTitle(getString(R.string.app_name) + " 2.32")
				.setMessage(R.string.changelog_text)
				.setPositiveButton("OK", new DismissOkListener())
				.create();
	}
}
