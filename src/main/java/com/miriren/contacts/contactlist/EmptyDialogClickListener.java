/*
 * Dialog button handler with an empty onClick, for buttons that need no action beyond the dialog's
 * own behavior.
 */
package com.miriren.contacts.contactlist;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    EmptyDialogClickListener(HContactDetailACT act){
        activity = act;
    }
    @Override
    public final void onClick(DialogInterface dialog, int whichButton){
    }
    private HContactDetailACT activity;
}
