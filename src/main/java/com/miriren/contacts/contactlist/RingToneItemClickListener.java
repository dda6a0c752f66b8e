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

		// The list position, kept as a string, is the key into ringToneMap for the URI.
		activity.ringToneName = arg0.getItemAtPosition(arg2).toString();
		activity.ringTonePosition = String.valueOf(arg2);
		activity.ringToneUri = activity.ringToneMap.get(activity.ringTonePosition);
		// This assumes a four-character extension such as ".mp3": "song.mp3" becomes "song". A
		// name shorter than four characters throws.
		activity.songTitle = activity.ringToneName.substring(0, activity.ringToneName.length() - 4);
		activity.showDialog(0);

	}
}
