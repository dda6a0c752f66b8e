/*
 * Returns HSelfDetailACT to page 0 when clicked, but only while bool_sys_info_showing is set.
 * CountClickListener makes the opposite switch.
 */
package com.miriren.contacts.contactlist;

import android.view.View;

import com.miriren.android.location.FileLogger;

final class BackClickListener  implements View.OnClickListener
{
	private HSelfDetailACT activity;

	 BackClickListener(HSelfDetailACT activity2) {
		 activity = activity2;
	 }
	 
public final void onClick(View paramView)
{
	// A click while the other page is already showing is ignored.
	if (activity.bool_sys_info_showing) {
		FileLogger.logInfo("contactsapp", "click my infoBackClick.");
		activity.switchPage(0);
	}
}
}
