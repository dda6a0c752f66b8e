/*
 * Calls the contact-detail number at the clicked dialog index and records the "z5" and "z9"
 * statistics. When stored IP prefixes exist, the number gets the prefix selected in the spinner.
 */
package com.miriren.contacts.contactlist;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Spinner;

import com.miriren.android.provider.StatisticsHelper;
import com.miriren.contacts.setting.SettingsStore;

final class CallSpinnerClickListener implements DialogInterface.OnClickListener {

    CallSpinnerClickListener(final HContactDetailACT activity, final Spinner optionsSpinner) {
        this.activity = activity;
        this.spinner = optionsSpinner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String optionPrefix = "";
        // With a null or empty prefix array the prefix stays empty. Otherwise the spinner position
        // indexes the array: prefix "99" and number "123" give "tel:99123".
        if (SettingsStore.getIpsArray(activity) != null && SettingsStore.getIpsArray(activity).length != 0) {
            final int selectedItemPosition = spinner.getSelectedItemPosition();
            optionPrefix = SettingsStore.getIpsArray(activity)[selectedItemPosition];
        }

        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(new StringBuilder("tel:").append(optionPrefix).append(activity.callNumbers[i]).toString()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        StatisticsHelper.recordStatistic("z5", "", "", "", activity);
        StatisticsHelper.recordStatistic("z9", "", "", "", activity);
    }

    private HContactDetailACT activity;
    private final Spinner     spinner;
}
