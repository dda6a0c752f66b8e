/*
 * Dialog button listener that calls applySettings on the HSettingsConventionalACT it was built
 * with; which is not checked, so every button given this listener applies the settings.
 */
package com.miriren.contacts.setting;

import android.content.DialogInterface;

/**
 * 确认后应用常规设置
 */

final class SettingsConventionalClickListener implements DialogInterface.OnClickListener {

    private HSettingsConventionalACT conventionalActivity;

    SettingsConventionalClickListener(HSettingsConventionalACT activity) {
        conventionalActivity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        conventionalActivity.applySettings();
    }
}
