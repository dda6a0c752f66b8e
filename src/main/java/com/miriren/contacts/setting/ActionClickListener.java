package com.miriren.contacts.setting;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    private HSettingsACT activity;

    ActionClickListener(HSettingsACT activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.refresh();
    }
}
