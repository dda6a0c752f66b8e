/*
 * Key listener for the signature dialog. The search key is consumed, and the back key dismisses
 * the dialog and clears the owner's reference.
 */
package com.miriren.contacts.xml;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Handle the event that the user presses back key in the dialog. */
final class DialogKeyHandler implements DialogInterface.OnKeyListener {
    private ImagePicker owner;

    DialogKeyHandler(ImagePicker owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
        boolean handled = false;
        // Returning true for search stops the system from handling that key.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            handled = true;
        }
        // Reacting only to ACTION_DOWN dismisses once per press. Back still returns false, so
        // default handling also runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN && owner.dialog != null) {
            owner.dialog.dismiss();
            owner.dialog = null;
        }
        return handled;
    }
}
