/*
 * Click handler that copies the contact's getHomeArea value into extraText, sets dialogType to
 * "alert" and shows the dialog with id dialogCount. Both fields are set before showDialog, so they
 * are in place when the dialog is built.
 */
package com.miriren.contacts.contactlist;

import android.view.View;

import com.miriren.android.location.FileLogger;

final class SignatureEditClickListener implements View.OnClickListener {
    SignatureEditClickListener(HContactDetailACT act){
        activity = act;
    }
    @Override
    public final void onClick(View v){
        FileLogger.logInfo("[myLog]", "click personalSignatureContent");
        activity.extraText = activity.contactInfo.getHomeArea();
        activity.dialogType = "alert";
        activity.showDialog(activity.dialogCount);
    }
    private HContactDetailACT activity;
}
