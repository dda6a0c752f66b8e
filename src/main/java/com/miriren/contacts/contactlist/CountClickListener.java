package com.miriren.contacts.contactlist;

import android.view.View;

import com.miriren.android.location.FileLogger;

 final class CountClickListener  implements View.OnClickListener
{
 private HSelfDetailACT activity;

 CountClickListener(HSelfDetailACT activity2) {
   activity = activity2;
 }
 
 public final void onClick(View paramView)
 {
  // Acts only while sysInfoShowing is false; BackClickListener handles the opposite state with 0.
  if (!activity.sysInfoShowing)
  {
   FileLogger.logInfo("contactsapp", "click my infoCountClick.");
   HSelfDetailACT.access$100(activity, 1);
  }
 }
}
