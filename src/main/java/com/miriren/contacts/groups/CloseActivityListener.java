/*
 * Dialog button handler that closes HGroupContactsACT by calling finish, whichever button index
 * was pressed.
 */
package com.miriren.contacts.groups;

import android.content.DialogInterface;

final class CloseActivityListener implements DialogInterface.OnClickListener {
	CloseActivityListener(HGroupContactsACT par) {
		activity = par;
	}

	private HGroupContactsACT activity;

	@Override
	public final void onClick(DialogInterface dialogInterface, int whichButton) {
		activity.finish();
	}
}
