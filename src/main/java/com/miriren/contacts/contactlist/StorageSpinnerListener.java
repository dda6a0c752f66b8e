/*
 * Switches the ringtone screen between the file browser and the system song list when the storage
 * spinner changes. Position 0 shows the file tree and labels the mode local. If external storage
 * is mounted, the path label shows the tree's current path; if not, a toast reports no SD card.
 * Any other position shows the song list, labels the mode system and blanks the path.
 */
package com.miriren.contacts.contactlist;

import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.miriren.contacts.R;

final class StorageSpinnerListener implements AdapterView.OnItemSelectedListener{

	private HSystemInRingToneACT activity;
	StorageSpinnerListener(HSystemInRingToneACT act){
		this.activity=act;
	}
	public final void onItemSelected(AdapterView<?> a, View v, int p,
			long l) {
		if (p == 0) {
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				Toast toast = Toast
						.makeText(
								activity,
								activity.getString(R.string.Unable_to_find_SD_card),
								2000);
				toast.show();
			} else {
				if (activity.fileTreeList.getCurrentPath().equals("/sdcard")) {
					activity.pathText.setText("/sdcard");
				} else {
					activity.pathText.setText(activity.fileTreeList.getCurrentPath());
				}
				activity.pathText.invalidate();
			}
			activity.modeText.setText(activity.getString(R.string.local));
			activity.songListView.setVisibility(View.GONE);
			activity.fileTreeList.setVisibility(View.VISIBLE);
			System.out.println(" path = " + activity.fileTreeList.getCurrentPath());
		} else {
			System.out.println(" path = " + activity.fileTreeList.getCurrentPath());
			activity.pathText.setText("");
			activity.modeText.setText(activity.getString(R.string.system));
			activity.songListView.setVisibility(View.VISIBLE);
			activity.fileTreeList.setVisibility(View.GONE);
		}

	}

	/**
	 * When nothing is selected, the current view stays as it is.
	 */
	public final void onNothingSelected(AdapterView<?> arg0) {
	}

}
