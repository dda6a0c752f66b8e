package com.miriren.contacts.setting;

import android.content.DialogInterface;

/**
 * 取消登录对话框关闭监听类
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {
    private HSettingsACT activity;

    DismissDialogListener(HSettingsACT activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (activity.loginDialog != null) {
            activity.loginDialog.dismiss();
            activity.loginDialog = null;
        }
    }
}
