/*
 * Click handler that opens the ringtone dialog of HContactDetailACT and then writes a log line; it
 * keeps no state besides the activity.
 */
package com.miriren.contacts.contactlist;

import android.view.View;

import com.miriren.android.location.FileLogger;

final class ContactRingToneClickListener implements View.OnClickListener {
    ContactRingToneClickListener(HContactDetailACT act){
        activity = act;
    }
    @Override
    public final void onClick(View v){
        activity.showRingtoneDialog();
        FileLogger.logInfo("ContactsDebug","inRingToneChoice();");
    }
    private HContactDetailACT activity;
}
