/*
 * Pauses the ringtone list's page loader while the list scrolls and resumes it once the scroll
 * state returns to idle (0).
 */
package com.miriren.net.activity;

import android.widget.AbsListView;

final class RingtoneScrollListener implements AbsListView.OnScrollListener {
	private HRingtoneListActivity activity;
	RingtoneScrollListener(HRingtoneListActivity activity) {
		this.activity=activity;
	}
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if(scrollState ==0){//当拖动结束时，刷新界面
			activity.pageLoader.resumeLoading();
		}else{
			activity.pageLoader.pauseLoading();
		}
	}
}
