/*
 * Opens HAboutACT from the settings screen on each click of the attached view, using an explicit
 * intent built with setClass; no result is requested.
 */
package com.miriren.contacts.setting;

import android.content.Intent;
import android.view.View;

import com.miriren.contacts.main.HAboutACT;

/**
 * 打开关于界面
 */

final class OpenAboutListener implements View.OnClickListener {

    private HSettingsACT settingsActivity;

    OpenAboutListener(HSettingsACT activity) {
        settingsActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(settingsActivity, HAboutACT.class);
        settingsActivity.startActivity(intent);
    }
}
