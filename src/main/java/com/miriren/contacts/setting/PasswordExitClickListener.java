package com.miriren.contacts.setting;

import android.view.View;

final class PasswordExitClickListener implements View.OnClickListener {
    private HUpdatePasswordACT activity;

    PasswordExitClickListener(HUpdatePasswordACT activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
