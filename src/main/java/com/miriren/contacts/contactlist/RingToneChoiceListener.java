/*
 * Handles the ringtone source dialog opened from the contact menu: item 0 sets status code 4 and
 * checks the network, and item 1 closes it and starts ringtone selection.
 */
package com.miriren.contacts.contactlist;

import android.content.DialogInterface;

final class RingToneChoiceListener implements DialogInterface.OnClickListener {

	private HListACT activity;
	RingToneChoiceListener(HListACT act){
		this.activity=act;
	}

	public final void onClick(DialogInterface dialog, int which) {

		switch (which) {
		case 0:
			activity.statusCode=4;
			activity.checkNetwork();
			break;
		case 1:
			dialog.dismiss();
			activity.startRingtoneSelection();
			break;
		}
	}
}
