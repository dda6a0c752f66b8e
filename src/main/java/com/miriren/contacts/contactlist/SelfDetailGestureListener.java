/*
 * Only onFling acts; the other callbacks consume nothing or defer to the base class.
 */
package com.miriren.contacts.contactlist;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * gesture listener of the self detail page; a horizontal fling switches the view
 */
public final class SelfDetailGestureListener extends GestureDetector.SimpleOnGestureListener
{
    private HSelfDetailACT activity;

    public SelfDetailGestureListener(final HSelfDetailACT hSelf)
    {
        super();
        this.activity = hSelf;

    }

    @Override
    public final boolean onDown(final MotionEvent e)
    {
        // Returning false reports the down event as unhandled.
        return false;
    }

    @Override
    public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX,
            final float velocityY)
    {
        // The distance is start x minus end x, in pixels. Over 80 is a leftward fling and under
        // -120 a rightward one; both toggle the page. For example, 300 to 200 gives 100 and
        // switches, while 100 to 200 gives -100 and does not. Velocity is not read.
        if ((e1.getX() - e2.getX()) > 80)
        {
        	activity.switchPage(activity.switchToggle);
          
            return true;
        } 
        else if ((e1.getX() - e2.getX()) < -120)
        {
        	activity.switchPage(activity.switchToggle);
           
            return true;
        }
        return false;
    }

    /**
     * Long presses do nothing.
     */
    @Override
    public final void onLongPress(final MotionEvent e)
    {
    }

    @Override
    public final boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX,
            final float distanceY)
    {
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public final void onShowPress(final MotionEvent e)
    {
        super.onShowPress(e);
    }

    @Override
    public final boolean onSingleTapConfirmed(final MotionEvent e)
    {
        return false;
    }

    @Override
    public final boolean onSingleTapUp(final MotionEvent e)
    {
        return false;
    }

}
