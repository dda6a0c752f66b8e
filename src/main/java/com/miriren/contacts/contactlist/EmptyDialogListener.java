/*
 * Does nothing on click; as the delete dialog's negative button it only lets the dialog close.
 */
package com.miriren.contacts.contactlist;

import android.content.DialogInterface;

final class EmptyDialogListener implements DialogInterface.OnClickListener {

	private HListACT activity;

	EmptyDialogListener(HListACT act) {
		this.activity = act;
	}

	public final void onClick(DialogInterface arg0, int arg1) {
	}
}
