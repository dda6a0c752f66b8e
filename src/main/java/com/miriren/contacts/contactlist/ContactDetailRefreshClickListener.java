package com.miriren.contacts.contactlist;

import android.view.View;

final class ContactDetailRefreshClickListener implements View.OnClickListener {
	private HContactDetailACT activity;
	
	ContactDetailRefreshClickListener(HContactDetailACT activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View view) {
		// Dials the contact's user id through the activity's callNumber.
		HContactDetailACT.callAndRecord(activity, activity.contactInfo.getUserId());
	}
}
