/*
 * Crops the photo shown by HCutPhotoACT to the rectangle of its crop-window button, scales the
 * crop to 200 by 200, shows the unscaled crop and saves the scaled one to a file. It works only
 * through the activity's shared fields: it frees the old resultBitmap, fills cropBitmap and
 * resultBitmap, and stores the saved path in tempName, which PhotoUploadThread reads to upload the
 * picture.
 */
package com.miriren.net.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.miriren.android.location.ContactUtils;
import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;

import java.io.IOException;

final class CropClickListener implements View.OnClickListener {
	private HCutPhotoACT activity;

	CropClickListener(final HCutPhotoACT activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {

		// The previous result is freed first because resultBitmap is replaced further down on each
		// successful click.
		ContactUtils.recycleBitmap(activity.resultBitmap);

		// getLeft and getTop are relative to the button's parent and are used directly as pixel
		// coordinates in displayBitmap; a rectangle running past the bitmap's edges makes
		// createBitmap throw, which leads to the toast below.
		final int x = activity.cropWindowButton.getLeft();
		final int y = activity.cropWindowButton.getTop();
		final int w = activity.cropWindowButton.getWidth();
		final int h = activity.cropWindowButton.getHeight();

		FileLogger.logInfo("HCutPhotoACT", "x,y,w,h: " + x + " " + y + " " + w
				+ " " + h);
		// Only logged: with h = 300 and density 1.5, (300 - 0.5) / 1.5 = 199.67, truncated to 199.
		Log.i("HCutPhotoACT", "a = " + activity.displayBitmap.getWidth()
				+ " mW = " + w + " mX = " + x + "scale = " + activity.density
				+ " (int)((mH-0.5f)/scale) = "
				+ (int) ((h - 0.5f) / activity.density));

		try {
			// Arguments are passed as width then height, matching the crop window.
			activity.cropBitmap = Bitmap.createBitmap(activity.displayBitmap, x, y, w, h);
		} catch (Exception e) {

			Toast.makeText(activity, R.string.image_select_area_error,
					Toast.LENGTH_LONG).show();

			FileLogger.logInfo("hll", "cropPhotoClick Image createBitmap selection area error!");

			ContactUtils.recycleBitmap(activity.cropBitmap);

			return;
		}

		
		try {
			activity.resultBitmap = HCutPhotoACT.scaleBitmap(activity.cropBitmap, 200, 200);
		} catch (Exception e) {

			Toast.makeText(activity, R.string.image_select_area_error,
					Toast.LENGTH_LONG).show();

			FileLogger.logInfo("hll", "cropPhotoClick changeBitMap Image selection area error!");

			ContactUtils.recycleBitmap(activity.cropBitmap);
			ContactUtils.recycleBitmap(activity.resultBitmap);
			
			return;
		}
		
		Log.i("dawn", "bitmapCroped.getDensity() = " + activity.resultBitmap.getDensity() + " bitmapCroped.getRowBytes() = " + activity.resultBitmap.getRowBytes());
		// The view shows cropBitmap, not the 200 by 200 resultBitmap that is written to disk.
		activity.croppedImageView.setImageBitmap(activity.cropBitmap);

		try {
			activity.tempName = HCutPhotoACT.saveBitmapToFile(
					activity.photoBaseName, activity.resultBitmap);
			FileLogger.logInfo("HCutPhotoACT","sIconPath  =  " + activity.tempName);
		} catch (IOException e) {
			FileLogger.logInfo("miriren","~~ exception ~~ --------");
			e.printStackTrace();
		}



	}
}
