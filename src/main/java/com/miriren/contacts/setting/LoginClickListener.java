package com.miriren.contacts.setting;

import android.content.Intent;
import android.view.View;

import com.miriren.contacts.loading.HLoginACT;

/**
 * 登录提示或打开登录界面
 */

final class LoginClickListener implements View.OnClickListener {

    private HSettingsACT settingsActivity;

    LoginClickListener(HSettingsACT activity) {
        this.settingsActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        // When isOffline() is false, a prompt is shown. When it is true, HLoginACT opens with
        // request code 1.
        if (!settingsActivity.hdcManager.getAccount().isOffline()) {
            settingsActivity.promptLogin();
        } else {
            settingsActivity.startActivityForResult(new Intent(settingsActivity, HLoginACT.class), 1);
        }
    }
}
