/*
 * Starts HSettingsConventionalACT with an explicit intent whenever the attached view is clicked;
 * the settings screen asks for no result.
 */
package com.miriren.contacts.setting;

import android.content.Intent;
import android.view.View;

/**
 * 打开常规设置界面
 */

final class OpenConventionalListener implements View.OnClickListener {

    private HSettingsACT settingsActivity;

    OpenConventionalListener(HSettingsACT activity) {
        settingsActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(settingsActivity, HSettingsConventionalACT.class);
        settingsActivity.startActivity(intent);
    }
}
