package com.miriren.contacts.contactlist;

import android.view.View;

final class DetailAddrContentClickListener implements View.OnClickListener {
    DetailAddrContentClickListener(HContactDetailACT act){
        activity = act;
    }
    @Override
    public final void onClick(View v){
        HContactDetailACT.showAddressOnMap(activity);
    }
    private HContactDetailACT activity;
}
