package com.miriren.contacts.setting;

import android.content.Intent;
import android.view.View;

/**
 * 打开启动设置界面
 */

final class OpenStartUpListener implements View.OnClickListener {

    private HSettingsACT settingsActivity;

    OpenStartUpListener(HSettingsACT activity) {
        settingsActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(settingsActivity, HStartUpACT.class);
        settingsActivity.startActivity(intent);
    }
}
