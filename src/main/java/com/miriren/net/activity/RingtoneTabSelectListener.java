/*
 * Tab listener that stores the chosen index in selectedIndex before starting a
 * RingtoneTabRefreshThread, so the index is set by the time the thread starts.
 */
package com.miriren.net.activity;

import com.miriren.contacts.tabs.OnTabSelectListener;

final class RingtoneTabSelectListener implements OnTabSelectListener {

	final HRingtoneListActivity activity;

	RingtoneTabSelectListener(HRingtoneListActivity activity) {
		this.activity = activity;
	}

	public final void onSelected(int index) {
		this.activity.selectedIndex = index;

		new RingtoneTabRefreshThread(this).start();
	}
}
