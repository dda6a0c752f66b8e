/*
 * Drives the hanzi index strip beside the contact list. Every event clears hintShown and stores
 * raw and local coordinates in the activity. Down and move mark a touch in progress, and move also
 * resizes the popup. Up jumps the list for currentLetter, resets touchState and sends popupHandler
 * message 1 after one second. All events are consumed.
 */
package com.miriren.contacts.contactlist;

import android.view.MotionEvent;
import android.view.View;

import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;

final class ContactListHanziTouchListener implements View.OnTouchListener
{
	
	 private HContactListACT activity;
	 
	 ContactListHanziTouchListener(HContactListACT activity)
	 {
	     this.activity = activity;
	 }

	 
    @Override
	public final boolean onTouch(View img,final MotionEvent event)
    {
        activity.hintShown = false;
        // hanziTouchFlag makes the size log run only on the first touch.
        if (activity.hanziTouchFlag == 0)
        {
        	
        	 FileLogger.logInfo("tes", "hanziTouch   getHeight = "+activity.anchorView.getHeight()+"  tv >>"+activity.itemText.getHeight());
             activity.hanziTouchFlag = 1;
        }
 	
 	activity.touchLocation = new int[2];

 	activity.rawX = (int) event.getRawX();

 	activity.rawY = (int) event.getRawY();
        activity.touchY = (int) event.getY();
        switch (event.getAction())
        {
        
        case MotionEvent.ACTION_DOWN:
        	
        	activity.touchLocation[0] = (int) event.getX();
        	// The stored y is measured from the touched view's top edge.
        	activity.touchLocation[1] = activity.touchY - img.getTop();
          
        	activity.touchState = 1;
           
            break;

        case MotionEvent.ACTION_MOVE:
         	
         	
        	activity.touchState = 1;
                 	
        	FileLogger.logInfo("hll", "onTouch  ACTION_MOVE  >>  getRawX = "+activity.rawX+"  getRawY = "+activity.rawY);
        	
        	FileLogger.logInfo("hll", "onTouch  ACTION_MOVE  >>  x = "+event.getX()+"  y = "+event.getY());
         	
         	activity.updatePopupSize();
            
            break;

        case MotionEvent.ACTION_UP:        	
            
        	
    		if(activity.currentLetter != null)
    		{
    			
    			// The scan stops at the first match. For state_lx it selects the first offline
    			// contact, and for state_wzc the first unregistered one. Any other letter selects
    			// row 0 on the first pass. With no contacts or no match, the selection stays
    			// unchanged.
    			for(int i=0;i<activity.contacts.size();i++)
    			{
    					
    				boolean dust_show = activity.contacts.get(i).isOffline();
    				boolean none_show = activity.contacts.get(i).isUnregistered();
    					
    				if(activity.currentLetter.equals(activity.getResources().getString(R.string.state_lx)))
    				{
    					
    					if(dust_show)
    					{
    						
    							activity.listView.setSelection(i);
    							break;
    					}
    				} else
    				{
    							if(activity.currentLetter.equals(activity
    									.getResources().getString(R.string.state_wzc)))
    							{
    									if (none_show)
    									{
    										activity.listView.setSelection(i);
    										break;
    									}
    							}else
    							{
    									activity.listView.setSelection(0);
    									break;
    							}
    				}
    				
    			}
    		}
    		
    		activity.touchState = 0;
    		
    		// Message 1 is sent with a 1000 ms delay, so popupHandler receives it one second after
    		// the finger lifts.
    		activity.popupHandler.sendEmptyMessageDelayed(1, 1000L);
    	
            break;
        }
       
        return true;


    }
}
