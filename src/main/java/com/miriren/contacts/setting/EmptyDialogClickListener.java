package com.miriren.contacts.setting;

import android.content.DialogInterface;

/**
 * 点击后不做任何处理的对话框监听
 */
final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    private HSettingsConventionalACT activity;

    EmptyDialogClickListener(HSettingsConventionalACT activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
