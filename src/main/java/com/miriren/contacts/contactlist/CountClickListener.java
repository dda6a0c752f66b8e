/*
 * Switches HSelfDetailACT to page 1 on click, but only while bool_sys_info_showing is false.
 * BackClickListener switches back to page 0.
 */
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
  if (!activity.bool_sys_info_showing)
  {
   FileLogger.logInfo("contactsapp", "click my infoCountClick.");
   activity.switchPage(1);
  }
 }
}
