package com.miriren.net.activity;

import android.content.Intent;

import com.miriren.android.location.ContactUtils;
import com.miriren.android.location.FileLogger;
import com.miriren.net.session.ResourceSession;

/**
 * Downloads the big icon, sends the icon request and records the result for the activity.
 */
final class IconDownloadThread extends Thread {
	private ConfirmClickListener owner;
	
	IconDownloadThread(ConfirmClickListener owner){
		this.owner=owner;
		
	}

	@Override
	public final void run() {

		ResourceSession resSession = new ResourceSession(owner.activity);

		
		// resultCode 1 means the download failed, 2 means the request failed and the local photo
		// was deleted.
		if (!owner.activity.downloadBigIcon()) {
			FileLogger.logInfo("mn","------downIcon------");
			owner.activity.resultCode = 1;

		} else {
			
			if (!owner.activity.iconSession.sendRequest()) {
				FileLogger.logInfo("mn","------mHd.sendMsm()2222------");
				ContactUtils.deletePhotoFile(owner.activity.selectedIcon.id);

				owner.activity.resultCode = 2;

			} else {
				FileLogger.logInfo("mn","------good------");
				FileLogger.logInfo("miriren","good");
				
				owner.activity.resultIntent = new Intent();
				// On success the result carries image id plus suffix as "Header".
				owner.activity.resultIntent.putExtra("Header",
						owner.activity.selectedIcon.id + owner.activity.selectedIcon.getLabel());
				
			}
		}
		
		// Outside debug mode the icon is set and message 3 is sent whatever resultCode was; in
		// debug mode only downloadThread is cleared.
		if(!HimgGridActivity.debugEnabled){
		HimgGridActivity.setIconToService(owner.activity, owner.activity.selectedIcon.id
				+ owner.activity.selectedIcon.getLabel(), owner.activity);
			FileLogger.logInfo("hll", "setIconToSer(" + owner.activity.selectedIcon.id
					+ owner.activity.selectedIcon.getLabel() + ", context);");
			try {
				resSession.queryPayRecord(owner.activity.selectedIcon.id);
			} catch (Exception e) {
				e.printStackTrace();
			}

			owner.activity.handler.sendEmptyMessage(3);
		}else{
			owner.activity.downloadThread=null;
		}

	}
}
