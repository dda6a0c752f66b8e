package com.miriren.contacts.setting;

import android.content.Intent;
import android.view.View;

import com.miriren.net.session.module.tools.HSendInfoACT;

/**
 * 打开信息发送界面
 */
final class SendInfoClickListener implements View.OnClickListener {
    private HSettingsACT activity;

    SendInfoClickListener(HSettingsACT activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent sendInfoIntent = new Intent();
        sendInfoIntent.setClass(activity, HSendInfoACT.class);
        activity.startActivity(sendInfoIntent);
    }
}
