package com.miriren.contacts.contactlist;

import android.view.View;

final class DetailAddrIconClickListener implements View.OnClickListener {
    DetailAddrIconClickListener(HContactDetailACT act){
        activity = act;
    }
    @Override
    public final void onClick(View v){
        HContactDetailACT.showAddressOnMap(activity);
    }
    private HContactDetailACT activity;
}
