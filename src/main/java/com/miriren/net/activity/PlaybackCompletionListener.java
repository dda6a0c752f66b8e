/*
 * Runs when playback ends. It stops and drops the screen's player if one is still set, then resets
 * the play button icon and the playing flag.
 */
package com.miriren.net.activity;

import android.media.MediaPlayer;

import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

	private HRingtoneListActivity activity;

	PlaybackCompletionListener(HRingtoneListActivity activity) {
		this.activity = activity;
	}

	public final void onCompletion(MediaPlayer mp) {
		if (this.activity.player != null) {
			this.activity.player.stop();
			// Nulling the field means a later stop click finds no player and does not stop it
			// twice.
			this.activity.player = null;
			FileLogger.logDebug("HRingtoneListActivity", "player stoping!");
		}
		this.activity.playButton.setImageResource(R.drawable.play);
		this.activity.playing = false;
	}

}
