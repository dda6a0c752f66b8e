/*
 * Turns the update-check result codes sent to this Handler into UI on the HSettingsACT it holds.
 * Each handled code first calls hideProgress; codes 11, 22 and 44 only show a toast, while 33
 * copies the fields of settingsActivity.updateInfo into the activity and opens a download
 * confirmation dialog. Unknown codes are ignored. updateInfo has to be filled in before code 33
 * arrives.
 */
package com.miriren.contacts.setting;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.Toast;

import com.miriren.contacts.R;

/**
 * 处理版本检查结果
 */

final class UpdateCheckHandler extends Handler {

    private HSettingsACT settingsActivity;

    UpdateCheckHandler(HSettingsACT activity) {
        settingsActivity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 11: {
                // 没有版本信息
                settingsActivity.hideProgress();
                Toast.makeText(settingsActivity,
                        settingsActivity.getResources()
                                .getString(R.string.no_edition_info_ellipsis), 2000).show();
                break;
            }
            case 22: {
                // 已是最新版本
                settingsActivity.hideProgress();
                Toast.makeText(settingsActivity,
                        settingsActivity.getResources().getString(R.string.the_newest_edition), 2000).show();
                break;
            }
            case 33: {
                // 检测到新版本，提示用户下载
                settingsActivity.hideProgress();
                // The update details are copied into activity fields so they outlive this message;
                // updateVersion is also used in the title built below.
                settingsActivity.downloadBaseUrl = settingsActivity.updateInfo.getContent();// 下载目录
                settingsActivity.downloadFileName = settingsActivity.updateInfo.getUrl();// 得到下载地址
                settingsActivity.updateSize = settingsActivity.updateInfo.getFileSize();// 安装包大小
                settingsActivity.updateMemo = settingsActivity.updateInfo.getDescription();// 升级说明
                settingsActivity.updateVersion = settingsActivity.updateInfo.getVersion();// 版本号
                settingsActivity.apkName = settingsActivity.updateInfo.getName();// 安装包名
                // The title is the new_edition_detected text, the version and the
                // comma_would_you_download text joined with no separators added.
                String title = settingsActivity.getResources().getString(R.string.new_edition_detected)
                        + settingsActivity.updateVersion + settingsActivity.getResources().getString(R.string.comma_would_you_download);
                // The delete layout is reused as the confirmation body, and both buttons get
                // confirmClickListener; the buttons are stored on the activity because
                // UpdateDownloadClickListener tells them apart by comparing the clicked view with
                // confirmYesButton and confirmNoButton.
                settingsActivity.confirmView = settingsActivity.getLayoutInflater().inflate(R.layout.delete, null);
                settingsActivity.confirmYesButton = (Button) settingsActivity.confirmView.findViewById(R.id.confirmyes);
                settingsActivity.confirmNoButton = (Button) settingsActivity.confirmView.findViewById(R.id.confirmno);
                settingsActivity.confirmYesButton.setOnClickListener(settingsActivity.confirmClickListener);
                settingsActivity.confirmNoButton.setOnClickListener(settingsActivity.confirmClickListener);
                // The dialog is kept in confirmDialog so the button listener can dismiss it later.
                settingsActivity.confirmDialog = new AlertDialog.Builder(settingsActivity)
                        .setIcon(R.drawable.alert_dialog_icon).setTitle(title).setView(settingsActivity.confirmView)
                        .create();
                settingsActivity.confirmDialog.show();
                Toast.makeText(settingsActivity,
                        settingsActivity.getResources().getString(
                                R.string.you_geng_xin), 2000).show();
                break;
            }
            case 44: {
                // 网络连接失败
                settingsActivity.hideProgress();
                Toast.makeText(settingsActivity,
                        settingsActivity.getResources().getString(R.string.net_connection_failed_ellipsis), 2000).show();
                break;
            }
            default:
                break;
        }
    }
}
