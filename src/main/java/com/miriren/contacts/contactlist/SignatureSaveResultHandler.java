/*
 * Shows the result of a signature save. Message 100 shows a failure toast. Any other code shows a
 * success toast, copies the label from the manager's account into contactInfo and displays it, or
 * the grey input hint when the label is null or empty.
 */
package com.miriren.contacts.contactlist;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.miriren.contacts.R;

final class SignatureSaveResultHandler extends Handler {

    SignatureSaveResultHandler(final HSelfDetailACT activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 100) {
            Toast.makeText(HSelfDetailACT.appContext, HSelfDetailACT.appContext.getString(R.string.failed_to_change_signature), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, R.string.set_success, Toast.LENGTH_SHORT).show();
            this.activity.contactInfo.setLabel(this.activity.hdcManager.getAccount().getLabel());
            // A set label is shown in white, and a missing or empty one falls back to the grey
            // hint text.
            if (activity.contactInfo.getLabel() == null || activity.contactInfo.getLabel().equals("")) {
                activity.signatureText.setText(R.string.input_signature);
                activity.signatureText.setTextColor(Color.GRAY);
            } else {
                activity.signatureText.setText(activity.contactInfo.getLabel());
                activity.signatureText.setTextColor(Color.WHITE);
            }
        }

    }

    private HSelfDetailACT activity;
}
