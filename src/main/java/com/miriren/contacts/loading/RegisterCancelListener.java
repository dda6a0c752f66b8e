/*
 * Closes the registration screen by finishing HRegisterACT without setting a result code.
 */
package com.miriren.contacts.loading;

import android.view.View;

final class RegisterCancelListener implements View.OnClickListener {
    private HRegisterACT activity;

    RegisterCancelListener(HRegisterACT activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
