/*
 * When playback finishes, stops the player if it exists, restores the play icon and clears the
 * playing flag.
 */
package com.miriren.contacts.contactlist;

import android.media.MediaPlayer;

import com.miriren.contacts.R;

/**媒体播放完毕后的监听器
 */
final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {

	private RingTonePlayListener host = null;

	MediaCompletionListener(RingTonePlayListener host) {
		this.host = host;
	}
	
	@Override
	public final void onCompletion(MediaPlayer mp) {
		if (this.host.activity.mediaPlayer != null) {
			this.host.activity.mediaPlayer.stop();
		}
		
		this.host.activity.playButton.setImageResource(R.drawable.play);
		// Resetting the flag keeps the button state in step with the player.
		this.host.activity.playing = false;
	}

}
