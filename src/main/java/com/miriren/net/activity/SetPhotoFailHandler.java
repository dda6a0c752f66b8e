/*
 * Any message shows the failure toast, then dismisses the progress dialog opened by
 * DefinePortraitClickListener. The field is nulled so it is never dismissed twice.
 */
package com.miriren.net.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.miriren.contacts.R;

 final class SetPhotoFailHandler extends Handler {
	 SetPhotoFailHandler(HCutPhotoACT act){
		this.cutPhotoAct=act;
	}
	private  HCutPhotoACT cutPhotoAct;
    /* Throw up a toast and close the progress dialog. */
	public final void handleMessage(Message message) {
		Toast.makeText(cutPhotoAct, R.string.failed_to_set_photo_please_check, Toast.LENGTH_LONG).show();
        if (cutPhotoAct.backDialog != null)
        {
        	cutPhotoAct.backDialog.dismiss();
        	cutPhotoAct.backDialog = null;
        }
        
	}
}
