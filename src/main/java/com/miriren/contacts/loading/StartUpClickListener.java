/*
 * Dialog button handler that reloads the stored mobile number and password into the startup
 * activity, then starts the request thread chosen by mode. Modes 1, 2 and 3 start
 * RequestType1Thread, RequestType2Thread and RequestType3Thread; any other mode starts nothing.
 */
package com.miriren.contacts.loading;

import android.content.DialogInterface;

import com.miriren.android.location.FileLogger;
import com.miriren.contacts.setting.SettingsStore;

final class StartUpClickListener implements DialogInterface.OnClickListener {
    /**
     * Fixed at construction, so every click on the same dialog reruns the same request type.
     */
    private final int mode;

    StartUpClickListener(HStartUpACT activity, int i) {
        this.activity = activity;
        mode = i;
    }

    final HStartUpACT activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.mobile = SettingsStore.getMobileNumber(this.activity.appContext);
        this.activity.password = SettingsStore.getPassword(this.activity.appContext);
        if (mode == 1) {
            new RequestType1Thread(this).start();
        }else if(mode==3){
        	FileLogger.logInfo("miriren", "1231231231231231231323");
        	new RequestType3Thread(this).start();
        }else if (mode == 2) {
            new RequestType2Thread(this).start();
        }


    }

}
