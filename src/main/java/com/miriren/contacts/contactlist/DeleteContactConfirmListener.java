package com.miriren.contacts.contactlist;

import android.content.DialogInterface;

import com.miriren.android.provider.StatisticsHelper;

final class DeleteContactConfirmListener implements
		DialogInterface.OnClickListener {

	private HListACT activity;

	DeleteContactConfirmListener(HListACT act) {
		this.activity = act;
	}

	public final void onClick(DialogInterface arg0, int arg1) {
		// The contact is deleted by its getContactId() id. The list is then reloaded before the adapter
		// is told, so it never shows the removed row.
		activity.deleteContact(activity.contacts.get(
				activity.selectedIndex).getContactId());
		activity.getContacts();
		activity.contactAdapter.notifyDataSetChanged();
		StatisticsHelper.recordStatistic("z17", "", "", "", activity);
	}
}
