package com.miriren.contacts.setting;

import android.view.View;
import android.widget.AdapterView;

import com.miriren.contacts.skin.Skin;

final class SkinItemClickListener implements AdapterView.OnItemClickListener {
    private HSkinPictureACT activity;

    SkinItemClickListener(HSkinPictureACT activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.skinTemplate = (Skin) parent.getItemAtPosition(position);
        HSkinPictureACT.showLargePicDialog(activity, activity.skinTemplate);
    }
}
