/*
 * Thread that waits two seconds and then clears the static Hdcservice.localEditInProgress flag; an
 * interrupt only cuts the wait short, and the flag is still cleared.
 */
package com.miriren.contacts.contactlist;

import com.miriren.contacts.service.Hdcservice;

final class ServiceFlagResetThread extends Thread {
    ServiceFlagResetThread(HContactDetailACT act){
        activity = act;
    }
    @Override
    public final void run(){
        try {
            sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Hdcservice.localEditInProgress = false;
    }
    private HContactDetailACT activity;
}
