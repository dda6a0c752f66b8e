/*
 * Dialog button handler with an empty body; choosing it after a transfer keeps the old group's
 * members as they are.
 */
package com.miriren.contacts.groups;

import android.content.DialogInterface;

//保留旧组数据，不进行任何操作
final class DismissDialogListener implements DialogInterface.OnClickListener {

	private HGroupEditACT activity;

	DismissDialogListener(HGroupEditACT activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
