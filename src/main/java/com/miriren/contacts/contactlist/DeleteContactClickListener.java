/*
 * Starts a contact delete from a list row. It sets confirmState to 1, stores the contact's id on
 * the activity and asks it to show the confirm prompt.
 */
package com.miriren.contacts.contactlist;

import android.view.View;

import com.miriren.contacts.R;

final class DeleteContactClickListener implements View.OnClickListener {
	private  CallLogListAdapter activity;
	private final String contactId;
	private final String contactName;
	
	DeleteContactClickListener(CallLogListAdapter callLogListAdapter,String contactId,String contactName) {
		activity=callLogListAdapter;
		this.contactId=contactId;
		this.contactName=contactName;
		
	}

	@Override
	public void onClick(View view) {
		activity.activity.confirmState = 1;
		activity.activity.pendingContactId = contactId;
		activity.activity.showDeleteConfirm(activity.activity.getString(R.string.isdelthis));
		// The name is stored once showDeleteConfirm returns, which is before the user can answer
		// the prompt on the same thread.
		activity.activity.pendingContactName = contactName;
	}
}
