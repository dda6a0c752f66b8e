/*
 * Validates the new-password form and submits it. It reads the two new-password fields into the
 * activity's password and verifyCode fields. Both must be non-empty and equal, and at least six
 * characters long; otherwise a toast is shown. On success it calls hdcManager.registerAccount with
 * the activity's mobile, the new password and resetToken, two values this listener does not set.
 */
package com.miriren.contacts.loading;

import android.view.View;
import android.widget.Toast;

import com.miriren.contacts.R;

final class ResetPasswordSubmitListener implements View.OnClickListener {
    private HResetPasswordACT activity;
    ResetPasswordSubmitListener(HResetPasswordACT activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.password = this.activity.newPasswordEdit.getText().toString();
        this.activity.verifyCode = this.activity.newPassword2Edit.getText().toString();

        // An empty first field wins over every other check. An empty second field reaches the
        // final else and shows the same empty-password toast. On a mismatch the fields keep their
        // text.
        if (this.activity.password == null || this.activity.password.equals("")) {
            Toast.makeText(this.activity, R.string.pswd_cannot_empty, Toast.LENGTH_LONG).show();
        }else if (this.activity.verifyCode != null && !this.activity.verifyCode.equals("")) {

            if (!this.activity.password.equals(this.activity.verifyCode)) {
                Toast.makeText(this.activity, R.string.twice_new_pswd_not_same, Toast.LENGTH_LONG).show();
            } else if (this.activity.password.length() < 6 || this.activity.verifyCode.length() < 6) {
                Toast.makeText(this.activity, R.string.psws_not_lessthan_six, Toast.LENGTH_LONG).show();
            }else{
            	   this.activity.hdcManager.registerAccount(this.activity.mobile, this.activity.password, this.activity.resetToken);
            }
        }else{
            Toast.makeText(this.activity, R.string.pswd_cannot_empty, Toast.LENGTH_LONG).show();
        }

    }
}
