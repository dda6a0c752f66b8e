/*
 * Receives picks from the file browser on the ringtone screen. A plain file gives the dialog title
 * and a ringtone URI, then the preview dialog opens; path changes update the path label.
 */
package com.miriren.contacts.contactlist;

import java.io.File;

import com.miriren.android.location.ContactUtils;
import com.miriren.android.view.FileSelectListener;

final class RingToneFileListener implements FileSelectListener {

	private HSystemInRingToneACT activity;
	
	RingToneFileListener(HSystemInRingToneACT act){
		this.activity=act;
	}

	public final void onFileSelected(File file) {
		if (file.getAbsoluteFile().isDirectory())
			return;
		if (file != null) {
			String absolute_path = file.getAbsoluteFile().toString();
			// The title is the file name without its last extension, e.g. /sdcard/a/song.mp3 gives
			// song.
			activity.dialogTitle = absolute_path.substring(absolute_path.lastIndexOf("/"),
					absolute_path.length());
			activity.dialogTitle = activity.dialogTitle.replace("/", "");
			activity.dialogTitle = activity.dialogTitle.substring(0, activity.dialogTitle.lastIndexOf("."));
			activity.currentUri = ContactUtils.getRingtoneUri(absolute_path,activity).toString();
			activity.showDialog(0);
		}

	}

	public void onPathChanged(String s){
		activity.pathText.setText(s);
	}
}
