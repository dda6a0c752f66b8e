/*
 * Negative-button handler for the contact edit dialog: it logs the click and closes the edit
 * screen without saving, since saving is left to ContactDetailOkListener.
 */
package com.miriren.contacts.contactlist;

import android.content.DialogInterface;

import com.miriren.android.location.FileLogger;

final class ContactDetailCancelListener implements DialogInterface.OnClickListener{

	private HContactDetailEdtACT activity;
	
	ContactDetailCancelListener(HContactDetailEdtACT activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		FileLogger.logInfo("[myLog]", "click negative button.");
		activity.finish();
	}
}
