/*
 * Date-picker callback that writes the chosen birthday as year-month-day, with the month and day
 * zero-padded.
 */
package com.miriren.contacts.contactlist;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.miriren.android.location.ContactUtils;

/**
 * 对话框消息监听器
 *
 */
final class DateSetListener implements DatePickerDialog.OnDateSetListener {

	private HSelfDetailEdtACT activity = null;

	DateSetListener(HSelfDetailEdtACT host) {
		super();
		this.activity = host;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
 	   // The month arrives zero-based: month 11, day 9 in 2001 gives "2001-12-09".
 	   activity.birthday = String.valueOf(year) + "-" + 
							    ((monthOfYear + 1) < 10 ? ("0" + (monthOfYear + 1)) : (monthOfYear + 1)) + "-" +
							    (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth);
		
		// The zodiac text from ContactUtils is appended directly after the date.
		activity.birthdayEdit.setText(activity.birthday + ContactUtils.getZodiacSign(activity.birthday, HSelfDetailEdtACT.appContext));	
	}

}
