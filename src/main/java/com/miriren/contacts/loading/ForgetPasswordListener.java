/*
 * Click handler on the login screen that opens HForgetPasswordACT for a result, using request code
 * 188.
 */
package com.miriren.contacts.loading;

import android.content.Intent;
import android.view.View;

final class ForgetPasswordListener implements View.OnClickListener {

        ForgetPasswordListener(HLoginACT activity) {
            this.activity = activity;
        }

        private HLoginACT activity;

        @Override
        public final void onClick(View v) {
            Intent i = new Intent();
            i.setClass(activity, HForgetPasswordACT.class);
            // The outcome arrives in the login activity's onActivityResult under request code 188,
            // the same code the register link uses.
            activity.startActivityForResult(i, 188);
        }
}
