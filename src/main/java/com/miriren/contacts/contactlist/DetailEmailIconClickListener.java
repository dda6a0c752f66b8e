package com.miriren.contacts.contactlist;

import android.view.View;

final class DetailEmailIconClickListener implements View.OnClickListener {
    DetailEmailIconClickListener(HContactDetailACT act){
        activity = act;
    }
    @Override
    public final void onClick(View v){
        HContactDetailACT.sendEmail(activity);
    }
    private HContactDetailACT activity;
}
