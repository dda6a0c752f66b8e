/*
 * Dialog button listener that removes managed dialog 10 from HToolsACT and then calls reloadList,
 * so the list is refreshed once the dialog is gone.
 */
package com.miriren.net.session.module.tools;

import android.content.DialogInterface;

final class RemoveDialogRefreshListener implements DialogInterface.OnClickListener {
    private HToolsACT activity;

    RemoveDialogRefreshListener(HToolsACT activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.removeDialog(10);
        this.activity.reloadList();
    }
}
