/*
 * Positive-button handler for the self profile edit dialog: it only calls the activity's save.
 */
package com.miriren.contacts.contactlist;

import android.content.DialogInterface;

final class SelfDetailOkListener implements DialogInterface.OnClickListener{
	private HSelfDetailEdtACT activity;
	
	SelfDetailOkListener(HSelfDetailEdtACT activity){
		super();
		this.activity=activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.save();
	}
}
