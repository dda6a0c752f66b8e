/*
 * Dials the shown contact by handing the activity and the contact's user id to the static
 * HContactDetailACT.callAndRecord.
 */
package com.miriren.contacts.contactlist;

import android.view.View;

final class DialClickListener implements View.OnClickListener {
	private HContactDetailACT activity;
	
	DialClickListener(HContactDetailACT activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View view) {
		HContactDetailACT.callAndRecord(activity, activity.contactInfo.getUserId());
	}
}
