/*
 * Stores the chosen index on the host and posts message 1, so the tab switch itself runs later in
 * MainMessageHandler.
 */
package com.miriren.contacts.main;

import com.miriren.contacts.tabs.OnTabSelectListener;

final class TabSwitchListener implements OnTabSelectListener {

	private HMainACT host;

	TabSwitchListener(HMainACT host) {
		this.host = host;
	}

	@Override
	public final void onSelected(int currentTab) {
		host.currentTabIndex = currentTab;
		host.mainHandler.sendEmptyMessage(1);
	}
}
