/*
 * A dialog click handler with an empty body, so a click has no effect beyond the dialog's own
 * default handling.
 */
package com.miriren.contacts.contactlist;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    NoOpDialogClickListener(final HListACT listACT) {
        this.activity = listACT;
    }

    @Override
    public final void onClick(DialogInterface dialog, int position) {

    }

    private HListACT activity;
}
