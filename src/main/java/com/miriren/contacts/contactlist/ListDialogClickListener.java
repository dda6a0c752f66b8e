/*
 * Writes the phone number at the clicked position of the list activity's phoneNumbers into the
 * given ValueAccessor; the position must be within that array.
 */
package com.miriren.contacts.contactlist;

import android.content.DialogInterface;

final class ListDialogClickListener implements DialogInterface.OnClickListener {

    ListDialogClickListener(final HListACT listACT, final ValueAccessor valueAccessor) {
        this.activity = listACT;
        this.model = valueAccessor;
    }

    @Override
    public final void onClick(DialogInterface dialog, int position) {
        model.setValue(activity.phoneNumbers[position]);
    }

    private HListACT                 activity;
    private final ValueAccessor model;
}
