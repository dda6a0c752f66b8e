/*
 * Handles a choice in the number dialog of HCallLogACT. It places a call to the chosen number,
 * puts the dial prefix selected in a spinner in front of it, and then records a usage statistic.
 */
package com.miriren.contacts.contactlist;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Spinner;

import com.miriren.android.provider.StatisticsHelper;

final class CallDialogClickListener implements DialogInterface.OnClickListener {
	
private HCallLogACT activity;
private final Spinner spinner;

  
  CallDialogClickListener(HCallLogACT activity, Spinner spinner) {
    this.activity = activity;
    this.spinner = spinner;
  }
  
  @Override
public final void onClick(DialogInterface paramDialogInterface, int paramInt)
 {
   // The prefix is empty when the activity has no prefixes. Otherwise the spinner's selected
   // position indexes getDialPrefixes().
   String str;
  if ((activity.getDialPrefixes() == null) || (activity.getDialPrefixes().length == 0))
   str = "";
  else
   str = activity.getDialPrefixes()[spinner.getSelectedItemPosition()];
  
  // paramInt is the tapped dialog item and indexes activity.numbers. For example, prefix "12" and
  // number "555" give "tel:12555".
  Intent localIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + str + activity.numbers[paramInt]));
  localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  activity.startActivity(localIntent);
  StatisticsHelper.recordStatistic("z5","","","",activity);
 }

}
