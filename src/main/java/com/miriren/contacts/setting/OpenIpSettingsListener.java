/*
 * Starts HSettingIPsACT with an explicit intent whenever the attached view is clicked; the
 * settings screen asks for no result back.
 */
package com.miriren.contacts.setting;

import android.content.Intent;
import android.view.View;

/**
 * 打开IP设置界面
 */

final class OpenIpSettingsListener implements View.OnClickListener {

    private HSettingsACT settingsActivity;

    OpenIpSettingsListener(HSettingsACT activity) {
        settingsActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(settingsActivity, HSettingIPsACT.class);
        settingsActivity.startActivity(intent);
    }
}
