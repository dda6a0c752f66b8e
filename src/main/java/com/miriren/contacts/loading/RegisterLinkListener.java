/*
 * Opens HRegisterACT from the login activity with request code 188, the same code the
 * forgot-password link uses, so both outcomes arrive through one branch of onActivityResult.
 */
package com.miriren.contacts.loading;

import android.content.Intent;
import android.view.View;

final class RegisterLinkListener implements View.OnClickListener {

    RegisterLinkListener(HLoginACT activity) {
        this.activity = activity;
    }

    private HLoginACT activity;

    @Override
    public final void onClick(View v) {
        Intent i = new Intent();
        i.setClass(activity, HRegisterACT.class);
        activity.startActivityForResult(i, 188);
    }
}
