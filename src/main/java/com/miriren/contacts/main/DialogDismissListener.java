/*
 * Button handler that closes the activity's netErrorDialog, if one exists, and nulls the field so
 * later checks see no error dialog; the clicked dialog argument is not used.
 */
package com.miriren.contacts.main;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
	
	private HBaseACT activity;

	DialogDismissListener(HBaseACT activity) {
		this.activity = activity;
	}

	/**
	 * 确定，消除对话框
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {

		if (activity.netErrorDialog != null) {
			activity.netErrorDialog.dismiss();
			activity.netErrorDialog = null;
		}

	}
}
