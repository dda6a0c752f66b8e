/*
 * Handles the signature dialog's negative button by dismissing the owner's dialog and clearing the
 * reference, so showSignatureDialog can open a new one.
 */
package com.miriren.contacts.xml;

import android.content.DialogInterface;

import com.miriren.android.location.FileLogger;

/** Cancel Click Listener */
final class CancelClickListener implements DialogInterface.OnClickListener {
    private ImagePicker owner;

    CancelClickListener(ImagePicker owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        FileLogger.logInfo("SignatureTool", "click personal signature editing negative button.");
        if (owner.dialog != null) {
            owner.dialog.dismiss();
            owner.dialog = null;
        }
    }
}
