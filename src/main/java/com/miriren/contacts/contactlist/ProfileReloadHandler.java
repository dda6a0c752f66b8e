/*
 * Acts only on message 110. It closes and clears the shared progress dialog and registers the
 * activity again as the hdcManager listener. It then replaces contactInfo with an empty
 * UserProfile before loadContactData runs. Finally it redraws the views, the system info and the
 * row visibility, and every other code is ignored.
 */
package com.miriren.contacts.contactlist;

import android.os.Handler;
import android.os.Message;

import com.miriren.android.model.UserProfile;

final class ProfileReloadHandler extends Handler {

    ProfileReloadHandler(final HSelfDetailACT activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 110: {
                if (HSelfDetailACT.progressDialog5 != null) {
                    HSelfDetailACT.progressDialog5.dismiss();
                    // progressDialog5 is static, so clearing it here affects every HSelfDetailACT
                    // instance.
                    HSelfDetailACT.progressDialog5 = null;
                }
                this.activity.hdcManager.setListener(this.activity);
                this.activity.contactInfo = new UserProfile();
                this.activity.loadContactData();
                this.activity.refreshViews();
                this.activity.showSysInfo();
                this.activity.updateRowVisibility();
                return;
            }
            default: {
                break;
            }
        }
    }

    private HSelfDetailACT activity;
}
