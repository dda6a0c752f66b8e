/*
 * Returns true for every key, so each key event, back included, is consumed and the dialog it
 * guards can only be closed by code.
 */
package com.miriren.net.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ConsumeKeyListener implements DialogInterface.OnKeyListener {
    private RingtoneMessageHandler owner;

    ConsumeKeyListener(RingtoneMessageHandler owner){
        this.owner=owner;
    }
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode,
                               KeyEvent event) {
        return true;
    }
}
