/*
 * Validates the login form and starts a login. It copies the mobile and password edit texts into
 * the activity's mobile and password fields. It shows a toast for the first empty one, and only
 * when both are non-empty does it call haveLogin with them.
 */
package com.miriren.contacts.loading;

import android.view.View;
import android.widget.Toast;

import com.miriren.contacts.R;

final class LoginSubmitListener implements View.OnClickListener {
        LoginSubmitListener(HLoginACT activity) {
            this.activity = activity;
        }

        private HLoginACT activity;

        @Override
        public final void onClick(View v) {
            this.activity.mobile = this.activity.mobileEdit.getText().toString();
            this.activity.password = this.activity.passwordEdit.getText().toString();
            // Mobile is checked before password, so when both are empty only the mobile toast
            // appears.
            if (this.activity.mobile == null || this.activity.mobile.equals("")) {
                Toast.makeText(this.activity, R.string.mobile_cannot_empty, Toast.LENGTH_LONG).show();
            } else if (this.activity.password == null || this.activity.password.equals("")) {
                Toast.makeText(this.activity, R.string.pswd_cannot_empty, Toast.LENGTH_LONG).show();
            } else {
                this.activity.haveLogin(this.activity.mobile, this.activity.password);
            }
        }
}
