/*
 * Dialog button listener that removes managed dialog 10 from HToolsACT, so the next showDialog
 * call for it builds a new one.
 */
package com.miriren.net.session.module.tools;

import android.content.DialogInterface;

final class RemoveDialogClickListener implements DialogInterface.OnClickListener {
    private HToolsACT activity;

    RemoveDialogClickListener(HToolsACT activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.removeDialog(10);
    }
}
