package com.miriren.contacts.setting;

import android.view.View;

final class FinishClickListener2 implements View.OnClickListener {
    private HUpdatePasswordACT activity;

    FinishClickListener2(HUpdatePasswordACT activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
