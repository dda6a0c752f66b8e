/*
 * Fetches a page for the current item's id off the UI thread; a non-empty result is stored in
 * resultText and sent as code 13, an exception as code 5, and neither is sent once cancelled is
 * set.
 */
package com.miriren.net.activity;

final class AccountOutQueryThread extends Thread {
    private HRingtoneListActivity activity;

    AccountOutQueryThread(HRingtoneListActivity activity){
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
                activity.handler.sendEmptyMessage(13);
            }
        }catch(Exception e){
            if(!HRingtoneListActivity.cancelled){
                activity.handler.sendEmptyMessage(5);
            }
        }finally{
            // Cleared on every outcome, including an empty result that sends nothing.
            activity.accountOutThread=null;
        }

    }
}
