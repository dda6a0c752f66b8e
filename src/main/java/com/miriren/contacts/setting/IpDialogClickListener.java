package com.miriren.contacts.setting;

import android.content.DialogInterface;

final class IpDialogClickListener implements DialogInterface.OnClickListener {
    private HSettingIPsACT activity;

    IpDialogClickListener(HSettingIPsACT activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HSettingIPsACT.handleIpOption(activity, which);
        if (dialog != null)
            dialog.dismiss();
    }
}
