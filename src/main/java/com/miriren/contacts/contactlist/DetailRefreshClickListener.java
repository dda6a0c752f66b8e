/*
 * Click handler that calls refreshContact on the HContactDetailACT it was built with; it keeps no
 * other state.
 */
package com.miriren.contacts.contactlist;

import android.view.View;

final class DetailRefreshClickListener implements View.OnClickListener {
    DetailRefreshClickListener(HContactDetailACT act){
        activity = act;
    }
    @Override
    public final void onClick(View v){
        activity.refreshContact();
    }
    private HContactDetailACT activity;
}
