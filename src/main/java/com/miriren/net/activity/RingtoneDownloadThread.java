/*
 * Downloads the current ringtone and, when setAsRingtone is set, checks the service and queries
 * the pay record, then stores the contact's ringtone record and sends message 3. Static settingSeq
 * holds the position being worked on and every exit resets it to -1; settingActive, cleared by a
 * tap in RingtoneClickListener, cancels the result and deletes the file. Messages are sent only
 * while activity.position still equals the position captured at the start: 4 for a failed
 * download, 6 when the service is not ready.
 */
package com.miriren.net.activity;

import java.io.File;

import com.miriren.android.location.ContactUtils;
import com.miriren.android.location.FileLogger;
import com.miriren.net.download.ResourceDownloader;
import com.miriren.net.session.ResourceSession;

final class RingtoneDownloadThread extends Thread {

	private final boolean setAsRingtone;

	private HRingtoneListActivity activity;

	RingtoneDownloadThread(final HRingtoneListActivity activity, final boolean setAsRingtone) {
		this.activity=activity;
		this.setAsRingtone = setAsRingtone;
	}

	@Override
	public final void run() {
		FileLogger.logInfo("HbaseActivity","new thread start  by  setting");
		// results are only reported while the list still shows the same request
		final int tempSeq = activity.position;
		HRingtoneListActivity.settingSeq = tempSeq;
		HRingtoneListActivity.settingActive = true;

		File file = null;
		new ResourceDownloader();
		try {
			file = ResourceDownloader.downloadRingtone(activity.currentItem, activity);
			ContactUtils.getRingtoneUri(file.getAbsolutePath(), activity);
		} catch (Exception e) {
			HRingtoneListActivity.settingSeq = -1;

			// The failure message also needs settingActive, so a cancelled request fails silently.
			if (tempSeq == activity.position && HRingtoneListActivity.settingActive) {
				activity.handler.sendEmptyMessage(4);
			}
			e.printStackTrace();
			return;
		}

		if (HRingtoneListActivity.settingActive) {
			if (setAsRingtone) {
				if (!activity.serviceBinder.isReady()) {

					file = new File("/sdcard/ringtones/", activity.currentItem.getLabel() + "." + activity.currentItem.getFormat());
					file.delete();

					HRingtoneListActivity.settingSeq = -1;

					if (tempSeq == activity.position) {
						activity.handler.sendEmptyMessage(6);
					}

					return;
				} else {
					ResourceSession resourceSession= new ResourceSession(activity);
					try {
						// Pay query errors are printed and ignored; the record below is still
						// stored.
						resourceSession.queryPayRecord(activity.currentItem.id);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			}

			HRingtoneListActivity.settingSeq = -1;

			if (tempSeq == activity.position && HRingtoneListActivity.settingActive) {
				activity.serviceBinder.putRecord(activity.contactId, activity.currentItem);

				activity.handler.sendEmptyMessage(3);
			}
		} else {
			// the setting was cancelled meanwhile, drop the downloaded file
			HRingtoneListActivity.settingSeq = -1;

			file = new File("/sdcard/ringtones/", activity.currentItem.getLabel() + "." + activity.currentItem.getFormat());
			file.delete();
		}

	}
}
