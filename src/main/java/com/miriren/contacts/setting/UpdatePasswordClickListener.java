package com.miriren.contacts.setting;

import android.view.View;
import android.widget.Toast;

import com.miriren.contacts.R;

/**
 * “修改密码”点击事件处理
 */
final class UpdatePasswordClickListener implements View.OnClickListener {
    private HUpdatePasswordACT activity;

    UpdatePasswordClickListener(HUpdatePasswordACT activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String mOldpassword = activity.oldPasswordEdit.getText().toString();
        String mNewPassword = activity.newPasswordEdit.getText().toString();
        String mConfirmPassword = activity.confirmPasswordEdit.getText().toString();
        if (mOldpassword == null || mOldpassword.equals("")) {
            Toast toast = Toast.makeText(activity, R.string.old_pswd_musnt_empty, Toast.LENGTH_LONG);
            toast.show();
            return;
        } else if (mNewPassword == null || mNewPassword.equals("") || mConfirmPassword == null
                || mConfirmPassword.equals("")) {
            Toast toast = Toast.makeText(activity, R.string.new_pswd_musnt_empty, Toast.LENGTH_LONG);
            toast.show();
            return;
        } else if (!mConfirmPassword.equals(mNewPassword)) {
            Toast toast = Toast.makeText(activity, R.string.twice_new_pswd_not_same, Toast.LENGTH_LONG);
            toast.show();
            return;
        } else if (mNewPassword.length() < 6 || mConfirmPassword.length() < 6) {
            Toast toast = Toast.makeText(activity, R.string.psws_not_lessthan_six, Toast.LENGTH_LONG);
            toast.show();
            return;

        } else {

            activity.mobile = SettingsStore.getMobileNumber(activity);
            activity.password = mNewPassword;
            activity.hdcManager.changePassword(activity.hdcManager.getAccount().getUserId(), mOldpassword, mNewPassword);
        }
    }
}
