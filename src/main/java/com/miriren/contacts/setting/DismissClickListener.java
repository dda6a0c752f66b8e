package com.miriren.contacts.setting;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private HSkinPictureACT activity;

    DismissClickListener(HSkinPictureACT activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.largePicDialog.dismiss();
    }
}
