package com.miriren.contacts.setting;

import android.database.Cursor;
import android.net.Uri;

import com.miriren.android.location.ContactUtils;
import com.miriren.android.provider.ContactRecord;
import com.miriren.android.provider.ContactsTotalUri;
import com.miriren.contacts.service.Hdcservice;

/**
 * 提交登录请求并通知结果的线程
 */
final class LoginThread extends Thread {
    private HSettingsACT activity;

    LoginThread(HSettingsACT activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        super.run();

        ContactRecord record = new ContactRecord();
        record.setTitle("3");
        record.setSender("4");
        Uri uri = ContactsTotalUri.selfUri;
        String projection[] = {"number"};
        String mobile = null;
        Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
        while (cursor.moveToNext()) {
            mobile = cursor.getString(0);
        }
        cursor.close();
        record.setTimestamp(mobile);
        record.setBody(ContactUtils.getVersionResource(activity));
        record.setCategory(Hdcservice.subscriberId);
        record.setDetail("1");
        try {
            activity.updateInfo = activity.recordClient.requestResult(record);
            String resultCode = activity.updateInfo.getBody();
            int loginResult = resultCode != null && !"".equals(resultCode) ? Integer.valueOf(resultCode).intValue() : 0;
            switch (loginResult) {
                case 0:
                    activity.loginHandler.sendEmptyMessage(11);
                    break;
                case 1:
                    activity.loginHandler.sendEmptyMessage(22);
                    break;
                case 2:
                    activity.loginHandler.sendEmptyMessage(33);
                    break;
                case 3:
                    activity.loginHandler.sendEmptyMessage(44);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
