package com.miriren.contacts.setting;

import android.content.Intent;
import android.view.View;

import com.miriren.contacts.main.HHelpACT;

/**
 * 打开帮助界面
 */

final class OpenHelpListener implements View.OnClickListener {

    private HSettingsACT settingsActivity;

    OpenHelpListener(HSettingsACT activity) {
        settingsActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(settingsActivity, HHelpACT.class);
        settingsActivity.startActivity(intent);
    }
}
