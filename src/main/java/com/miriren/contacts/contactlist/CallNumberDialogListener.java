/*
 * Places a call to the number picked in a dialog, with the prefix chosen in the spinner put in
 * front of it.
 */
package com.miriren.contacts.contactlist;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Spinner;

import com.miriren.android.provider.StatisticsHelper;

final class CallNumberDialogListener implements DialogInterface.OnClickListener {
	private final Spinner storageSpinner;
	private HOneCallLogACT activity;

	CallNumberDialogListener(HOneCallLogACT activity,
			Spinner storageSpinner) {
		this.activity = activity;
		this.storageSpinner = storageSpinner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// With a null or empty prefix array the number is dialled as is. Otherwise the spinner
		// position indexes the array: prefixes {"10","20"}, position 1 and number "555" give
		// "tel:20555".
		String pref = (activity.getPrefixes() == null || activity.getPrefixes().length == 0) ? ""
				: activity.getPrefixes()[storageSpinner.getSelectedItemPosition()];
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ pref + activity.numbers[which]));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
		StatisticsHelper.recordStatistic("z9", "", "", "", activity);
	}
}
