package com.miriren.contacts.setting;

import android.content.Intent;
import android.view.View;

import com.miriren.contacts.loading.HRegisterACT;

/**
 * 打开注册界面或者修改密码界面
 */

final class PasswordClickListener implements View.OnClickListener {

    private HSettingsACT settingsActivity;

    PasswordClickListener(HSettingsACT activity) {
        this.settingsActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The branches follow the value returned by isOffline(). When it is false,
        // HUpdatePasswordACT opens. When it is true, HRegisterACT opens with request code 10.
        if (!settingsActivity.hdcManager.getAccount().isOffline()) {
            Intent updatePassword = new Intent(settingsActivity, HUpdatePasswordACT.class);
            settingsActivity.startActivity(updatePassword);
        } else {
            Intent startupIntent = new Intent();
            startupIntent.setClass(settingsActivity, HRegisterACT.class);
            settingsActivity.startActivityForResult(startupIntent, 10);
        }

    }
}
