/*
 * Tab-selection listener for the image-grid activity. It stores the chosen index in selectedTab
 * before starting DelayedMessageThread, so the delayed refresh reads the new tab.
 */
package com.miriren.net.activity;

import com.miriren.contacts.tabs.OnTabSelectListener;

final class PageSelectHandler implements   OnTabSelectListener {
	final HanimeMdimgActivity activity;
	PageSelectHandler(HanimeMdimgActivity activity) {
		this.activity=activity;
	}
	public final void onSelected(int index) {
		activity.selectedTab = index;
		DelayedMessageThread thread = new DelayedMessageThread(this);
		thread.start();//更新子页面列表，主要实现延迟效果，不然立马刷新列表动画效果不明显
	}
}
