/*
 * Acts only on message 7: it closes and clears any open progress dialog, dismisses the group
 * dialog and sets the group text from getContactGroups. Other messages are ignored.
 */
package com.miriren.contacts.contactlist;

import android.os.Handler;
import android.os.Message;

final class ContactDetailDismissHandler extends Handler {

    ContactDetailDismissHandler(final HContactDetailACT activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 7) {
            if (this.activity.progressDialog != null) {
                this.activity.progressDialog.dismiss();
                // Setting the field to null lets the null check above skip the dismiss the next
                // time no dialog is open.
                this.activity.progressDialog = null;
            }

            this.activity.groupDialog.dismiss();
            this.activity.inGroupContent.setText(this.activity.getContactGroups());
        }
    }

    private HContactDetailACT activity;
}
