package com.miriren.contacts.setting;

import android.content.Intent;
import android.view.View;

/**
 * 打开背景设置界面
 */

final class OpenSkinListener implements View.OnClickListener {

    private HSettingsACT settingsActivity;

    OpenSkinListener(HSettingsACT activity) {
        settingsActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(settingsActivity, HSkinPictureACT.class);
        settingsActivity.startActivity(intent);
    }
}
