/*
 * Cancels login by setting result code 1 on the login activity and finishing it, so the caller
 * receives 1 in onActivityResult.
 */
package com.miriren.contacts.loading;

import android.view.View;

final class LoginCancelListener implements View.OnClickListener {
    LoginCancelListener(HLoginACT activity) {
        this.activity = activity;
    }
    private HLoginACT activity;

    @Override
    public final void onClick(View v) {
        activity.setResult(1);
        activity.finish();
    }
}
