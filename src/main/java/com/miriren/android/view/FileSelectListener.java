/*
 * Notified by the file tree views when a file is picked, and by the list view when the browsed
 * directory changes.
 */
package com.miriren.android.view;

import java.io.File;

public interface FileSelectListener {
	public void onFileSelected(File  path);
	public void onPathChanged(String path);

}
