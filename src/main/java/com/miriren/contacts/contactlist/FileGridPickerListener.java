/*
 * When a file is picked in the image grid, opens HCutPhotoACT for it. The intent carries the
 * file's absolute path, its name and the grid activity's mobile2 value, and the launch uses
 * request code 1, so the result returns to the grid activity. Path changes are ignored.
 */
package com.miriren.contacts.contactlist;

import android.content.Intent;
import android.util.Log;

import com.miriren.android.view.FileSelectListener;
import com.miriren.net.activity.HCutPhotoACT;

import java.io.File;

final class FileGridPickerListener implements FileSelectListener {

    FileGridPickerListener(final HFileImageGridACT gridACT) {
        this.activity = gridACT;
    }

    @Override
    public final void onFileSelected(File file) {
        Log.i("miriren", "f.getAbsolutePath()" + file.getAbsolutePath());
        final HFileImageGridACT gridACT = this.activity;
        final String absolutePath = file.getAbsolutePath();
        final String name = file.getName();
        Intent intent = new Intent();
        // The extra keys "photodirectory", "fileName" and "mobile" are the names under which
        // HCutPhotoACT finds these values in its intent.
        intent.putExtra("photodirectory", absolutePath);
        intent.putExtra("fileName", name);
        intent.putExtra("mobile", gridACT.mobile2);
        intent.setClass(gridACT, HCutPhotoACT.class);
        gridACT.startActivityForResult(intent, 1);
    }

    @Override
    public final void onPathChanged(String path) {

    }

    private HFileImageGridACT activity;

}
