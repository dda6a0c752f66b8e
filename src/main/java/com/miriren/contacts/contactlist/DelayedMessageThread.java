/*
 * Thread whose run only queues empty message 0 on updateHandler, to be delivered 200 ms later.
 */
package com.miriren.contacts.contactlist;

final class DelayedMessageThread extends Thread {

    DelayedMessageThread(HContactDetailACT act){
        activity = act;
    }
    @Override
    public final void run(){
        activity.updateHandler.sendEmptyMessageDelayed(0,200);
    }
    private HContactDetailACT activity;
}
