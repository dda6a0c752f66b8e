package com.miriren.contacts.setting;

import android.content.DialogInterface;

/**
 * IP前缀输入框确认
 */
final class IpInputClickListener implements DialogInterface.OnClickListener {
    private HSettingIPsACT activity;

    IpInputClickListener(HSettingIPsACT activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.saveInput();
    }
}
