/*
 * Hides the contact list's letter popup when it exists and is showing, and only then resets
 * pendingIndex to 0; otherwise it changes nothing.
 */
package com.miriren.contacts.contactlist;

final class DismissProgressRunnable implements Runnable {

    DismissProgressRunnable(final HContactListACT activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.letterPopup != null) {
            if (activity.letterPopup.isShowing()) {
                activity.letterPopup.dismiss();
                activity.pendingIndex = 0;
            }
        }
    }

    private HContactListACT activity;
}
