/*
 * Formats a picked date as yyyy-MM-dd in the same way as DateSetFieldListener, but keeps it only
 * in locals. It shows the date in birthdayContent with the getZodiacSign result appended and
 * leaves birthdayText unchanged.
 */
package com.miriren.contacts.contactlist;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.miriren.android.location.ContactUtils;

final class DateSetTextListener implements DatePickerDialog.OnDateSetListener {
    DateSetTextListener(HContactDetailACT act){
        activity = act;
    }
    @Override
    public final void onDateSet(DatePicker datePicker, int i, int j, int k){
        String dateStr = (new StringBuilder()).append(String.valueOf(i)).append("-").toString();
        // The month is zero-based, so j+1 is shown, padded below 10: j=8 gives "09".
        String dateStr_j = ((j + 1) >= 10) ? String.valueOf(j + 1) : (new StringBuilder()).append("0").append(j + 1).toString();
        dateStr = (new StringBuilder()).append(dateStr).append(dateStr_j).append("-").toString();
        // The day k is padded likewise, so 2001, j=11, k=25 gives "2001-12-25".
        String dateStr_k = ((k >= 10) ? String.valueOf(k) : (new StringBuilder()).append("0").append(k).toString());
        dateStr = (new StringBuilder()).append(dateStr).append(dateStr_k).toString();
        String dateStr2 = (new StringBuilder()).append(dateStr).append(ContactUtils.getZodiacSign(dateStr, HContactDetailACT.appContext)).toString();
        activity.birthdayContent.setText(dateStr2);
    }
    private HContactDetailACT activity;
}
