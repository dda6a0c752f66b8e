package com.miriren.contacts.setting;

import android.widget.CompoundButton;

import com.miriren.contacts.R;

final class StartModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    private HSettingGuideACT activity;

    StartModeCheckListener(HSettingGuideACT activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            SettingsStore.saveStartMode(1, activity);
            activity.startModeBox.setButtonDrawable(R.drawable.setting_guide_checked);
        } else {
            SettingsStore.saveStartMode(0, activity);
            activity.startModeBox.setButtonDrawable(R.drawable.setting_guide_unchecked);
        }
    }
}
