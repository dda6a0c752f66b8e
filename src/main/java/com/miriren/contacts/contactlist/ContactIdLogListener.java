/*
 * Logs the nickname of the contact whose list index equals the clicked view's id, so the view ids
 * must be list positions.
 */
package com.miriren.contacts.contactlist;

import android.view.View;

import com.miriren.android.location.FileLogger;

final class ContactIdLogListener implements View.OnClickListener {
	
	private HListACT activity;
	
	ContactIdLogListener(HListACT act){
		this.activity=act;
	}

	public final void onClick(View v) {
		FileLogger.logInfo("mnmnmn", "h ="+activity.contacts.get(v.getId()).getNickname());
	}

}
