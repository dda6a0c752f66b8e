/*
 * Handles status codes for HToolsACT on the UI thread. Code 2 closes the progress dialog and opens
 * the APK at apkPath with a VIEW intent of the package-archive MIME type. Code 3 closes the dialog
 * and shows a download error, 5 closes it and calls onDownloadFinished, and 6 refreshes the
 * adapter. Code 7 installs the ApkInfo carried in msg.obj only when the activity is not active.
 */
package com.miriren.net.session.module.tools;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.miriren.contacts.R;
import com.miriren.net.session.module.ApkInfo;

import java.io.File;

final class ToolsMessageHandler extends Handler {
    private HToolsACT activity;

    ToolsMessageHandler(HToolsACT activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        Intent intent;
        switch (msg.what) {
            case 2:
                // The progress dialog is dismissed without a null check, so it must exist when
                // code 2, 3 or 5 arrives.
                this.activity.progressDialog.dismiss();
                HToolsACT hToolsACT = this.activity;
                String str = this.activity.apkPath;
                intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(Uri.fromFile(new File(str)), "application/vnd.android.package-archive");
                hToolsACT.startActivity(intent);
                break;
            case 3:
                this.activity.progressDialog.dismiss();
                Toast.makeText(this.activity, R.string.err_download, 1).show();
                break;
            case 5:
                this.activity.progressDialog.dismiss();
                this.activity.onDownloadFinished();
                break;
            case 6:
                this.activity.adapter.notifyDataSetChanged();
                break;
            case 7:
                // While the activity is active, the ApkInfo in msg.obj is dropped without being
                // installed.
                ApkInfo a = (ApkInfo) msg.obj;
                if (!this.activity.active) {
                    a.installApk();
                    break;
                }
                break;
        }
        super.handleMessage(msg);
    }
}
