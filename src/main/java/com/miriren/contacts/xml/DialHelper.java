/*
 * Plays short sounds by resource id. Each MediaPlayer is created once with the helper's context
 * and reused from a map shared by all instances.
 */
package com.miriren.contacts.xml;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.HashMap;
import java.util.Map;

public final class DialHelper {
    private Context context;

    /**
     * The map is static, so every DialHelper reuses one player per resource id.
     */
    private static Map players = new HashMap();

    public DialHelper(Context context) {
        this.context = context;
    }

    /**
     * Play sound.
     */
    public final void playSound(int resId) {
        MediaPlayer player = (MediaPlayer) players.get(resId);
        if (player == null) {
            player = MediaPlayer.create(this.context, resId);
            players.put(resId, player);
        }

        player.start();
        new SoundStopThread(this, player);
    }
}
