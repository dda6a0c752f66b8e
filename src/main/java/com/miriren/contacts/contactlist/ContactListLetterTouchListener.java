/*
 * Drives the A to Z index strip beside the contact list. Each event clears hintShown and stores
 * coordinates. Down and move mark a touch in progress and resize the popup. Up jumps the list for
 * currentLetter, resets touchState and sends popupHandler message 1 after one second; cancel is
 * only logged. Every event is consumed.
 */
package com.miriren.contacts.contactlist;

import android.view.MotionEvent;
import android.view.View;

import com.miriren.android.location.FileLogger;

final class ContactListLetterTouchListener implements View.OnTouchListener
{
	
	 private HContactListACT activity;
	 
	 ContactListLetterTouchListener(HContactListACT activity)
	 {
	     this.activity = activity;
	 }

	 
    @Override
    public final boolean onTouch(View img,final MotionEvent event)
    {
        activity.hintShown = false;
        // letterTouchFlag limits the height log to the first touch.
        if (activity.letterTouchFlag == 0)
        {
        	
        	 FileLogger.logInfo("tes", "a_zTouch   getHeight = "+activity.anchorHeight);
             activity.letterTouchFlag = 1;
        }
 	FileLogger.logDebug("HContactList","onTouch action:" +event.getAction());
 	
 	activity.touchLocation = new int[2];

 	activity.rawX = (int) event.getRawX();

 	activity.rawY = (int) event.getRawY();
        activity.touchY = (int) event.getY();
        switch (event.getAction())
        {
        
        case MotionEvent.ACTION_DOWN:
        	
        	activity.touchLocation[0] = (int) event.getX();
        	activity.touchLocation[1] = activity.touchY - img.getTop();
          
        	activity.touchState = 1;
        	activity.updatePopupSize();
           
            break;

        case MotionEvent.ACTION_MOVE:
         	
         	
        	activity.touchState = 1;
                 	
        	FileLogger.logInfo("hll", "onTouch  ACTION_MOVE  >>  getRawX = "+activity.rawX+"  getRawY = "+activity.rawY);
        	
        	FileLogger.logInfo("hll", "onTouch  ACTION_MOVE  >>  x = "+event.getX()+"  y = "+event.getY());
         	activity.updatePopupSize();
            
            break;

        case MotionEvent.ACTION_UP:        	
        	
    		if(this.activity.currentLetter != null)
    		{
    			if(!this.activity.currentLetter.equals("#"))
    			{
    				// jump to the first contact whose name starts with the touched letter
    				for(int i=0;i<this.activity.contacts.size();i++)
    				{
    					// Names are upper-cased so a letter matches both cases. For example,
    					// letter B matches bob at index 1 after alice. Each display name needs at
    					// least one character for charAt(0).
    					String userName = this.activity.contacts.get(i).getDisplayName().toUpperCase();
    					if(String.valueOf(userName.charAt(0)).equals(this.activity.currentLetter))
    					{
    						FileLogger.logWarn("hll", "setSelection = "+i);
    						activity.listView.setSelection(i);
    						break;
    					}
    				}
    			}else
				{
    				// The # entry jumps to the top row.
    				activity.listView.setSelection(0);
    			}
    			
    			
    		}
    		

    		
    		this.activity.touchState = 0;
    		
    		// Message 1 reaches popupHandler 1000 ms after the finger lifts.
    		this.activity.popupHandler.sendEmptyMessageDelayed(1, 1000L);
    		
    		FileLogger.logInfo("hll", "ACTION_UP");
    	
            break;
        case MotionEvent.ACTION_CANCEL:
        	
        	FileLogger.logInfo("hll", "ACTION_CANCEL");
            break;
        }
        return true;


    }
}
