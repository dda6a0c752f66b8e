/*
 * Turns a date picked in a DatePickerDialog into a yyyy-MM-dd string and keeps it in the
 * activity's birthdayText. It then shows that string in birthdayContent, followed by the text that
 * ContactUtils.getZodiacSign returns for it.
 */
package com.miriren.contacts.contactlist;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.miriren.android.location.ContactUtils;

final class DateSetFieldListener implements DatePickerDialog.OnDateSetListener {
    DateSetFieldListener(HContactDetailACT act){
        activity = act;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int i, int j, int k){
        activity.birthdayText = (new StringBuilder()).append(String.valueOf(i)).append("-").toString();
        // DatePicker months start at zero, so j+1 is used and padded to two digits: j=2 gives
        // "03", j=10 gives "11".
        String dateStr = ((j + 1) < 10) ? (new StringBuilder()).append("0").append(j + 1).toString() : String.valueOf(j + 1);
        activity.birthdayText = (new StringBuilder()).append(activity.birthdayText).append(dateStr).append("-").toString();
        dateStr = (k < 10 ? (new StringBuilder()).append("0").append(k).toString() : String.valueOf(k));
        // The day k is padded the same way and the year is not, so 1990, j=0, k=5 gives
        // "1990-01-05".
        activity.birthdayText = (new StringBuilder()).append(activity.birthdayText).append(dateStr).toString();
        // birthdayText keeps only the date; the getZodiacSign suffix goes only into the shown
        // text.
        String str = (new StringBuilder()).append(activity.birthdayText).append(ContactUtils.getZodiacSign(activity.birthdayText, HContactDetailACT.appContext)).toString();
        activity.birthdayContent.setText(str);
    }
    private HContactDetailACT activity;
}
