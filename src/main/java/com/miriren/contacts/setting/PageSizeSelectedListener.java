/*
 * Saves the per-page count picked in an adapter view through SettingsStore.savePeoplesState as
 * soon as an item is selected.
 */
package com.miriren.contacts.setting;

import android.view.View;
import android.widget.AdapterView;

/**
 * 保存每页显示数量
 */

final class PageSizeSelectedListener implements AdapterView.OnItemSelectedListener {

    private HSettingsConventionalACT conventionalActivity;

    PageSizeSelectedListener(HSettingsConventionalACT activity) {
        conventionalActivity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View v, int position, long id) {
        // Positions 0 to 4 map to 10, 20, 30, 50 and 100; picking position 3, for example, saves
        // 50, and any other position saves nothing.
        switch (position) {
            case 0:
                SettingsStore.savePeoplesState(10, conventionalActivity);
                break;
            case 1:
                SettingsStore.savePeoplesState(20, conventionalActivity);
                break;
            case 2:
                SettingsStore.savePeoplesState(30, conventionalActivity);
                break;
            case 3:
                SettingsStore.savePeoplesState(50, conventionalActivity);
                break;
            case 4:
                SettingsStore.savePeoplesState(100, conventionalActivity);
                break;
            default:
                break;
        }
    }

    /**
     * When the selection is cleared, the last saved count stays in place.
     */
    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
