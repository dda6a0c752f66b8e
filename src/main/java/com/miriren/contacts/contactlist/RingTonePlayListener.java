/*
 * Toggles preview playback of the activity's current URI. Any existing player is stopped first. If
 * not playing, a new player starts and the stop icon is shown; if playing, the flag is cleared and
 * the play icon returns.
 */
package com.miriren.contacts.contactlist;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import com.miriren.contacts.R;

final class RingTonePlayListener implements View.OnClickListener {

	final HSystemInRingToneACT activity;

	RingTonePlayListener(HSystemInRingToneACT act) {
		this.activity = act;
	}

	/**
	 * 试听点击事件
	 */
	public final void onClick(View v) {
		if (activity.mediaPlayer != null) {
			activity.mediaPlayer.stop();
		}
		if (!activity.playing) {
			activity.mediaPlayer = MediaPlayer.create(activity, Uri.parse(activity.currentUri));
			// MediaPlayer.create returns null when the URI cannot be played, and then neither the
			// flag nor the icon changes.
			if (activity.mediaPlayer != null) {
				activity.playButton.setImageResource(R.drawable.stop);
				activity.playing = true;
				activity.mediaPlayer.start();
				activity.mediaPlayer
						.setOnCompletionListener(new MediaCompletionListener(this));

			}
		} else {
			activity.playing = false;
			activity.playButton.setImageResource(R.drawable.play);
			if (activity.mediaPlayer != null) {
				activity.mediaPlayer.stop();
			}
		}
	}
}
