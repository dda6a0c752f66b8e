/*
 * Handles the preview dialog's stop button: it clears the playing flag, restores the play icon,
 * closes dialog 0 and stops any player.
 */
package com.miriren.contacts.contactlist;

import android.view.View;

import com.miriren.contacts.R;

final class RingToneStopListener implements View.OnClickListener {

	private HSystemInRingToneACT activity;
	RingToneStopListener(HSystemInRingToneACT act){
		this.activity=act;
	}
	/**
	 * 弹出对话框停止试听按钮事件
	 */
	public final void onClick(View v) {
		activity.playing = false;
		activity.playButton.setImageResource(R.drawable.play);
		activity.dismissDialog(0);
		if(activity.mediaPlayer!=null){

			activity.mediaPlayer.stop();
		}
	}
}
