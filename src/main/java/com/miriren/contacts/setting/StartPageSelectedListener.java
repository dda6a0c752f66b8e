package com.miriren.contacts.setting;

import android.view.View;
import android.widget.AdapterView;

final class StartPageSelectedListener implements AdapterView.OnItemSelectedListener {
    private HSettingGuideACT activity;

    StartPageSelectedListener(HSettingGuideACT activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch ((int) position) {
            case 0:
                SettingsStore.saveStartPageMode(0, activity);
                break;
            case 1:
                SettingsStore.saveStartPageMode(1, activity);
                break;
            case 2:
                SettingsStore.saveStartPageMode(2, activity);
                break;
            case 3:
                SettingsStore.saveStartPageMode(3, activity);
                break;
            case 4:
                SettingsStore.saveStartPageMode(4, activity);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
