/*
 * Dialog button handler on the startup screen that starts a new StartupPingThread on each click.
 * It passes this listener, whose activity field is package-visible and final.
 */
package com.miriren.contacts.loading;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {
    RetryClickListener(HStartUpACT activity) {
        this.activity = activity;
    }

    final HStartUpACT activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new StartupPingThread(this).start();
    }

}
