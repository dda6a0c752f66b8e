package com.miriren.contacts.setting;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.View;

final class GuideFinishClickListener implements View.OnClickListener {
    private HSettingGuideACT activity;

    GuideFinishClickListener(HSettingGuideACT activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SharedPreferences sp = activity.context.getSharedPreferences("miriren_contacts", Activity.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt("is_first", 0);
        editor.commit();
        activity.setResult(1);
        activity.finish();
    }
}
