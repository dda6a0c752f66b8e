/*
 * Pauses the image-grid page loader while the grid scrolls and resumes it once scrolling stops.
 */
package com.miriren.net.activity;

import android.widget.AbsListView;

final class GridScrollListener implements AbsListView.OnScrollListener {
	private HanimeMdimgActivity activity;
	GridScrollListener(HanimeMdimgActivity activity) {
		this.activity=activity;
	}
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {}
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// 0 is the idle scroll state. Every other state, whether touch scrolling or flinging,
		// pauses loading.
		if(scrollState ==0){
			activity.cardPageLoader.resumeLoading(); 
		}else{
			activity.cardPageLoader.pauseLoading();
		}
	}
}
