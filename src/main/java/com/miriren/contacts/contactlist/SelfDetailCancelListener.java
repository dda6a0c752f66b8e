/*
 * Negative-button handler for the self profile edit dialog: it logs the click and closes the
 * screen without calling save.
 */
package com.miriren.contacts.contactlist;

import android.content.DialogInterface;

import com.miriren.android.location.FileLogger;

final class SelfDetailCancelListener implements DialogInterface.OnClickListener{
	private HSelfDetailEdtACT activity;
	
	 SelfDetailCancelListener(HSelfDetailEdtACT activity){
		super();
		this.activity=activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		FileLogger.logInfo("[myLog]", "click negative button.");
		activity.finish();
	}
}
