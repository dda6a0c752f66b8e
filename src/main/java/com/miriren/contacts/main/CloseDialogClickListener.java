/*
 * Closes the clicked dialog and then the progress dialog held in HBaseACT's static field, which
 * must already be non-null when the button is pressed.
 */
package com.miriren.contacts.main;

import android.content.DialogInterface;

final class CloseDialogClickListener implements DialogInterface.OnClickListener {
	private HBaseACT activity;

	CloseDialogClickListener(HBaseACT activity) {
		this.activity = activity;
	}

	/**
	 * 关闭对话框
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
		HBaseACT.progressDialog.dismiss();
	}
}
