package com.miriren.net.session.module.tools;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class LoadErrorKeyListener implements DialogInterface.OnKeyListener {
    private HAllToolsACT activity;

    LoadErrorKeyListener(HAllToolsACT activity) {
        this.activity = activity;
    }

    // back gives up the loading and leaves the list; search is consumed
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            this.activity.finish();
            return true;
        }
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}
