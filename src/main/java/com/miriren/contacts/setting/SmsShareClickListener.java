package com.miriren.contacts.setting;

import android.content.Intent;
import android.view.View;

import com.miriren.android.provider.StatisticsHelper;
import com.miriren.contacts.R;

final class SmsShareClickListener implements View.OnClickListener {
    private HSettingsACT activity;

    SmsShareClickListener(HSettingsACT activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String defaultMsg = activity.getResources().getString(R.string.sms_content);
        Intent shareMessageIntent = new Intent(Intent.ACTION_VIEW);
        shareMessageIntent.putExtra("sms_body", defaultMsg);
        shareMessageIntent.setType("vnd.android-dir/mms-sms");
        activity.startActivity(shareMessageIntent);
        StatisticsHelper.recordStatistic("z3", "", "", "", activity.context);// 点击短信分享
    }
}
