/*
 * On any message, whatever its what code, sets the detail screen's refresh image back to the
 * detail_refresh drawable.
 */
package com.miriren.contacts.contactlist;

import android.os.Handler;
import android.os.Message;

import com.miriren.contacts.R;

final class ContactDetailImageHandler extends Handler {

    ContactDetailImageHandler(final HContactDetailACT activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        activity.refreshImage.setImageResource(R.drawable.detail_refresh);

    }

    private HContactDetailACT activity;
}
