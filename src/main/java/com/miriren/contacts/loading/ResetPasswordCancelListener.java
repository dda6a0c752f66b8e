/*
 * Closes the reset-password screen by finishing HResetPasswordACT without setting a result code.
 */
package com.miriren.contacts.loading;

import android.view.View;

final class ResetPasswordCancelListener implements View.OnClickListener {

    ResetPasswordCancelListener(HResetPasswordACT activity) {
        this.activity = activity;
    }

    private HResetPasswordACT activity;
    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
