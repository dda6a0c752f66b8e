/*
 * Click handler that does the same as SignatureEditClickListener: it logs, puts the contact's
 * getHomeArea value in extraText and shows dialog dialogCount of type "alert".
 */
package com.miriren.contacts.contactlist;

import android.view.View;

import com.miriren.android.location.FileLogger;

final class SignatureShowClickListener implements View.OnClickListener {
    SignatureShowClickListener(HContactDetailACT act){
        activity = act;
    }
    @Override
    public final void onClick(View v){
        FileLogger.logInfo("[myLog]", "click personalSignatureContent");
        // dialogType must be set before showDialog; the dialog shows the contact's signature.
        activity.extraText = activity.contactInfo.getHomeArea();
        activity.dialogType = "alert";
        // Activity.showDialog creates a dialog only the first time an id is used and reuses it
        // afterwards, so later extraText values reach it only through onPrepareDialog.
        activity.showDialog(activity.dialogCount);
    }
    private HContactDetailACT activity;
}
