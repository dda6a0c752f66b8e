package com.miriren.contacts.setting;

import android.view.View;
import android.widget.AdapterView;

final class IpItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private HSettingIPsACT activity;

    IpItemLongClickListener(HSettingIPsACT activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View v, int position, long id) {
        activity.selectedIndex = position;
        HSettingIPsACT.showIpOptions(activity);
        return true;
    }
}
