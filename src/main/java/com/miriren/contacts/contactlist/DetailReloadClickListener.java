/*
 * Click handler with the same effect as DetailRefreshClickListener: each click calls
 * refreshContact on its HContactDetailACT.
 */
package com.miriren.contacts.contactlist;

import android.view.View;

final class DetailReloadClickListener implements View.OnClickListener {
    DetailReloadClickListener(HContactDetailACT act){
        activity = act;
    }
    @Override
    public final void onClick(View v){
        activity.refreshContact();
    }
    private HContactDetailACT activity;
}
