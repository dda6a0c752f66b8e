/*
 * Dialog button handler that deletes the detail activity's contact through
 * HContactDetailACT.performDelete. It closes the activity only if that call returns true, and
 * records statistic "z17".
 */
package com.miriren.contacts.contactlist;

import android.content.DialogInterface;

import com.miriren.android.provider.StatisticsHelper;

final class FinishDialogClickListener implements DialogInterface.OnClickListener {
    FinishDialogClickListener(HContactDetailACT act){
        activity = act;
    }
    @Override
    public final void onClick(DialogInterface dialog, int whichButton){
        // On a false result the activity stays open.
        if((HContactDetailACT.performDelete(activity, activity.contactId))){
            activity.finish();
        }
        // The statistic is recorded whether or not the delete succeeded.
        StatisticsHelper.recordStatistic("z17", "", "", "", HContactDetailACT.appContext);
    }
    private HContactDetailACT activity;
}
