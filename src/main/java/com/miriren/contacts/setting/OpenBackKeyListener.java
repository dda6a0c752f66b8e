package com.miriren.contacts.setting;

import android.content.Intent;
import android.view.View;

/**
 * 打开返回键设置界面
 */

final class OpenBackKeyListener implements View.OnClickListener {

    private HSettingsACT settingsActivity;

    OpenBackKeyListener(HSettingsACT activity) {
        settingsActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(settingsActivity, HBackKeyACT.class);
        settingsActivity.startActivity(intent);
    }
}
