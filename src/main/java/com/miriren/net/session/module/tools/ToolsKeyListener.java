/*
 * Dialog key listener for HToolsACT that returns true for the back and search keys, so the dialog
 * swallows them; every other key is left to default handling.
 */
package com.miriren.net.session.module.tools;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ToolsKeyListener implements DialogInterface.OnKeyListener {
    private HToolsACT activity;

    ToolsKeyListener(HToolsACT activity) {
        this.activity = activity;
    }

    // consumes the back (4) and search (84) keys
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return keyCode == 4 || keyCode == 84;
    }
}
