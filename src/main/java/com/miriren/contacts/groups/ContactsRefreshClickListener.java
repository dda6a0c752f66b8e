/*
 * Redraws HGroupContactsACT's contact list from its adapter's current data; nothing is reloaded.
 */
package com.miriren.contacts.groups;

import android.view.View;

final class ContactsRefreshClickListener implements View.OnClickListener {

	ContactsRefreshClickListener(HGroupContactsACT owner) {
		activity = owner;
	}

	private HGroupContactsACT activity;

	@Override
	public final void onClick(View view) {
		activity.contactAdapter.notifyDataSetChanged();
	}
}
