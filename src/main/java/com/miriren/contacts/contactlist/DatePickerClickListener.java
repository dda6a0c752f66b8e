/*
 * Opens the date picker. dialogType is set to "datepicker" before showDialog, so it is already in
 * place when the dialog with id activity.dialogCount is built or prepared.
 */
package com.miriren.contacts.contactlist;

import android.view.View;

import com.miriren.android.location.FileLogger;

final class DatePickerClickListener implements View.OnClickListener {
	private HContactDetailEdtACT activity;
	DatePickerClickListener(HContactDetailEdtACT activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		FileLogger.logInfo("[myLog]", "click ");
		activity.dialogType = "datepicker";
		activity.showDialog(activity.dialogCount);
	}
}
