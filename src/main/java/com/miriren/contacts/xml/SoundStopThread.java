/*
 * Thread that waits one second and then stops the given MediaPlayer. An interrupt during the wait
 * is logged and leaves the player running.
 */
package com.miriren.contacts.xml;

import android.media.MediaPlayer;

import com.miriren.android.location.FileLogger;

/** This is stop thread for playSound. */
final class SoundStopThread extends Thread {
    private final MediaPlayer player;
    private DialHelper owner;

    SoundStopThread(DialHelper owner, MediaPlayer player) {
        this.owner = owner;
        this.player = player;
    }

    @Override
    public final void run() {
        try {
            sleep(1000);
            player.stop();
        } catch (InterruptedException e) {
            FileLogger.logError("SoundService", "play Error:" + e.getMessage());
        }
    }
}
