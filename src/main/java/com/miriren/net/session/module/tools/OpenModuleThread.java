/*
 * Builds an ApkInfo for the module at selectedPosition, queues it for download, and posts a
 * notification that opens HToolsACT. The URL joins moduleVersion and the fileNames entry, and the
 * file name is the text after the last '/' (char 47). Column 11 of the repositioned cursor goes
 * into md5, which DownloadListAdapter later parses as the rating.
 */
package com.miriren.net.session.module.tools;

import com.miriren.contacts.R;
import com.miriren.net.session.module.ApkDownloader;
import com.miriren.net.session.module.ApkInfo;
import com.miriren.net.session.module.pool.download.ModuleConfig;

final class OpenModuleThread extends Thread {
    private HAllModulesACT activity;

    OpenModuleThread(HAllModulesACT activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ApkInfo apkInfo = new ApkInfo();
        apkInfo.url = new StringBuilder(String.valueOf(this.activity.moduleVersion)).append((String) this.activity.fileNames.get(this.activity.selectedPosition)).toString();
        // With url "base/x.apk", lastIndexOf gives the index of the slash, so fileName becomes
        // "x.apk"; a url with no slash yields index -1 and keeps the whole string.
        apkInfo.fileName = apkInfo.url.substring(apkInfo.url.lastIndexOf(47) + 1);
        apkInfo.versionName = (String) this.activity.fileList.get(this.activity.selectedPosition);
        apkInfo.iconUrl = this.activity.appInfo;
        apkInfo.title = this.activity.appName;
        apkInfo.description = "2";
        System.out.println("url = " + apkInfo.url + " fname = " + apkInfo.fileName + " icon = " + apkInfo.versionName + " name = " + apkInfo.title + " info = " + apkInfo.iconUrl);
        // moveToPosition is needed because ModulesLoadThread leaves the cursor past its last row.
        this.activity.moduleCursor.moveToPosition(this.activity.selectedPosition);
        apkInfo.md5 = this.activity.moduleCursor.getString(11);
        ApkDownloader downloader = ApkDownloader.obtain(apkInfo);
        // When obtain gives null, nothing is queued, but the notification is still shown.
        if (downloader != null) {
            downloader.enqueue();
        }
        ModuleConfig.showNotification(this.activity, this.activity.getResources().getString(R.string.isdown), this.activity.appName, HToolsACT.class);
    }
}
