/*
 * Runs the icon purchase step off the UI thread and records its outcome in the activity's counter:
 * 1 when downloadBigIcon fails, 2 when the service API is not ready, unchanged otherwise. Outside
 * debug mode the follow-up work runs only while counter is still 0, and handler message 3 is sent
 * in every case.
 */
package com.miriren.net.activity;

import android.content.Intent;

import com.miriren.android.location.ContactUtils;
import com.miriren.android.location.FileLogger;
import com.miriren.net.session.ResourceSession;

final class IconDownloadThread extends Thread {
	private ConfirmClickListener owner;
	
	IconDownloadThread(ConfirmClickListener owner){
		this.owner=owner;
		
	}

	@Override
	public final void run() {

		ResourceSession resSession = new ResourceSession(owner.activity);

		
		if (!owner.activity.downloadBigIcon()) {
			FileLogger.logInfo("mn","------downIcon------");
			owner.activity.counter = 1;

		} else {
			
			if (!owner.activity.serviceApi.isReady()) {
				FileLogger.logInfo("mn","------mHd.sendMsm()2222------");
				// The item's local photo file is removed in this case, and counter 2 marks it.
				ContactUtils.deletePhotoFile(owner.activity.currentItem.id);

				owner.activity.counter = 2;

			} else {
				FileLogger.logInfo("mn","------good------");
				FileLogger.logInfo("miriren","good");
				
				// The Header extra is the item's id followed directly by its label, the same
				// string passed to startWorker below.
				owner.activity.intent = new Intent();
				owner.activity.intent.putExtra("Header",
						owner.activity.currentItem.id + owner.activity.currentItem.getLabel());
				
			}
		}
		
		// Outside debug mode message 3 is sent whatever resultCode was, the icon set on the
		// server only when it was downloaded and paid; in debug mode only downloadThread is cleared.
		if(!HimgGridActivity.debugEnabled){
			// counter is not reset in this method, so this branch runs only if the caller left it
			// at 0 and neither branch above changed it.
			if (owner.activity.counter == 0) {
		HimgGridActivity.startWorker(owner.activity, owner.activity.currentItem.id
				+ owner.activity.currentItem.getLabel(), owner.activity);
			FileLogger.logInfo("hll", "setIconToSer(" + owner.activity.currentItem.id
					+ owner.activity.currentItem.getLabel() + ", context);");
			try {
				resSession.queryPayRecord(owner.activity.currentItem.id);
			} catch (Exception e) {
				e.printStackTrace();
			}
			}

			owner.activity.handler.sendEmptyMessage(3);
		}else{
			owner.activity.backgroundThread=null;
		}

	}
}
