/*
 * Calls the list activity's phoneNumbers entry at the clicked position and records the "z9"
 * statistic. When stored IP prefixes exist, the number gets the prefix selected in the spinner. It
 * follows the same steps as the contact-detail call listener but records no "z5".
 */
package com.miriren.contacts.contactlist;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Spinner;

import com.miriren.android.provider.StatisticsHelper;
import com.miriren.contacts.setting.SettingsStore;

final class ListCallClickListener implements DialogInterface.OnClickListener {
    ListCallClickListener(final HListACT listACT, final Spinner optionsSpinner) {
        this.activity = listACT;
        this.spinner = optionsSpinner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int position) {
        Intent intent;
        String optionPrefix = "";

        // A null or empty prefix array leaves the number as it is, for example "tel:123".
        // Otherwise the spinner position picks the prefix.
        if (SettingsStore.getIpsArray(activity) != null && SettingsStore.getIpsArray(activity).length != 0) {
            int selectedOption = this.spinner.getSelectedItemPosition();
            optionPrefix = SettingsStore.getIpsArray(activity)[selectedOption];
        }

        intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + optionPrefix + activity.phoneNumbers[position]));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        StatisticsHelper.recordStatistic("z9", "", "", "", activity);
    }

    private HListACT        activity;
    private final Spinner spinner;
}
