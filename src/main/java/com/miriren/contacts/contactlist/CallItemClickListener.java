/*
 * Called when the dial pad submits a number. It places the call directly after resetting the call
 * log screen to all-mode, clearing the typed digits and refreshing the list, then records the same
 * statistic as CallDialogClickListener.
 */
package com.miriren.contacts.contactlist;

import android.content.Intent;
import android.net.Uri;

import com.miriren.android.provider.StatisticsHelper;
import com.miriren.android.view.DialListener;

 final class CallItemClickListener  implements DialListener
{
 private HCallLogACT activity;

 CallItemClickListener(HCallLogACT activity2) {
   activity = activity2;
 }	
 
 public final void onNumberDialed(String paramString)
 {
  Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + paramString));
  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  // The screen state is reset before the call intent starts.
  activity.searchMode = HCallLogACT.MODE_ALL;
  activity.dialPad.setDisplayText("");
  activity.callLogAdapter.notifyDataSetChanged();
  activity.startActivity(intent);
  StatisticsHelper.recordStatistic("z5","","","",activity);
 }
}
