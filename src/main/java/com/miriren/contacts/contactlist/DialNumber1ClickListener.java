/*
 * When the bound view is clicked, calls the contact's first number through
 * HContactDetailACT.callAndRecord.
 */
package com.miriren.contacts.contactlist;

import android.view.View;

final class DialNumber1ClickListener implements View.OnClickListener {

    DialNumber1ClickListener(final HContactDetailACT contactDetailACT) {
        activity = contactDetailACT;
    }

    @Override
    public final void onClick(final View view) {
        HContactDetailACT.callAndRecord(activity, activity.contactInfo.getNumber1());
    }

    private HContactDetailACT activity;
}
