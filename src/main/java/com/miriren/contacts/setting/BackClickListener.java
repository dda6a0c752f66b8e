package com.miriren.contacts.setting;

import android.view.View;

import com.miriren.contacts.R;

final class BackClickListener implements View.OnClickListener {
    private HSettingsACT activity;

    BackClickListener(HSettingsACT activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.backImage.setImageResource(R.drawable.setting_back_clicking);
        activity.finish();
    }
}
