/*
 * Loads the category list off the UI thread, copies each name into labels in list order and takes
 * the first entry's id as categoryCode, then loads the pay list. Code 1 reports success; code 2
 * reports an empty or null list or a pay-list failure.
 */
package com.miriren.net.activity;

import com.miriren.android.location.FileLogger;
import com.miriren.net.session.CategoryRef;
import com.miriren.net.session.ResourceSession;

/* 从服务器获取图库列表
 *
 */
final class LabelLoadThread extends Thread {
    private HimgGridActivity activity;
    LabelLoadThread(HimgGridActivity activity){
        this.activity=activity;
    }
    @Override
    public final void run() {
        activity.categories=activity.serviceApi.listEntries();
        // A null or empty list skips all of this, leaves labels and categoryCode as they were, and
        // sends code 2.
        if (activity.categories!=null && activity.categories.size()>0){
            activity.labels=new String[activity.categories.size()];
            FileLogger.logInfo("HbaseActivity", "mLabels.size:"+activity.categories.size());
            activity.categoryCode=((CategoryRef) activity.categories.get(0)).id;
            for (int i=0;i<activity.labels.length;i++){
                activity.labels[i]=((CategoryRef) activity.categories.get(i)).name;
            }
            ResourceSession hrs=new ResourceSession(activity);
            try {
                 FileLogger.logInfo("hll","Gona implement hrs.getPayList();");
                hrs.getPayList();
                activity.handler.sendEmptyMessage(1);
            } catch (Exception e) {
            	activity.handler.sendEmptyMessage(2);
            	FileLogger.logInfo("miriren", e.toString());
            }
        }else{
            activity.handler.sendEmptyMessage(2);
        }
    }

}
