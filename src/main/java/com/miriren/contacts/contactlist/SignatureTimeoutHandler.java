/*
 * Dispatches on the message's what code. Codes 1, 2 and 3 pass the "str" and "tel" strings from
 * the message data to imagePicker.setMyLabel. Code 4 shows a timeout toast and redraws the
 * signature text from contactInfo, and any other code is only logged.
 */
package com.miriren.contacts.contactlist;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;

final class SignatureTimeoutHandler extends Handler {

    SignatureTimeoutHandler(final HSelfDetailACT activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // Both strings are read for every message and are null when the sender did not set them;
        // only codes 1 to 3 use them.
        final String imagePath = message.getData().getString("str");
        final String cropType = message.getData().getString("tel");

        FileLogger.logInfo("hll", "shiti.getLabel() = " + activity.contactInfo.getLabel() + " ;msg.what = " + message.what);

        switch (message.what) {
            case 1:
            case 2: {
                this.activity.imagePicker.setMyLabel(imagePath, cropType);
                break;
            }
            case 3: {
                this.activity.imagePicker.setMyLabel(imagePath, cropType);
                break;
            }
            case 4: {
                Toast.makeText(activity, R.string.signovertime, Toast.LENGTH_LONG).show();
                // The fallback matches a successful save: the grey hint for a null or empty label,
                // otherwise the label in white.
                if (activity.contactInfo.getLabel() == null || activity.contactInfo.getLabel().equals("")) {
                    activity.signatureText.setText(R.string.input_signature);
                    activity.signatureText.setTextColor(Color.GRAY);
                } else {
                    activity.signatureText.setText(activity.contactInfo.getLabel());
                    activity.signatureText.setTextColor(Color.WHITE);
                }
            }
        }

    }

    private HSelfDetailACT activity;
}
