/*
 * Sends the feedback text from HSendInfoACT on a background thread and reports the outcome through
 * the activity's handler. The input is trimmed, passed through AppHelper.formatText, and sent with
 * the tag chosen by SendTypeSelectListener. A reply containing "OK" posts 1, and a null or any
 * other reply posts 0. When closeOnFinish is set, the flag is cleared and nothing is sent, so 0 is
 * posted.
 */
package com.miriren.net.session.module.tools;

import com.miriren.android.location.AppHelper;
import com.miriren.android.location.FileLogger;
import com.miriren.android.provider.StatisticsHelper;

final class SendInfoThread extends Thread {
    private HSendInfoACT activity;

    SendInfoThread(HSendInfoACT activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        super.run();
        String isSend = null;
        String formatText = AppHelper.formatText(this.activity.infoInput.getText().toString().trim(), "");
        try {
            if (!this.activity.closeOnFinish) {
                isSend = this.activity.moduleManager.sendFeedback(this.activity.tag, formatText);
            } else {
                this.activity.closeOnFinish = false;
            }
            FileLogger.logInfo("miriren", "is send : " + isSend);
            if (isSend == null) {
                this.activity.handler.sendEmptyMessage(0);
            } else if (isSend.indexOf("OK") != -1) {
                this.activity.handler.sendEmptyMessage(1);
            } else {
                this.activity.handler.sendEmptyMessage(0);
            }
            // The statistic is recorded after the result code is posted, whether or not the send
            // succeeded.
            StatisticsHelper.recordStatistic("z1", "", "", "", this.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
