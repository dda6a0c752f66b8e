/*
 * The index is stored before the refresh thread starts, so it is already set when that thread
 * runs; each selection starts another thread without waiting for earlier ones.
 */
package com.miriren.net.activity;

import com.miriren.contacts.tabs.OnTabSelectListener;

//标签切换监听：记录所选索引并启动线程
final class IndexChangeListener implements OnTabSelectListener{
    final HimgGridActivity activity;
    IndexChangeListener(HimgGridActivity activity){
        this.activity=activity;
    }
    @Override
    public final void onSelected(int index) {
        activity.index=index;
        new PictureTabRefreshThread(this).start();
    }
}
