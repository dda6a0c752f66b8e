package com.miriren.contacts.setting;

import android.content.DialogInterface;
import android.widget.Toast;

import com.miriren.android.model.ResultStatus;
import com.miriren.android.provider.StatisticsHelper;
import com.miriren.contacts.R;

import java.util.Calendar;

/**
 * “取消登录”点击事件处理
 */
final class LoginCancelListener implements DialogInterface.OnClickListener {
    private HSettingsACT activity;

    LoginCancelListener(HSettingsACT activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        StatisticsHelper.recordStatistic("z0_1", "", Calendar.getInstance().getTimeInMillis() + "", "",
                activity);

        activity.hdcManager.getAccount().setStatus(new ResultStatus(0, ""));
        SettingsStore.saveMobileNumber("", activity.context);
        SettingsStore.savePassword("", activity.context);
        activity.clearLoginState();
        Toast.makeText(activity, R.string.cancel_hll_login, Toast.LENGTH_LONG).show();
        if (activity.loginDialog != null) {
            activity.loginDialog.dismiss();
            activity.loginDialog = null;
        }
    }
}
