package com.miriren.contacts.setting;

import android.view.View;
import android.widget.AdapterView;

final class BackModeSelectedListener implements AdapterView.OnItemSelectedListener {
    private HSettingGuideACT activity;

    BackModeSelectedListener(HSettingGuideACT activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch ((int) position) {
            case 0:
                SettingsStore.saveBackMode(0, activity);
                break;

            case 1:
                SettingsStore.saveBackMode(1, activity);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
