/*
 * Broadcast receiver that shows the outcome of a feedback send in HSendInfoACT, chosen by the
 * intent action. "sendsuccess" closes progressDialog8, sets dialogMode to 1 and shows the
 * thank-you dialog; "senderror" closes it and shows the load error. Unlike SendResultHandler, it
 * never looks at closeOnFinish.
 */
package com.miriren.net.session.module.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;

final class SendResultReceiver extends BroadcastReceiver {
    private HSendInfoACT activity;

    SendResultReceiver(HSendInfoACT activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        FileLogger.logInfo("", "onReceive...");
        // A broadcast without an action throws at the first equals call below, since equals is
        // called on the action.
        String action = intent.getAction();
        if (action.equals("sendsuccess")) {
            this.activity.progressDialog8.dismiss();
            this.activity.dialogMode = 1;
            this.activity.showSendingDialog(this.activity.getString(R.string.fk), this.activity.getString(R.string.fk_thank), this.activity.getString(R.string.dialog_del_ok), 8);
        }
        if (action.equals("senderror")) {
            this.activity.progressDialog8.dismiss();
            this.activity.showLoadErrorDialog(this.activity.getString(R.string.fk));
        }
    }
}
