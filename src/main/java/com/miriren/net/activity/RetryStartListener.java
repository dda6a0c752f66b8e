/*
 * Dialog button listener that leaves the image-grid activity for the screen prepared in
 * nextIntent, then finishes so the activity is not kept on the back stack.
 */
package com.miriren.net.activity;

import android.content.DialogInterface;

final class RetryStartListener implements DialogInterface.OnClickListener {
	private HanimeMdimgActivity activity;
	RetryStartListener(HanimeMdimgActivity activity) {
		this.activity=activity;
	}
	public final void onClick(DialogInterface dialog, int whichButton) {
		activity.startActivity(activity.nextIntent);	
		activity.finish();
	}
}
