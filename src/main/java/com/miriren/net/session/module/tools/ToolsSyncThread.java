/*
 * Background sync for HAllToolsACT that refreshes module categories, fills the activity's id,
 * count and name collections, and fetches missing files for the names. The server is asked only
 * while the activity is active and resumed. If HModuleTypeProvider already holds a row with ci=0,
 * the thread posts 0 and stops. Otherwise it reads the rows with pi = 0, takes base paths from the
 * rows with flag 0, downloads each name missing from defaultTag, and ends by posting 886.
 */
package com.miriren.net.session.module.tools;

import android.database.Cursor;

import com.miriren.net.download.ResourceDownloader;
import com.miriren.net.session.module.HModuleTypeProvider;

import java.io.File;
import java.io.IOException;

final class ToolsSyncThread extends Thread {
    private HAllToolsACT toolsActivity;
    /**
     * Set when the ci=0 query returns at least one row; it decides the early exit below.
     */
    private boolean hasLocalEntry = false;

    ToolsSyncThread(HAllToolsACT activity) {
        this.toolsActivity = activity;
    }

    @Override
    public final void run() {
        super.run();
        try {
            if (this.toolsActivity.active && this.toolsActivity.resumed) {
                this.toolsActivity.moduleManager.fetchModuleTypes();
            }
            Cursor cursor = this.toolsActivity.getContentResolver().query(HModuleTypeProvider.CONTENT_URI, null, "ci=0", null, null);
            while (cursor.moveToNext()) {
                // With several matching rows, currentTag ends up holding column 1 of the last one.
                this.toolsActivity.currentTag = cursor.getString(1);
                this.hasLocalEntry = true;
            }
            // This return also skips the 886 message at the end, so only 0 is posted on this path.
            if (this.hasLocalEntry) {
                this.toolsActivity.handler.sendEmptyMessage(0);
                return;
            }
            this.toolsActivity.cursor = this.toolsActivity.getContentResolver().query(HModuleTypeProvider.CONTENT_URI, null, "pi = 0", null, null);
            // Both arrays are sized from the row count, so index stays within bounds while the
            // loop below fills them.
            this.toolsActivity.moduleIds = new String[this.toolsActivity.cursor.getCount()];
            this.toolsActivity.moduleCounts = new String[this.toolsActivity.cursor.getCount()];
            int index = 0;
            while (this.toolsActivity.cursor.moveToNext()) {
                // Column 3 gives the id and column 1 the count for each row, stored at the same
                // index; column 6 is appended to moduleNames.
                this.toolsActivity.moduleIds[index] = this.toolsActivity.cursor.getString(3);
                this.toolsActivity.moduleCounts[index] = this.toolsActivity.cursor.getString(1);
                this.toolsActivity.moduleNames.add(this.toolsActivity.cursor.getString(6));
                index++;
            }
            cursor = this.toolsActivity.getContentResolver().query(HModuleTypeProvider.CONTENT_URI, new String[]{"p"}, "flag = 0", null, null);
            while (cursor.moveToNext()) {
                // Each base path gets a trailing "/" so a name can be appended directly; only the
                // first entry is used below.
                this.toolsActivity.localPaths.add(new StringBuilder(String.valueOf(cursor.getString(0))).append("/").toString());
            }
            cursor.close();
            File file = new File(this.toolsActivity.defaultTag);
            if (!(file.exists() && file.isDirectory())) {
                file.mkdirs();
            }
            for (int j = 0; j < this.toolsActivity.moduleNames.size(); j++) {
                try {
                    if (!hasParentSegment((String) this.toolsActivity.moduleNames.get(j)) && !new File(new StringBuilder(String.valueOf(this.toolsActivity.defaultTag)).append((String) this.toolsActivity.moduleNames.get(j)).toString()).exists()) {
                        // With base "files/" and name "a.png", the file comes from "files/a.png"
                        // and is saved to defaultTag + "a.png". An empty localPaths makes get(0)
                        // throw, and the outer catch then posts 14.
                        ResourceDownloader.downloadFile(new StringBuilder(String.valueOf((String) this.toolsActivity.localPaths.get(0))).append((String) this.toolsActivity.moduleNames.get(j)).toString(), new StringBuilder(String.valueOf(this.toolsActivity.defaultTag)).append((String) this.toolsActivity.moduleNames.get(j)).toString(), this.toolsActivity);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            // After 14 is posted, execution continues to the 886 below, so the handler receives
            // both codes.
            this.toolsActivity.handler.sendEmptyMessage(14);
            e2.printStackTrace();
        }
        this.toolsActivity.handler.sendEmptyMessage(886);
    }

    /**
     * Returns true only when a segment split on / or \ equals "..", and false for null, matching
     * the check in ModulesLoadThread.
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
