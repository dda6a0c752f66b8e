/*
 * Handles the yes and no buttons of the update confirmation by comparing the clicked view with the
 * buttons stored on the activity. Yes records a statistic, swaps the confirmation for a download
 * progress dialog and, when external storage is mounted, makes sure apkDir exists and starts an
 * ApkDownloadThread; no only dismisses the dialog.
 */
package com.miriren.contacts.setting;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.miriren.android.provider.StatisticsHelper;
import com.miriren.contacts.R;

import java.io.File;

/**
 * 确认是否下载新版本
 */

final class UpdateDownloadClickListener implements View.OnClickListener {

    final HSettingsACT settingsActivity;

    UpdateDownloadClickListener(HSettingsACT activity) {
        settingsActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (v == settingsActivity.confirmYesButton) {
            StatisticsHelper.recordStatistic("z27", "", "", "", settingsActivity);
            settingsActivity.confirmDialog.dismiss();
            settingsActivity.hideProgress();
            // createProgressDialog runs only when no dialog exists yet, and the check after it
            // skips the setup if progressDialog is still null.
            if (settingsActivity.progressDialog == null)
                settingsActivity.createProgressDialog();
            if (settingsActivity.progressDialog != null) {
                settingsActivity.progressDialog.setTitle(R.string.isdown);
                settingsActivity.progressInfo.setText(R.string.isdowninfo);
                settingsActivity.progressDialog.show();
            }
            // Without mounted external storage a toast is shown and no download thread starts.
            String sdCardStatus = Environment.getExternalStorageState();
            if (!sdCardStatus.equals(Environment.MEDIA_MOUNTED)) {
                Toast.makeText(settingsActivity, settingsActivity.getString(R.string.Unable_to_find_SD_card),
                        2000).show();
            } else {
                File apkDir = new File(settingsActivity.apkDir);
                if (!apkDir.exists()) {
                    // mkdir creates only the last directory level, so the parent of apkDir has to
                    // exist already.
                    apkDir.mkdir();
                }
                try {
                    // The thread is given this listener; start() on a thread already started
                    // throws IllegalThreadStateException, which is caught and printed.
                    settingsActivity.downloadThread = new ApkDownloadThread(this);
                    settingsActivity.downloadThread.start();
                } catch (IllegalThreadStateException e) {
                    e.printStackTrace();
                }
            }
        } else if (v == settingsActivity.confirmNoButton) {
            settingsActivity.confirmDialog.dismiss();
        }
    }
}
