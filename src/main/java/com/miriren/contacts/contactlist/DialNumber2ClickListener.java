/*
 * Click handler that passes the activity and the contact's getNumber2 value to the static
 * HContactDetailACT.callAndRecord; the number is read at click time, not at construction.
 */
package com.miriren.contacts.contactlist;

import android.view.View;

final class DialNumber2ClickListener implements View.OnClickListener {
    DialNumber2ClickListener(HContactDetailACT act){
        activity = act;
    }
    @Override
    public final void onClick(View v){
        // Calls the second extra number.
        HContactDetailACT.callAndRecord(activity, activity.contactInfo.getNumber2());
    }
    private HContactDetailACT activity;
}
