/*
 * Dialog button handler that calls loadContacts on HGroupContactsACT again, whichever button index
 * was pressed.
 */
package com.miriren.contacts.groups;

import android.content.DialogInterface;

final class ReloadListener implements DialogInterface.OnClickListener {
	ReloadListener(HGroupContactsACT par) {
		activity = par;
	}

	private HGroupContactsACT activity;

	@Override
	public final void onClick(DialogInterface dialogInterface, int whichButton) {
		activity.loadContacts();
	}
}
