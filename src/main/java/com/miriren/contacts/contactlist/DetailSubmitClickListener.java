/*
 * Click handler that runs saveContact on its HContactDetailEdtACT, the same action
 * DetailSaveClickListener performs.
 */
package com.miriren.contacts.contactlist;

import android.view.View;

final class DetailSubmitClickListener implements View.OnClickListener {
    DetailSubmitClickListener(HContactDetailEdtACT act){
        activity = act;
    }

    @Override
    public final void onClick(View v){
        activity.saveContact();
    }

    private HContactDetailEdtACT activity;
}
