/*
 * Dialog button listener for the image-grid activity whose click takes no action of its own.
 */
package com.miriren.net.activity;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
	private HanimeMdimgActivity activity;
	DialogCancelListener(HanimeMdimgActivity activity) {
		this.activity=activity;
	}
	public final void onClick(DialogInterface dialog, int whichButton) {
	}
}
