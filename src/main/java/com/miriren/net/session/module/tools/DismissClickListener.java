/*
 * Click listener that closes the dialog held by HToolsACT and does nothing else.
 */
package com.miriren.net.session.module.tools;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private HToolsACT activity;

    DismissClickListener(HToolsACT activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.dialog.dismiss();
    }
}
