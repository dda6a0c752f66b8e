package com.miriren.contacts.contactlist;

import android.view.View;

final class ContactDetailClickListener2 implements View.OnClickListener {
    ContactDetailClickListener2(HContactDetailACT act){
        activity = act;
    }
    @Override
    public final void onClick(View v){
        // Calls the number held by the activity's current contactInfo.
        activity.callNumber(activity.contactInfo.getPhoneNumber());
    }
    private HContactDetailACT activity;
}
