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
        if(ContactUtils.photoFileExists(owner.activity.account.getPhone())){
            if(!owner.activity.accountState.isValid()){
                owner.activity.loginResult=2;
            }
            ResourceSession hrs=new ResourceSession(owner.activity);
            try {
                // Pay record failures are swallowed so the navigation intent is still built.
                hrs.queryPayRecord(owner.activity.account.getPhone());
            } catch (Exception e) {
                e.printStackTrace();
            }
            owner.activity.intent=new Intent(owner.activity,HanimeMdActivity.class);
            // The Header extra is the phone immediately followed by the password, with no
            // separator.
            owner.activity.intent.putExtra("Header",owner.activity.account.getPhone()+owner.activity.account.getPassword());
            owner.activity.intent.putExtra("tel",owner.activity.tel);
            owner.activity.intent.putExtra("str",owner.activity.extraStr);
            owner.activity.handler.sendEmptyMessage(3);
        }else{
            if(!owner.activity.hasLoginInfo()){
                owner.activity.loginResult=1;
            }else if(!owner.activity.accountState.isValid()){
                // An invalid account gets its photo file deleted, so the next check takes the
                // other branch.
                ContactUtils.deletePhotoFile(owner.activity.account.getPhone());
                owner.activity.loginResult=2;
            }else{
                FileLogger.logInfo("miriren", "good");
           	 	owner.activity.intent=new Intent(owner.activity,HanimeMdActivity.class);
           	 	owner.activity.intent.putExtra("Header",owner.activity.account.getPhone()+owner.activity.account.getPassword());
           	 	owner.activity.intent.putExtra("tel",owner.activity.tel);
           	 	owner.activity.intent.putExtra("str",owner.activity.extraStr);
           }
            // When the image activity has finished, pending data is cleared and message 3 is never
            // sent, even if the intent was built.
            if(HanimeMdimgActivity.finished){
            	owner.activity.pendingData=null;
            }else{
            	owner.activity.handler.sendEmptyMessage(3);
            }
        }
    }
}
