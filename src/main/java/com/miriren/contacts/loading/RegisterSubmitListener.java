/*
 * Validates the registration form and, when it passes, asks the service to send a verification
 * code. It reads the mobile, the password and the second password field into the activity; the
 * second field is stored in verifyCode. The checks run in order and stop at the first failure,
 * each with its own toast: empty mobile, empty password, empty confirmation, mismatch, then
 * length.
 */
package com.miriren.contacts.loading;

import android.view.View;
import android.widget.Toast;

import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;

final class RegisterSubmitListener implements View.OnClickListener {
    private HRegisterACT activity;

    RegisterSubmitListener(HRegisterACT activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.mobile = this.activity.mobileEdit.getText().toString();
        this.activity.password = this.activity.passwordEdit.getText().toString();
        this.activity.verifyCode = this.activity.password2Edit.getText().toString();
        if (this.activity.mobile == null || this.activity.mobile.equals("")) {
            Toast.makeText(this.activity, R.string.mobile_cannot_empty, Toast.LENGTH_LONG).show();
        } else if (this.activity.password == null || this.activity.password.equals("")) {
            Toast.makeText(this.activity, R.string.pswd_cannot_empty, Toast.LENGTH_LONG).show();
        } else if (this.activity.verifyCode != null && !this.activity.verifyCode.equals("")) {
            // On a mismatch both password fields are cleared, so the user must retype both.
            if (!this.activity.password.equals(this.activity.verifyCode)) {
                Toast.makeText(this.activity, R.string.twice_pswd_not_same, Toast.LENGTH_LONG).show();
                this.activity.passwordEdit.setText("");
                this.activity.password2Edit.setText("");
            } else if (this.activity.password.length() < 6 || this.activity.verifyCode.length() < 6) {
                Toast.makeText(this.activity, R.string.psws_not_lessthan_six, Toast.LENGTH_LONG).show();
            } else {
                FileLogger.logInfo("hll", "getVerifyCode(sMobile, type) sMobile=" + this.activity.mobile + " type = register");
                // Only the mobile and type 0 are passed; the password is not part of this call and
                // stays in the activity's password field.
                this.activity.hdcManager.sendVerifyCode(this.activity.mobile, 0);
            }
        } else {
            Toast.makeText(this.activity, R.string.pswd_cannot_empty, Toast.LENGTH_LONG).show();
        }
    }
}
