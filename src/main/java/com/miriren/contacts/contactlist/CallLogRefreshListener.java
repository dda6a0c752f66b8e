/*
 * Clears the activity's has-input flag when the dial pad reports that its text was cleared.
 */
package com.miriren.contacts.contactlist;

import com.miriren.android.view.ClearListener;

final class CallLogRefreshListener  implements ClearListener
{
	 private HCallLogACT activity ;
	 
	  CallLogRefreshListener(HCallLogACT activity2) {
		activity = activity2;
	  }
	 
	 public final void onCleared()
	 {
	  activity.setHasInput(false);
	 }
	}
