package com.miriren.contacts.setting;

import android.content.Intent;
import android.view.View;

import com.miriren.contacts.loading.HLoginACT;

/**
 * 常规设置中未登录时打开登录界面
 */
final class ConventionalLoginClickListener implements View.OnClickListener {
    private HSettingsConventionalACT activity;

    ConventionalLoginClickListener(HSettingsConventionalACT activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, HLoginACT.class), 1);
    }
}
