package com.miriren.net.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.miriren.android.location.FileLogger;
import com.miriren.android.provider.StatisticsHelper;
import com.miriren.contacts.R;

/**
 * Implements a click listener to the "Define Portrait" button on the interface.
 * This listener opens up a progress dialogue and sends the picture to the server.
 */
 final class DefinePortraitClickListener implements View.OnClickListener {
	private  HCutPhotoACT cutPhotoAct;

	DefinePortraitClickListener(HCutPhotoACT act) {	
		this.cutPhotoAct = act;
	}
	
    //------------------------------------------------------------------------------------------------------
    /* Opens a progress dialog and launches the image uploading thread. */
	public final void onClick(View button) {
		// Any exception is only printed, so a failure leaves no dialog shown and nothing uploaded.
		try{
			// Display progress dialog reporting loading status.
			// Use photo upload thread in attempt to upload to server.
			FileLogger.logInfo("HCutPhotoACT", "Gona implement definePortrait();");
			// The path and name are cleared before checking the temp image, so a stale result
			// cannot be reused by the upload.
			cutPhotoAct.photoPath = "";
			cutPhotoAct.iconFileName ="";   //Reset image name.
			// A null or empty tempName means nothing has been cropped yet; only a toast is shown.
			if ((cutPhotoAct.tempName == null) || (cutPhotoAct.tempName.equals(""))) 
			{
				// if no image exist
				Toast.makeText(cutPhotoAct, R.string.cut_image, Toast.LENGTH_LONG).show();
			}else { // call thread to upload and set photo
				cutPhotoAct.backDialog = ProgressDialog.show(cutPhotoAct, "", cutPhotoAct.getString(R.string.loading),true);
				// The key listener lets the back key act on the progress dialog while the upload
				// runs.
				cutPhotoAct.backDialog.setOnKeyListener(new CutPhotoKeyListener(cutPhotoAct));
				(new PhotoUploadThread(cutPhotoAct)).start();
			}
			// The event is recorded whether or not an upload started.
			StatisticsHelper.recordStatistic("z11", "", "", "", cutPhotoAct);
		}catch(Exception e){e.printStackTrace();}
	}
}
