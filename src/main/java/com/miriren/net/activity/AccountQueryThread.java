/*
 * Fetches a page for the current item's id off the UI thread; a non-empty result goes into
 * resultText and is sent as code 12, which makes the handler show dialog 13, and an exception is
 * sent as code 5, neither once cancelled is set.
 */
package com.miriren.net.activity;

final class AccountQueryThread extends Thread {
    private HRingtoneListActivity activity;

    AccountQueryThread(HRingtoneListActivity activity){
        this.activity=activity;
    }
    @Override
    public final void run() {
        try{
            String resultStr=activity.serviceBinder.fetchPage(activity.currentItem.id+"",2);
            if(resultStr!=null && 
            		!resultStr.equals("") 
            		&&!HRingtoneListActivity.cancelled){
                activity.resultText=resultStr;
                activity.handler.sendEmptyMessage(12);
            }
        }catch(Exception e){
            if(!HRingtoneListActivity.cancelled){
                activity.handler.sendEmptyMessage(5);
            }
        }finally{
            activity.accountQueryThread=null;
        }

    }
}
