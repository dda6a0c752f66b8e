package com.miriren.contacts.setting;

import android.widget.CompoundButton;

import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;

final class DialSoundCheckListener implements CompoundButton.OnCheckedChangeListener {
    private HSettingGuideACT activity;

    DialSoundCheckListener(HSettingGuideACT activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            SettingsStore.saveDialSound(1, activity);
            activity.dialSoundBox.setButtonDrawable(R.drawable.setting_guide_checked);
            FileLogger.logInfo("hll", "Choosed dial sound!");
        } else {
            SettingsStore.saveDialSound(0, activity);
            activity.dialSoundBox.setButtonDrawable(R.drawable.setting_guide_unchecked);
            FileLogger.logInfo("hll", "Choosed no dial sound!");
        }
    }
}
