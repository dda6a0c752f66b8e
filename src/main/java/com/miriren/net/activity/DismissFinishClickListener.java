/*
 * Closes the activity's alert dialog and then finishes the crop activity when the dialog button is
 * pressed.
 */
package com.miriren.net.activity;

import android.content.DialogInterface;

 final class DismissFinishClickListener  implements DialogInterface.OnClickListener {
	 DismissFinishClickListener(HCutPhotoACT act){
		this.cutPhotoAct=act;
	}
private  HCutPhotoACT cutPhotoAct;

	public final void onClick(DialogInterface dialog, int which) {
		cutPhotoAct.alertDialog.dismiss();
		cutPhotoAct.finish();
	}
}
