/*
 * Takes the date chosen in a DatePickerDialog and stores it in activity.birthday as
 * year-month-day. It then shows it in birthdayEdit followed by the zodiac sign ContactUtils
 * returns.
 */
package com.miriren.contacts.contactlist;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.miriren.android.location.ContactUtils;

final class DateFieldListener implements DatePickerDialog.OnDateSetListener {
	 private HContactDetailEdtACT activity;
	 
	 DateFieldListener(HContactDetailEdtACT activity) {
	 this.activity = activity;
	 }

	public void onDateSet(DatePicker dp,int y,int m,int d){
	  	//中国人生日格式: 2009-12-18
		activity.birthday = y+"";
		// DatePicker months run from 0 to 11, hence m+1. Single digits get a leading zero, so
		// 2009, 11, 8 gives "2009-12-08".
		if(m+1 < 10){
			activity.birthday +="-0" + (m+1);
		}else{
			activity.birthday +="-" + (m+1);
		}
		if(d < 10){
			activity.birthday +="-0" + d;
		}else{
			activity.birthday += "-" + d;
		}
		activity.birthdayEdit.setText(activity.birthday +ContactUtils.getZodiacSign(activity.birthday,HContactDetailEdtACT.appContext));
	}
}
