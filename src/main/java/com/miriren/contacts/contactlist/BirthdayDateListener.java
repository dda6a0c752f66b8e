/*
 * Builds the birthday string when a date is picked, then shows it in the birthday field.
 */
package com.miriren.contacts.contactlist;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.miriren.android.location.ContactUtils;

/**
 * 生日的时间监听器
 *
 */
final class BirthdayDateListener implements DatePickerDialog.OnDateSetListener {

	private HSelfDetailEdtACT activity = null;

	BirthdayDateListener(HSelfDetailEdtACT host) {
		super();
		this.activity = host;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// monthOfYear counts from zero, so 1 is added. Month and day are zero-padded to two
		// digits, so year 1990, month 2, day 5 gives "1990-03-05".
		activity.birthday = String.valueOf(year) + "-" + 
							((monthOfYear + 1) < 10 ? ("0" + (monthOfYear + 1)) : (monthOfYear + 1)) + "-" +
							(dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth);
		
		// The field shows the date followed by whatever ContactUtils.getZodiacSign returns for it.
		activity.birthdayEdit.setText(activity.birthday + ContactUtils.getZodiacSign(activity.birthday, HSelfDetailEdtACT.appContext));
	}

}
