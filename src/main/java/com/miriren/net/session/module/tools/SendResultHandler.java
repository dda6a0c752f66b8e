/*
 * Turns the codes posted by SendInfoThread into UI for HSendInfoACT. Code 0 dismisses
 * progressDialog8 and shows a load error. Code 1 dismisses it, sets dialogMode to 1 and shows the
 * thank-you dialog. In both cases a set closeOnFinish flag suppresses the dialog and is cleared
 * instead, and all other codes are ignored.
 */
package com.miriren.net.session.module.tools;

import android.os.Handler;
import android.os.Message;

import com.miriren.contacts.R;

final class SendResultHandler extends Handler {
    private HSendInfoACT activity;

    SendResultHandler(HSendInfoACT activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // progressDialog8 is dismissed without a null check, so it must exist before code
                // 0 or 1 arrives.
                this.activity.progressDialog8.dismiss();
                if (this.activity.closeOnFinish) {
                    this.activity.closeOnFinish = false;
                } else {
                    this.activity.showLoadErrorDialog(this.activity.getString(R.string.fk));
                }
                break;
            case 1:
                this.activity.progressDialog8.dismiss();
                this.activity.dialogMode = 1;
                if (this.activity.closeOnFinish) {
                    this.activity.closeOnFinish = false;
                } else {
                    this.activity.showSendingDialog(this.activity.getString(R.string.fk), this.activity.getString(R.string.fk_thank), this.activity.getString(R.string.dialog_del_ok), 8);
                }
                break;
            default:
                break;
        }
    }
}
