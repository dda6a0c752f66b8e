package com.miriren.net.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.miriren.contacts.R;

final class CardSendHandler extends Handler {
	private HanimeMdActivity activity;

	CardSendHandler(HanimeMdActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		if (activity.sendDialog != null) {
			activity.sendDialog.dismiss();
			activity.sendDialog = null;
		}
		if (msg.what == 1) {
			Toast.makeText(activity, R.string.anime_send_ok, Toast.LENGTH_SHORT).show();
			activity.finish();
		} else if (msg.what == 2) {
			Toast.makeText(activity, R.string.anime_send_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
