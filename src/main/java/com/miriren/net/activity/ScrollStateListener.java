/*
 * Pauses the threadCounter's loading while the list flings, and resumes it with a data refresh
 * when scrolling stops. A finger-driven scroll changes neither, and onScroll does nothing.
 */
package com.miriren.net.activity;

import android.widget.AbsListView;

final class ScrollStateListener implements AbsListView.OnScrollListener {
    private HimgGridActivity activity;

    ScrollStateListener(HimgGridActivity activity){
        this.activity=activity;
    }
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


    }
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if(scrollState==SCROLL_STATE_IDLE){
            activity.threadCounter.resumeLoading();
            activity.adapter.notifyDataSetChanged();
        }else if(SCROLL_STATE_TOUCH_SCROLL!=scrollState){
            activity.threadCounter.pauseLoading();
        }
    }
}
