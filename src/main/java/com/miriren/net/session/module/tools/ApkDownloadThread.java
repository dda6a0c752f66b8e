/*
 * Downloads the APK at selectedPosition for HToolsACT on a background thread, building the URL
 * from the matching baseUrls and fileNames entries and writing the file to apkPath. Success is
 * judged only by whether a file exists at apkPath afterwards: the thread posts 2 to the activity's
 * handler if it does and 3 if it does not.
 */
package com.miriren.net.session.module.tools;

import com.miriren.net.download.ResourceDownloader;

import java.io.File;
import java.io.IOException;

final class ApkDownloadThread extends Thread {
    private HToolsACT activity;

    ApkDownloadThread(HToolsACT activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        super.run();
        try {
            ResourceDownloader.downloadFile(new StringBuilder(String.valueOf((String) this.activity.baseUrls.get(this.activity.selectedPosition))).append((String) this.activity.fileNames.get(this.activity.selectedPosition)).toString(), this.activity.apkPath, this.activity);
        } catch (IOException e) {
            // An IOException is only printed; the existence check below still decides which code
            // is posted.
            e.printStackTrace();
        }
        if (new File(this.activity.apkPath).exists()) {
            this.activity.handler.sendEmptyMessage(2);
        } else {
            this.activity.handler.sendEmptyMessage(3);
        }
    }
}
