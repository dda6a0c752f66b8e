/*
 * Background loader for HAllModulesACT that refreshes and reads the module list and then fetches
 * missing icon files. It asks moduleManager for a fresh list only while the activity is active and
 * resumed. It then queries HModulesProvider for the category in moduleId, resolves a base path
 * into moduleVersion, and fills fileList and fileNames from the cursor. Icons not yet in
 * defaultTag are downloaded one at a time, and 886 is always posted at the end so the handler can
 * bind the cursor.
 */
package com.miriren.net.session.module.tools;

import android.database.Cursor;

import com.miriren.net.download.ResourceDownloader;
import com.miriren.net.session.module.HModulesProvider;

import java.io.File;
import java.io.IOException;

final class ModulesLoadThread extends Thread {
    private HAllModulesACT activity;

    ModulesLoadThread(HAllModulesACT activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        super.run();
        try {
            if (this.activity.active && this.activity.resumed) {
                this.activity.moduleManager.fetchModuleList(this.activity.moduleId, "0", this.activity.moduleCount);
            }
            // A null or empty moduleId is replaced by "0", and the query then uses the literal
            // category 0 instead of a bound argument.
            if (!"".equals(this.activity.moduleId) && this.activity.moduleId != null) {
                this.activity.moduleCursor = this.activity.getContentResolver().query(HModulesProvider.CONTENT_URI, null, "ci = ? and flag is null", new String[]{this.activity.moduleId}, null);
            } else {
                this.activity.moduleId = "0";
                this.activity.moduleCursor = this.activity.getContentResolver().query(HModulesProvider.CONTENT_URI, null, "ci = 0 and flag is null", null, null);
            }
            // The base path is computed only while moduleVersion is still null. If several rows
            // have flag 0, the last one's column 18 wins, and a slash is added, so "icons" becomes
            // "icons/".
            if (this.activity.moduleVersion == null) {
                Cursor cursor = this.activity.getContentResolver().query(HModulesProvider.CONTENT_URI, null, "flag = 0", null, null);
                while (cursor.moveToNext()) {
                    this.activity.moduleVersion = new StringBuilder(String.valueOf(cursor.getString(18))).append("/").toString();
                }
                cursor.close();
            }
            // This loop leaves the cursor past its last row and appends to the lists without
            // clearing them first.
            while (this.activity.moduleCursor.moveToNext()) {
                this.activity.fileList.add(this.activity.moduleCursor.getString(13));
                this.activity.fileNames.add(this.activity.moduleCursor.getString(14));
            }
            File file = new File(this.activity.defaultTag);
            if (!(file.exists() && file.isDirectory())) {
                file.mkdirs();
            }
            for (int i = 0; i < this.activity.fileList.size(); i++) {
                try {
                    // Names with a ".." segment are skipped so each target stays inside
                    // defaultTag, and files already on disk are not fetched again. For example,
                    // "a.png" is fetched from moduleVersion + "a.png" and saved to defaultTag +
                    // "a.png".
                    if (!hasParentSegment((String) this.activity.fileList.get(i)) && !new File(new StringBuilder(String.valueOf(this.activity.defaultTag)).append((String) this.activity.fileList.get(i)).toString()).exists()) {
                        ResourceDownloader.downloadFile(new StringBuilder(String.valueOf(this.activity.moduleVersion)).append((String) this.activity.fileList.get(i)).toString(), new StringBuilder(String.valueOf(this.activity.defaultTag)).append((String) this.activity.fileList.get(i)).toString(), this.activity);
                    }
                } catch (IOException e) {
                    // A failed download is only printed, and the loop moves on to the next name.
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
        }
        // Any other exception is swallowed by the outer catch, so this line is still reached and
        // the handler always gets 886.
        this.activity.handler.sendEmptyMessage(886);
    }

    /**
     * Splits on both slash and backslash and returns true only for a segment equal to "..", so
     * "x..y" passes and "a/../b" does not; null returns false.
     */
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
