package com.miriren.contacts.contactlist;

import android.view.View;
import android.widget.AdapterView;

final class RingToneItemClickListener implements AdapterView.OnItemClickListener {

	private HSystemInRingToneACT activity;
	RingToneItemClickListener(HSystemInRingToneACT act){
		this.activity=act;
	}
	public final void onItemClick(AdapterView<?> arg0, View arg1, 
			int arg2, long arg3) {

		// The list position, kept as a string, is the key into songUris for the URI.
		activity.currentTitle = arg0.getItemAtPosition(arg2).toString();
		activity.selectedPath = String.valueOf(arg2);
		activity.currentUri = (String) activity.songUris.get(activity.selectedPath);
		// This assumes a four-character extension such as ".mp3": "song.mp3" becomes "song". A
		// name shorter than four characters throws.
		activity.dialogTitle = activity.currentTitle.substring(0, activity.currentTitle.length() - 4);
		activity.showDialog(0);

	}
}
