/*
 * Handles the choice made in the avatar source dialog. Index 0 starts the camera, which writes to
 * a timestamped JPEG under /sdcard/DCIM/Camera, using the activity's cameraRequestCode. Index 1
 * opens a chooser to pick and crop an image under request code 107, and index 2 hands over to the
 * activity's onMyPhotoClick. Each branch records a "z36" statistic with its own sub-code, and the
 * camera branch stores the generated photo name on the activity.
 */
package com.miriren.contacts.contactlist;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.miriren.android.location.FileLogger;
import com.miriren.android.provider.StatisticsHelper;
import com.miriren.contacts.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

final class AvatarSourceDialogListener implements DialogInterface.OnClickListener {

    AvatarSourceDialogListener(final HSelfDetailACT activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int index) {
        Intent intent;
        switch (index) {
            case 0: {
                Calendar c = Calendar.getInstance();
                long mTime = new Date().getTime();
                c.setTimeInMillis(mTime);
                // The file name comes from the current local time as yyyy-MM-dd_HH-mm-ss, so two
                // captures within the same second get the same name.
                String dateStr = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(c.getTime());

                File f = new File("/sdcard/DCIM/Camera");

                // The directory is created only when it is absent, so the output file below has a
                // parent to live in.
                if (!f.exists()) {
                    try {
                        f.mkdirs();
                        f.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                this.activity.sPotoName = new StringBuilder(String.valueOf(dateStr)).append(".jpg").toString(); // /sdcard/DCIM/Camera/photoName
                FileLogger.logInfo("HSelfDetailACT", "photoPath == /sdcard/DCIM/Camera/" + this.activity.sPotoName);
                // EXTRA_OUTPUT asks the camera app to save the full image to this file instead of
                // returning it in the result.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File("/sdcard/DCIM/Camera", this.activity.sPotoName)));
                activity.startActivityForResult(intent, this.activity.cameraRequestCode);
                // The sub-code is "2" for the camera, "1" for the gallery and "3" for the app's
                // own photos.
                StatisticsHelper.recordStatistic("z36", "2", "", "", HSelfDetailACT.appContext);
                break;
            }
            case 1: {
                final HSelfDetailACT selfDetail = this.activity;
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // These extras ask for a cropped image returned in the result data rather than as
                // a file; whether they take effect depends on the app that handles the chooser.
                intent.putExtra("crop", "true");
                intent.putExtra("noFaceDetection", true);
                intent.putExtra("return-data", true);
                // The fixed request code 107 differs from the camera's cameraRequestCode, which
                // lets the activity's result handling tell the two apart.
                selfDetail.startActivityForResult(Intent.createChooser(intent, selfDetail.getString(R.string.choose_image)), 107);
                StatisticsHelper.recordStatistic("z36", "1", "", "", HSelfDetailACT.appContext);
                break;
            }
            case 2: {
                this.activity.onMyPhotoClick();
                StatisticsHelper.recordStatistic("z36", "3", "", "", HSelfDetailACT.appContext);
                break;
            }
            // Any other index does nothing and records no statistic.
            default: {
                break;
            }
        }

    }

    private HSelfDetailACT activity;
}
