/*
 * Prepares the move from a selected card to HanimeMdActivity off the UI thread, reporting through
 * the activity's cardCheckResult, nextIntent and cardHandler. When the card's photo file is
 * already present, it queries the pay record and sends code 3. Otherwise it tries downloadBigIcon
 * and builds nextIntent only when the download works and the service is ready.
 */
package com.miriren.net.activity;

import android.content.Intent;

import com.miriren.android.location.ContactUtils;
import com.miriren.android.location.FileLogger;
import com.miriren.net.session.ResourceSession;

final class LoginCheckThread extends Thread{
    private RetryDialogClickListener owner;

    LoginCheckThread(RetryDialogClickListener owner){
        this.owner=owner;
    }
    @Override
    public final void run() {
        if(ContactUtils.photoFileExists(owner.activity.selectedCard.id)){
            // An unready service sets result 2 here, yet the intent is still built and code 3 is
            // still sent.
            if(!owner.activity.serviceBinder.isReady()){
                owner.activity.cardCheckResult=2;
            }
            ResourceSession hrs=new ResourceSession(owner.activity);
            try {
                hrs.queryPayRecord(owner.activity.selectedCard.id);
            } catch (Exception e) {
                // A failed pay-record query is only printed and does not stop the intent.
                e.printStackTrace();
            }
            owner.activity.nextIntent=new Intent(owner.activity,HanimeMdActivity.class);
            owner.activity.nextIntent.putExtra("Header",owner.activity.selectedCard.id+owner.activity.selectedCard.getLabel());
            owner.activity.nextIntent.putExtra("tel",owner.activity.telExtra);
            owner.activity.nextIntent.putExtra("str",owner.activity.strExtra);
            owner.activity.cardHandler.sendEmptyMessage(3);
        }else{
            if(!owner.activity.downloadBigIcon()){
                owner.activity.cardCheckResult=1;
            }else if(!owner.activity.serviceBinder.isReady()){
                // The new photo file is deleted, so the next attempt finds no file and downloads
                // it again.
                ContactUtils.deletePhotoFile(owner.activity.selectedCard.id);
                owner.activity.cardCheckResult=2;
            }else{
                FileLogger.logInfo("miriren", "good");
           	 	owner.activity.nextIntent=new Intent(owner.activity,HanimeMdActivity.class);
           	 	owner.activity.nextIntent.putExtra("Header",owner.activity.selectedCard.id+owner.activity.selectedCard.getLabel());
           	 	owner.activity.nextIntent.putExtra("tel",owner.activity.telExtra);
           	 	owner.activity.nextIntent.putExtra("str",owner.activity.strExtra);
           }
            // With fetchDropped set, the thread reference is cleared and no code 3 is sent,
            // whatever the download result.
            if(HanimeMdimgActivity.fetchDropped){
            	owner.activity.loginCheckThread=null;
            }else{
            	owner.activity.cardHandler.sendEmptyMessage(3);
            }
        }
    }
}
