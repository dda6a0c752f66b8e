/*
 * Click handler tied to an HContactDetailEdtACT when it is built; each click asks that activity to
 * save the contact being edited.
 */
package com.miriren.contacts.contactlist;

import android.view.View;

final class DetailSaveClickListener implements View.OnClickListener {
    DetailSaveClickListener(HContactDetailEdtACT act){
        activity = act;
    }
    @Override
    public final void onClick(View v){
        // Save and Submit both call saveContact.
        activity.saveContact();
    }
    private HContactDetailEdtACT activity;
}
