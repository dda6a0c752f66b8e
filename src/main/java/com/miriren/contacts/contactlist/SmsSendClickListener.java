/*
 * Sends the sms_content text through HListACT.sendLongSms to the user id of the contact at
 * activity.selectedIndex, then records "z3". The clicked position is ignored, so selectedIndex
 * decides the recipient.
 */
package com.miriren.contacts.contactlist;

import android.content.DialogInterface;

import com.miriren.android.model.UserProfile;
import com.miriren.android.provider.StatisticsHelper;
import com.miriren.contacts.R;

final class SmsSendClickListener implements DialogInterface.OnClickListener {

    SmsSendClickListener(final HListACT contactListActivity) {
        this.activity = contactListActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int position) {
        HListACT.sendLongSms(((UserProfile) activity.contacts.get(activity.selectedIndex)).getUserId(), activity.getString(R.string.sms_content));
        StatisticsHelper.recordStatistic("z3", "", "", "", activity);
    }

    private HListACT activity;
}
