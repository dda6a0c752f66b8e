/*
 * Reports the result of setting the header photo. Code 1 frees temporary resources, returns result
 * 1, clears the static photo path and finishes. Code 2 shows a failure toast and keeps the
 * activity open.
 */
package com.miriren.net.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.miriren.contacts.R;

 final class HeaderResultHandler extends Handler {
	 HeaderResultHandler(HCutPhotoACT act){
		this.cutPhotoAct=act;
	}
	private  HCutPhotoACT cutPhotoAct;

	public final void handleMessage(Message message) {
		if (message.what == 1) {
			// 执行成功
			HCutPhotoACT.releaseTempResources(cutPhotoAct);
			Toast.makeText(cutPhotoAct, R.string.header_photo_success,Toast.LENGTH_LONG).show();
			cutPhotoAct.setResult(1);
			// photoPath is static, so it is cleared here before the activity finishes.
			HCutPhotoACT.photoPath = null;
			cutPhotoAct.finish();
		} else if (message.what == 2) {// 执行失败
			Toast.makeText(cutPhotoAct, R.string.header_photo_failure,Toast.LENGTH_LONG).show();
		}

	}
}
