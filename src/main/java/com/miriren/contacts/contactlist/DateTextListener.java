/*
 * Formats a picked date as zero-padded year-month-day and shows it with its zodiac sign in
 * birthdayEdit, leaving activity.birthday unchanged.
 */
package com.miriren.contacts.contactlist;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.miriren.android.location.ContactUtils;

final class DateTextListener implements DatePickerDialog.OnDateSetListener {
	
	private HContactDetailEdtACT activity;
	
	DateTextListener(HContactDetailEdtACT activity){
		this.activity = activity;
	}
	
	public void onDateSet(DatePicker dp,int y,int m,int d){
	  	//中国人生日格式: 2009-12-18
		String suStr = y+"";
		
		// The month from DatePicker is zero-based, so m=0 and d=5 yield "-01-05".
		if(m +1 < 10){
			suStr += "-0" + (m +1);
		}else{
			suStr += "-" + (m +1);
		}
		
		if(d < 10){
			suStr += "-0" + d;
		}else{
			suStr += "-" + d;
		}
			activity.birthdayEdit.setText(suStr+ContactUtils.getZodiacSign(suStr,HContactDetailEdtACT.appContext));
	}
}
