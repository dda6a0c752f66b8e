/*
 * Click listener that closes the HToolsACT dialog first and then calls startDownload, so the
 * download begins once the prompt is gone.
 */
package com.miriren.net.session.module.tools;

import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
    private HToolsACT activity;

    DismissDialogClickListener(HToolsACT activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.dialog.dismiss();
        this.activity.startDownload();
    }
}
