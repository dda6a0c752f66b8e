/*
 * Waits 300 ms, then sends code 10 to the activity's handler; because the send sits in finally, an
 * interrupted sleep still sends it, only sooner.
 */
package com.miriren.net.activity;

final class RingtoneTabRefreshThread extends Thread {
    private RingtoneTabSelectListener owner;

    RingtoneTabRefreshThread(RingtoneTabSelectListener owner){
        this.owner=owner;
    }
    @Override
    public final void run() {
        try {
            sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally{
            owner.activity.handler.sendEmptyMessage(10);
        }
    }
}
