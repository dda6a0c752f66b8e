package com.miriren.contacts.contactlist;

import android.view.View;

final class DetailEmailContentClickListener implements View.OnClickListener {
    DetailEmailContentClickListener(HContactDetailACT act){
        activity = act;
    }
    @Override
    public final void onClick(View v){
        HContactDetailACT.sendEmail(activity);
    }
    private HContactDetailACT activity;
}
