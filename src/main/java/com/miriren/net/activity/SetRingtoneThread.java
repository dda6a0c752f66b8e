/*
 * Uploads the current item as a record for the stored contact number and id off the UI thread,
 * then closes dialog 11 and posts code 14; any exception posts code 15 instead. The loading dialog
 * is closed in finally on both paths.
 */
package com.miriren.net.activity;

import com.miriren.android.location.FileLogger;

//设定彩铃

final class SetRingtoneThread extends Thread{

    private HRingtoneListActivity activity;

    SetRingtoneThread(HRingtoneListActivity activity){
        this.activity=activity;
    }
    @Override
    public final void run() {
    	try{
           FileLogger.logDebug("HRingtoneListActivity", "sTels="+activity.contactNumber+" , mRpj.getId()="+activity.currentItem.id+" , "+activity.currentItem.fileName+" , mRpj.getName()="+activity.currentItem.getLabel()+" , sIDs="+activity.contactId);
           // The second argument joins id, fileName and ".mp3", e.g. id "12" with fileName "ab"
           // gives "12ab.mp3".
           activity.serviceBinder.uploadRecord(activity.contactNumber, activity.currentItem.id+""+activity.currentItem.fileName+".mp3", activity.currentItem.getLabel(), activity.contactId);
           FileLogger.logDebug("HRingtoneListActivity", "Out ring tone has been set!");
           activity.dismissDialog(11);
           FileLogger.logDebug("HRingtoneListActivity", "Player has been dismissed!");
           activity.handler.sendEmptyMessage(14);
    	}catch(Exception e){
    		activity.handler.sendEmptyMessage(15);
    		e.printStackTrace();
    	}finally{
            if(activity.loadingDialog!=null){
                activity.loadingDialog.dismiss();
                activity.loadingDialog=null;
            }
    	}
    }
}
