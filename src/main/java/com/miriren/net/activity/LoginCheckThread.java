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
        // With a stored photo file the user goes on to the next screen even when the account is
        // invalid; loginResult 2 only records that.
        if(ContactUtils.photoFileExists(owner.activity.i.id)){
            if(!owner.activity.serviceBinder.isReady()){
                owner.activity.l=2;
            }
            ResourceSession hrs=new ResourceSession(owner.activity);
            try {
                // Pay record failures are swallowed so the navigation intent is still built.
                hrs.queryPayRecord(owner.activity.i.id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            owner.activity.k=new Intent(owner.activity,HanimeMdActivity.class);
            // The Header extra is the phone immediately followed by the password, with no
            // separator.
            owner.activity.k.putExtra("Header",owner.activity.i.id+owner.activity.i.getLabel());
            owner.activity.k.putExtra("tel",owner.activity.v);
            owner.activity.k.putExtra("str",owner.activity.w);
            owner.activity.y.sendEmptyMessage(3);
        }else{
            if(!owner.activity.downloadBigIcon()){
                owner.activity.l=1;
            }else if(!owner.activity.serviceBinder.isReady()){
                // An invalid account gets its photo file deleted, so the next check takes the
                // other branch.
                ContactUtils.deletePhotoFile(owner.activity.i.id);
                owner.activity.l=2;
            }else{
                FileLogger.logInfo("miriren", "good");
           	 	owner.activity.k=new Intent(owner.activity,HanimeMdActivity.class);
           	 	owner.activity.k.putExtra("Header",owner.activity.i.id+owner.activity.i.getLabel());
           	 	owner.activity.k.putExtra("tel",owner.activity.v);
           	 	owner.activity.k.putExtra("str",owner.activity.w);
           }
            // When the image activity has finished, pending data is cleared and message 3 is never
            // sent, even if the intent was built.
            if(HanimeMdimgActivity.q){
            	owner.activity.u=null;
            }else{
            	owner.activity.y.sendEmptyMessage(3);
            }
        }
    }
}
