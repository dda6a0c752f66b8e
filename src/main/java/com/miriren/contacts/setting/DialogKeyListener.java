package com.miriren.contacts.setting;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyListener implements DialogInterface.OnKeyListener {
    private HSettingsACT activity;

    DialogKeyListener(HSettingsACT activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;// 屏蔽搜索键
        } else
            return false;
    }
}
