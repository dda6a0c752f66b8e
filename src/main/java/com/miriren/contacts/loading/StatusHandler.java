/*
 * Updates the startup activity's status text from message codes. Code 1 shows the logging-in
 * string, 2 the server-information string and 3 the contact-sync string; any other code leaves the
 * text unchanged.
 */
package com.miriren.contacts.loading;

import android.os.Handler;
import android.os.Message;

import com.miriren.contacts.R;

final class StatusHandler extends Handler {
    private HStartUpACT activity;

    StatusHandler(HStartUpACT activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.statusText.setText(activity.getString(R.string.LogingIn));
                break;

            case 2:
                activity.statusText.setText(activity.getString(R.string.Acquire_Server_Infomation));
                break;

            case 3:
                activity.statusText.setText(activity.getString(R.string.Synchronousing_Contacts));
                break;
        }
    }

}
