/*
 * A click handler that asks the contact detail activity to reload via refreshContact, whichever
 * view was clicked.
 */
package com.miriren.contacts.contactlist;

import android.view.View;

final class ContactDetailClickListener implements View.OnClickListener {

    ContactDetailClickListener(final HContactDetailACT activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.refreshContact();
    }

    private HContactDetailACT activity;
}
