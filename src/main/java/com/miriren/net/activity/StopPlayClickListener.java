/*
 * Stop button: closes dialog 11, clears the playing flag and resets the play icon, then stops and
 * drops the player if one exists.
 */
package com.miriren.net.activity;

import android.view.View;

import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;

final class StopPlayClickListener implements View.OnClickListener {

	private HRingtoneListActivity activity;

	StopPlayClickListener(HRingtoneListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		this.activity.dismissDialog(11);
		// The flag and icon are reset before the player check, so the UI returns to idle even when
		// no player is set.
		this.activity.playing = false;
		this.activity.playButton.setImageResource(R.drawable.play);
		if (this.activity.player != null) {
			this.activity.player.stop();
			this.activity.player = null;
			FileLogger.logDebug("HRingtoneListActivity", "player stoping!");
		}
	}
}
