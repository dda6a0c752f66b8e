/*
 * Fetches the current item into /sdcard/miriren/temp/ off the UI thread through prepareDownload,
 * renames the file with a .tmp suffix and sends code 0 to show the list. Offline mode sends code 7
 * instead, and any exception sends code 5.
 */
package com.miriren.net.activity;

import java.io.File;

import com.miriren.android.location.FileLogger;

final class RingDownloadThread extends Thread{
    private RingtoneClickListener owner;

    RingDownloadThread(RingtoneClickListener owner){
        this.owner=owner;
    }
    @Override
    public final void run() {
        FileLogger.logInfo("HbaseActivity","Shi ting : new Thread start");
        // The start position is kept locally and in the static downloadingPosition, which finally
        // resets to -1 on every path.
        int startPosition = HRingtoneListActivity.downloadingPosition = owner.activity.position;
        try{
            File temp=new File("/sdcard/miriren/temp/");
            if(!temp.exists()){
                temp.mkdirs();
            }
            HRingtoneListActivity.downloading=true;
          //if offline, show offline toast, else do the rest downloading things.
            if (owner.activity.serviceBinder.getConfig().isOffline()) {
                owner.activity.handler.sendEmptyMessage(7);
            } else {
            	  owner.activity.prepareDownload("miriren/temp/");         //prepare download...
                  // downloading may have been cleared in the meantime, for example by the back
                  // key, and then the rename and code 0 are skipped.
                  if(HRingtoneListActivity.downloading){
                     	// Example: label "Song" with format "mp3" gives
                     	// /sdcard/miriren/temp/Song.mp3, which is renamed to Song.mp3.tmp, and
                     	// filePath keeps the .tmp name.
                     	owner.activity.filePath="/sdcard/miriren/temp/"+owner.activity.currentItem.getLabel()+"."+owner.activity.currentItem.getFormat();
                        File file=new File(owner.activity.filePath);
                        owner.activity.filePath=owner.activity.filePath+".tmp";
                        file.renameTo(new File(owner.activity.filePath));
                        // Code 0 is sent only if no other row was tapped since the download began.
                        if(startPosition == owner.activity.position){
                            owner.activity.handler.sendEmptyMessage(0);
                        }
                  }
            }
            
        } catch(Exception e){
        	e.printStackTrace();
        	FileLogger.logDebug("HRingtoneListActivity","down ring is exception!!!");
            owner.activity.handler.sendEmptyMessage(5);
        } finally {
            HRingtoneListActivity.downloadingPosition = -1;
        }
    }
}
