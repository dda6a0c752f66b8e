/*
 * Dialog click handler with an empty body, for a button that must do nothing beyond what the
 * dialog itself does.
 */
package com.miriren.contacts.groups;

import android.content.DialogInterface;

/**
 * 不进行任何操作
 */
final class CancelDialogListener implements DialogInterface.OnClickListener {

	private HGroupEditACT activity;

	CancelDialogListener(HGroupEditACT activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
