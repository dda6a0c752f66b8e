package com.miriren.net.session.module.tools;

import com.miriren.net.download.ResourceDownloader;
import com.miriren.net.session.module.ApkDownloader;
import com.miriren.net.session.module.ApkInfo;
import com.miriren.net.session.module.pool.download.ModuleConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the tools tab: module list of category 0 from the server (a failure only sets
 * loadFailed), the rows from the database, the missing icons; then message 5.
 */
final class DownloadListLoadThread extends Thread {
    private HToolsACT activity;

    DownloadListLoadThread(HToolsACT activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        super.run();
        this.activity.loadFailed = false;
        try {
            this.activity.moduleManager.fetchModuleList("0", "0", null);
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.loadFailed = true;
        }
        List list = ApkDownloader.refreshTasks();
        List urls = new ArrayList();
        List names = new ArrayList();
        String iconDir = ModuleConfig.getIconDir();
        File dir = new File(iconDir);
        if (!(dir.exists() && dir.isDirectory())) {
            dir.mkdirs();
        }
        for (int i = 0; i < list.size(); i++) {
            ApkInfo info = (ApkInfo) list.get(i);
            // downpath is the package base path plus the file name
            String base = info.url.substring(0, info.url.lastIndexOf('/') + 1);
            urls.add(base);
            names.add(info.fileName);
            try {
                if (!hasParentSegment(info.versionName) && !new File(iconDir + info.versionName).exists()) {
                    ResourceDownloader.downloadFile(base + info.versionName, iconDir + info.versionName, this.activity);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        this.activity.items = list;
        this.activity.baseUrls = urls;
        this.activity.fileNames = names;
        this.activity.handler.sendEmptyMessage(5);
    }

    private static boolean hasParentSegment(String name) {
        if (name == null) {
            return false;
        }
        for (String part : name.split("[/\\\\]")) {
            if ("..".equals(part)) {
                return true;
            }
        }
        return false;
    }
}
