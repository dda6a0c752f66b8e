/*
 * Dialog key listener for HAllModulesACT that returns true for the back and search keys, so the
 * dialog swallows them and stays open; every other key is left to default handling.
 */
package com.miriren.net.session.module.tools;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class AllModulesKeyListener implements DialogInterface.OnKeyListener {
    private HAllModulesACT activity;

    AllModulesKeyListener(HAllModulesACT activity) {
        this.activity = activity;
    }

    // consumes the back (4) and search (84) keys
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == 4 || keyCode == 84;
    }
}
