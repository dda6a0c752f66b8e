/*
 * Forwards every touch on the bound view to the activity's gestureDetector and returns its result,
 * so the event counts as consumed only when the detector says so.
 */
package com.miriren.contacts.contactlist;

import android.view.MotionEvent;
import android.view.View;

final class SelfDetailTouchListener implements View.OnTouchListener {

    SelfDetailTouchListener(final HSelfDetailACT activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        return activity.gestureDetector.onTouchEvent(event);
    }

    private HSelfDetailACT activity;
}
