/*
 * Shows a popup with the first letter of the topmost visible contact while the list scrolls, and
 * hides it one second after the last scroll event. It shares flags with HContactListACT:
 * scrollFlag gates a single delayed message 3 to uiHandler, and hintShown, set on scroll-state
 * changes, decides whether the letter is shown.
 */
package com.miriren.contacts.contactlist;

import android.widget.AbsListView;

import com.miriren.android.location.FileLogger;

final class ContactListScrollListener implements AbsListView.OnScrollListener {
	ContactListScrollListener(HContactListACT act){
		activity = act;
	}
	@Override
	public final void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
		// A scrollFlag of 0 means the message is not queued yet; setting it to 1 stops later
		// scroll events from queuing it again.
		if(activity.scrollFlag==0){
			activity.uiHandler.sendEmptyMessageDelayed(3,1000); 
			activity.scrollFlag = 1;
			}

		// The hint appears only when more than one contact exists; arg1 is the first visible
		// position.
		if(activity.contacts!=null&&activity.contacts.size()>1){
			if (activity.hintShown) {
				String name = activity.contacts
						.get(arg1).getDisplayName();
				char topFirstLetter = name.toUpperCase().charAt(0);// 第一个首字母大写
				// Characters that sort before 'A', such as digits, become '#', so "3D" gives '#'
				// and "bob" gives 'B'.
				if (topFirstLetter < 'A') {// 如果非A开始的字母则显示默认为#
					topFirstLetter = '#';
				}
				String firstLetterStr = Character.valueOf(topFirstLetter).toString().toUpperCase();
				activity.showLetterHint(activity.letterHintText, activity.popupWidth, activity.popupWidth, firstLetterStr);
					// Removing the pending hide first restarts the one-second timer, so the hint
					// stays up while scrolling goes on.
					activity.uiHandler.removeCallbacks(activity.hideHintRunnable);
				activity.uiHandler.postDelayed(activity.hideHintRunnable, 1000);
	
			}
			
		}

		
	}

	@Override
	public final void onScrollStateChanged(AbsListView arg0, int arg1) {
		// Each of the three listed states sets hintShown to true and logs the state.
		if (arg1 == SCROLL_STATE_FLING
				|| arg1 == SCROLL_STATE_TOUCH_SCROLL
				|| arg1 == SCROLL_STATE_IDLE) {
			activity.hintShown = true;	
			FileLogger.logInfo("HContactList", "mReady = true; scrollState= " + arg1);
		} else {
			activity.hintShown = false;
			FileLogger.logInfo("HContactList", "mReady = false; scrollState= " + arg1);
		}
	}
	
	private HContactListACT activity;
}
