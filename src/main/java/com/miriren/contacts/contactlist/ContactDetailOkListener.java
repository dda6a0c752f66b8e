/*
 * Positive-button handler for the contact edit dialog: it hands straight to the activity's
 * saveContact.
 */
package com.miriren.contacts.contactlist;

import android.content.DialogInterface;

final class ContactDetailOkListener implements DialogInterface.OnClickListener{

	private HContactDetailEdtACT activity;
	
	ContactDetailOkListener(HContactDetailEdtACT activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.saveContact();
	}
}
