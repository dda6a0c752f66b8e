/*
 * Starts the refresh of HSelfDetailACT through startRefresh when its view is clicked.
 */
package com.miriren.contacts.contactlist;

import android.view.View;

 final class RefreshClickListener  implements View.OnClickListener
{
 private HSelfDetailACT activity;

 RefreshClickListener(HSelfDetailACT activity2) {
  activity = activity2;
 }	
 
 public final void onClick(View paramView)
 {
  activity.startRefresh();
 }
}
