/*
 * Marks the activity as refreshing, passes the selected sub-channel to setCallback, waits one
 * second and posts code 11 so the handler re-reads that sub-channel's items. An interrupted sleep
 * skips the post.
 */
package com.miriren.net.activity;

import com.miriren.net.session.Channel;

final class SongLoadThread extends Thread{

    private RingtoneMessageHandler owner;

    SongLoadThread(RingtoneMessageHandler owner){
        this.owner=owner;
    }
    @Override
    public final void run() {
        owner.activity.refreshing=true;
        owner.activity.serviceBinder.setCallback((Channel)(owner.activity.subChannels.get(owner.activity.position)));
        try {
            sleep(1000);
        owner.activity.handler.sendEmptyMessage(11);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
