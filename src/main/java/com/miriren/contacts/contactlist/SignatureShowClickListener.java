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
        // The dialog shows sourceText, so it and dialogType must be set before showDialog.
        activity.sourceText = activity.contactInfo.getSignature();
        activity.dialogType = "alert";
        activity.showDialog(activity.dialogCount);
    }
    private HContactDetailACT activity;
}
