/*
 * Handler that moves the startup activity to its next screen. Message 1 opens HMainACT and
 * finishes startup at once. Message 19, posted by ReadyWaitThread, completes startup only if its
 * "c" value matches the current HStartUpACT.startTime and the activity is not finishing. In that
 * case it registers the activity as the service listener and resets the account status. It then
 * marks install info as transferred, records statistic "z4", and shows either the disclaimer or
 * the main screen.
 */
package com.miriren.contacts.loading;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.miriren.android.location.FileLogger;
import com.miriren.android.model.ResultStatus;
import com.miriren.android.provider.StatisticsHelper;
import com.miriren.contacts.main.HMainACT;
import com.miriren.contacts.setting.SettingsStore;

final class StartUpHandler extends Handler {
    private HStartUpACT activity;

    StartUpHandler(HStartUpACT activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.startActivity(new Intent(activity, HMainACT.class));
                activity.finish();
                break;

            case 19:
                FileLogger.logInfo("miriren", "thread is over + "+ activity.isFinishing());
                // A wait thread started under an older startTime carries that older value, e.g.
                // c=100 while startTime is now 250, so its message is dropped and only the current
                // wait can move on.
                if(msg.getData().getLong("c") == HStartUpACT.startTime && !activity.isFinishing()){
                	FileLogger.logInfo("miriren", "total is ready");
                    activity.service.setListener(activity);
                    // The status is reset to code 0 with an empty message before any screen is
                    // opened.
                    activity.service.getAccount().setStatus(new ResultStatus(0, ""));
                    FileLogger.logInfo("hll", "mHd.getHc().isOffLine() == "+activity.service.getAccount().isOffline());
                    FileLogger.logInfo("hll", "HStartUpACT HSettingUtils.getInstallInfoTransed(HStartUpACT.this) = "+(SettingsStore.getInstallInfoTransed(activity)));

                    // The service is notified only when the stored flag reads 0.
                    // SettingsStore.markInstallInfoTransed below is called on every accepted pass,
                    // whatever the flag was.
                    if(SettingsStore.getInstallInfoTransed(activity) == 0 ){
                    	activity.service.markInstallInfoTransed(activity);
                    }

                	StatisticsHelper.recordStatistic("z4", "", "", "", activity.appContext);
                    SettingsStore.markInstallInfoTransed(activity.appContext);

                    // the disclaimer comes first until it is accepted (request 1)
                    if (activity.prefs.getBoolean("is_first_disclaimer", true)) {
                        // Startup is not finished on this branch, unlike the else branch; the
                        // disclaimer's result returns to the startup activity under request code
                        // 1.
                        activity.startActivityForResult(new Intent(activity, HDisclaimerACT.class), 1);
                    } else {
                        activity.startActivity(new Intent(activity, HMainACT.class));
                        activity.finish();
                    }
                }

                break;
        }
    }

}
