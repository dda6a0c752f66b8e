/*
 * On any message, sets the self-detail screen's refresh image to the detail_refresh drawable.
 */
package com.miriren.contacts.contactlist;

import android.os.Handler;
import android.os.Message;

import com.miriren.contacts.R;

final class SelfDetailImageHandler extends Handler {

    SelfDetailImageHandler(final HSelfDetailACT activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        activity.refreshImage.setImageResource(R.drawable.detail_refresh);
    }

    private HSelfDetailACT activity;
}
