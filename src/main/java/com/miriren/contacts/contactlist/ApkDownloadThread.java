/*
 * Builds the local APK path from the activity's download directory and version code, then either
 * reuses a file already at that path or downloads it there. It reports the outcome to the
 * activity's resultHandler, since this thread runs apart from the UI. Message 4 is sent when the
 * file exists or the download completes, and 5 when the download returns false or throws.
 */
package com.miriren.contacts.contactlist;

import com.miriren.net.download.ResourceDownloader;

import java.io.File;
import java.io.IOException;

final class ApkDownloadThread extends Thread {

    ApkDownloadThread(final ContactListDownloadDialogListener dialogListener) {
        this.holder = dialogListener;
    }

    @Override
    public final void run() {
        super.run();
        // The path is directory + versionCode + ".apk" with no separator inserted: directory "/x/"
        // and version 12 give "/x/12.apk". It is stored on the activity, and the file check and
        // the download below both use it.
        holder.activity.apkPath = new StringBuilder(String.valueOf(holder.activity.apkDirectory)).append(holder.activity.versionCode).append(".apk").toString();
        final File apkFile = new File(holder.activity.apkPath);
        if (apkFile.exists()) {
            holder.activity.resultHandler.sendEmptyMessage(4);
        } else {
            try {
                // The URL is the update info's content followed by apkUrl, and the bytes are
                // written to apkPath.
                final boolean downloadComplete = ResourceDownloader.downloadFile(new StringBuilder(String.valueOf(holder.activity.updateInfo.getContent())).append(holder.activity.apkUrl).toString(), holder.activity.apkPath, holder.activity);

                if (downloadComplete) {
                    holder.activity.resultHandler.sendEmptyMessage(4);
                } else {
                    holder.activity.resultHandler.sendEmptyMessage(5);
                }
            } catch (IOException ioe) {
                // An I/O failure is reported with the same message 5 as a download that returned
                // false.
                ioe.printStackTrace();
                holder.activity.resultHandler.sendEmptyMessage(5);
            }
        }
    }

    private ContactListDownloadDialogListener holder;
}
