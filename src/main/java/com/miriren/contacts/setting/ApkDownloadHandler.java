package com.miriren.contacts.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.miriren.contacts.R;

import java.io.File;

/**
 * 处理新版本下载结果: 4 安装, 5 下载失败
 */
final class ApkDownloadHandler extends Handler {

    private HSettingsACT settingsActivity;

    ApkDownloadHandler(HSettingsACT activity) {
        settingsActivity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 4: {
                settingsActivity.hideProgress();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(settingsActivity.apkPath)),
                        "application/vnd.android.package-archive");
                settingsActivity.startActivity(intent);
                break;
            }
            case 5: {
                settingsActivity.hideProgress();
                Toast.makeText(settingsActivity, R.string.downloadFailure, Toast.LENGTH_LONG).show();
                break;
            }
            default:
                break;
        }
    }
}
