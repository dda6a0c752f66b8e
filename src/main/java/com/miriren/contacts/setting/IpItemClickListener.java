package com.miriren.contacts.setting;

import android.view.View;
import android.widget.AdapterView;

final class IpItemClickListener implements AdapterView.OnItemClickListener {
    private HSettingIPsACT activity;

    IpItemClickListener(HSettingIPsACT activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        activity.selectedIndex = position;
        HSettingIPsACT.showIpOptions(activity);
    }
}
