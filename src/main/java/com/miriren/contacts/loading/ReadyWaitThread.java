/*
 * Background thread that checks the static Hdcservice.loggedIn flag once a second until it is
 * true. It then posts message 19 to the startup activity's uiHandler. The message carries, under
 * key "c", the HStartUpACT.startTime value read when run began, so the handler can tell whether
 * this wait belongs to the current startup.
 */
package com.miriren.contacts.loading;

import android.os.Bundle;
import android.os.Message;

import com.miriren.contacts.service.Hdcservice;

final class ReadyWaitThread extends Thread {
    private HStartUpACT activity;

    ReadyWaitThread(HStartUpACT activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
    	long c =  HStartUpACT.startTime;
        while (true){
        	if(Hdcservice.loggedIn){
        		break;
        	}
        	try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Message msg = new Message();
        msg.what = 19;
        Bundle data = new Bundle();
        data.putLong("c", c);
        msg.setData(data);
        activity.uiHandler.sendMessage(msg);
    }

}
