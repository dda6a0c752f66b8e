package com.miriren.contacts.setting;

import android.view.View;

/**
 * 常规设置中已登录时询问是否取消登录
 */
final class CancelLoginPromptListener implements View.OnClickListener {
    private HSettingsConventionalACT activity;

    CancelLoginPromptListener(HSettingsConventionalACT activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showCancelLoginDialog();
    }
}
