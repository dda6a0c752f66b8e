/*
 * Handles a two-item choice: item 0 sets status code 5 and checks the network, and item 1 closes
 * the dialog and starts ringtone selection.
 */
package com.miriren.contacts.contactlist;

import android.content.DialogInterface;

final class ModeChoiceListener implements DialogInterface.OnClickListener {

	private HListACT activity;

	ModeChoiceListener(HListACT act) {
		this.activity = act;
	}

	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			activity.statusCode=5;
			activity.checkNetwork();
			break;
		case 1:
			dialog.dismiss();
			activity.startRingtoneSelection();
			break;
		}
	}
}
