package com.miriren.contacts.contactlist;

import android.view.View;

import com.miriren.android.location.FileLogger;

final class RingToneClickListener2 implements View.OnClickListener {
    RingToneClickListener2(HContactDetailACT act){
        activity = act;
    }
    @Override
    public final void onClick(View v){
        // The dialog is shown first and the log line written after it.
        activity.showRingtoneDialog();
        FileLogger.logInfo("ContactsDebug","inRingToneChoice();");
    }
    private HContactDetailACT activity;
}
