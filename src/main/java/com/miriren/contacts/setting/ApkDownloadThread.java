package com.miriren.contacts.setting;

import java.io.File;
import java.io.IOException;

import com.miriren.net.download.ResourceDownloader;

/**
 * 下载APK安装包线程
 */
final class ApkDownloadThread extends Thread {
    private UpdateDownloadClickListener owner;

    ApkDownloadThread(UpdateDownloadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        super.run();

        owner.settingsActivity.apkPath = owner.settingsActivity.apkDir + owner.settingsActivity.apkName + ".apk";
        File apkFile = new File(owner.settingsActivity.apkPath);
        if (apkFile.exists()) {
            owner.settingsActivity.downloadHandler.sendEmptyMessage(4);
        } else {
            try {
                boolean succeed = ResourceDownloader.downloadFile(owner.settingsActivity.downloadBaseUrl
                        + owner.settingsActivity.downloadFileName, owner.settingsActivity.apkPath,
                        owner.settingsActivity);
                if (succeed) {
                    owner.settingsActivity.downloadHandler.sendEmptyMessage(4);
                } else {
                    owner.settingsActivity.downloadHandler.sendEmptyMessage(5);
                }
            } catch (IOException e) {
                e.printStackTrace();
                owner.settingsActivity.downloadHandler.sendEmptyMessage(5);
            }
        }
    }
}
