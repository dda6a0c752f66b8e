/*
 * Stops and drops the preview player when the back key (code 4, KEYCODE_BACK) reaches the dialog;
 * returning false still lets the dialog handle the key.
 */
package com.miriren.contacts.contactlist;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class RingToneKeyListener implements DialogInterface.OnKeyListener {

	private HSystemInRingToneACT activity;
	RingToneKeyListener(HSystemInRingToneACT act){
		this.activity=act;
	}
	/**
	 * 弹出对话框返回事件
	 */
	public final boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
		if (arg1 == 4) {
			if (activity.mediaPlayer != null) {
				activity.mediaPlayer.stop();
				activity.mediaPlayer = null;
				activity.playing = false;
			}
		}
		return false;
	}
}
