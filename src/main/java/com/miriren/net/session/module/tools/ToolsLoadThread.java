package com.miriren.net.session.module.tools;

import com.miriren.net.download.ResourceDownloader;

import java.io.File;
import java.io.IOException;

/**
 * Fetches the icons of the child categories that are not on the card yet, then has the list
 * rebuilt (886).
 */
final class ToolsLoadThread extends Thread {
    private HAllToolsACT toolsActivity;

    ToolsLoadThread(HAllToolsACT activity) {
        this.toolsActivity = activity;
    }

    @Override
    public final void run() {
        super.run();
        File file = new File(this.toolsActivity.defaultTag);
        if (!(file.exists() && file.isDirectory())) {
            file.mkdirs();
        }
        // one base path, from the flag = 0 row
        String basePath = this.toolsActivity.localPaths.size() > 0 ? (String) this.toolsActivity.localPaths.get(0) : "";
        for (int j = 0; j < this.toolsActivity.moduleNames.size(); j++) {
            String icon = (String) this.toolsActivity.moduleNames.get(j);
            try {
                if (!hasParentSegment(icon) && !new File(this.toolsActivity.defaultTag + icon).exists()) {
                    ResourceDownloader.downloadFile(basePath + icon, this.toolsActivity.defaultTag + icon, this.toolsActivity);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        this.toolsActivity.handler.sendEmptyMessage(886);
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
