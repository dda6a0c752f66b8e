/*
 * A dialog button handler that recycles the activity's photo bitmap if it is present and not
 * already recycled, then dismisses the activity's dialog.
 */
package com.miriren.contacts.contactlist;

import android.content.DialogInterface;

final class BitmapDismissListener implements DialogInterface.OnClickListener {

    BitmapDismissListener(final HSelfDetailACT activit) {
        this.activity = activit;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (this.activity.photoBitmap != null && !this.activity.photoBitmap.isRecycled()) {
            this.activity.photoBitmap.recycle();
        }
        this.activity.dialog.dismiss();
    }

    private HSelfDetailACT activity;
}
