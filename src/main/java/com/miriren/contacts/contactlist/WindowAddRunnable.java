/*
 * Adds the letter-hint view of HContactListACT to the window manager as a wrap-content application
 * overlay. The overlay takes no touch and no focus. It also sets hintShown, which
 * ContactListScrollListener checks before showing letters.
 */
package com.miriren.contacts.contactlist;

import android.view.WindowManager;

import com.miriren.android.location.FileLogger;

final class WindowAddRunnable implements Runnable {
    WindowAddRunnable(HContactListACT act){
        activity = act;
    }
    @Override
    public final void run(){
        // hintShown is set before the add, so it is true even if addView throws.
        activity.hintShown = true;
        // FLAG_NOT_TOUCHABLE and FLAG_NOT_FOCUSABLE let taps and keys pass through the hint to the
        // list underneath.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, -3);
        // addView fails if letterHintText is already attached. That exception is caught and logged only.
        try {
            activity.windowManager.addView(activity.letterHintText, layoutParams);
        } catch (Exception e) {
            FileLogger.logInfo("ContactsDebug", " back .....");
        }
    }
    private HContactListACT activity;
}
