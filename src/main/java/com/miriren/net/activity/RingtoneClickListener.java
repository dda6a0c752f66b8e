/*
 * Handles a tap on the ringtone play control as a toggle: a second tap stops playback, otherwise
 * the ringtone plays from local storage or is downloaded first. Clearing settingActive cancels a
 * pending set-as-ringtone run, since RingtoneDownloadThread checks that flag before reporting and
 * deletes its file when it is false. External storage must be mounted, or the tap only shows a
 * toast.
 */
package com.miriren.net.activity;

import android.app.ProgressDialog;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.miriren.android.location.ContactUtils;
import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;

final class RingtoneClickListener implements
        View.OnClickListener {

    final HRingtoneListActivity activity;

    RingtoneClickListener(
            final HRingtoneListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(activity,
                    R.string.toast_nosdcard, Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        HRingtoneListActivity.settingActive = false;

        FileLogger.logDebug(
        		"HRingtoneListActivity",
                "Click\t-----\t");

        // playing is switched before acting, so it becomes true even when the tap only starts a
        // download.
        if (activity.playing) {
            activity.playing = false;

            activity.stopPlaying();
        } else {
            activity.playing = true;

            // play a finished download first, then a partial one, else download it
            if (ContactUtils.fileExists(
                    "/sdcard/ringtones/", activity.currentItem.getLabel()
                            + "." + activity.currentItem.getFormat())) {
                // With label song and format mp3 this is /sdcard/ringtones/song.mp3; the fallback
                // below checks /sdcard/miriren/temp/song.mp3.tmp.
                activity.playPath = "/sdcard/ringtones/"
                        + activity.currentItem.getLabel() + "."
                        + activity.currentItem.getFormat();

                activity.startPlaying();

            } else if (ContactUtils.fileExists(
                    "/sdcard/miriren/temp/",
                    activity.currentItem.getLabel() + "."
                            + activity.currentItem.getFormat() + ".tmp")) {
                activity.playPath = "/sdcard/miriren/temp/"
                        + activity.currentItem.getLabel() + "."
                        + activity.currentItem.getFormat() + ".tmp";

                activity.startPlaying();
            } else {
                FileLogger.logDebug(
                        "HRingtoneListActivity",
                        "this ring is not download , start download.....");

                // The progress dialog is created only if none exists yet, with the activity's key
                // listener attached.
                if (activity.progressDialog == null) {
                    activity.progressDialog = ProgressDialog
                            .show(activity,
                                    "",
                                    activity.getString(
                                            R.string.loading),
                                    true);
                    activity.progressDialog.setOnKeyListener(
                            activity.dialogKeyListener);
                }

                // When downloadingPosition already equals this position, no second download
                // starts; playAfterDownload is set instead.
                if (HRingtoneListActivity.downloadingPosition != activity.position) {
                    final Thread RingtoneDownloadThread = new RingDownloadThread(this);
                    RingtoneDownloadThread.start();
                } else {

                    HRingtoneListActivity.playAfterDownload = true;


                }
            }
        }

    }
}
