/*
 * Refresh callback that returns the call log screen to its default state. It sets all-number
 * search mode, clears the dial pad, restores the normal adapter, runs a fresh query, restarts the
 * lookup worker and clears the checked items.
 */
package com.miriren.contacts.contactlist;

import com.miriren.contacts.main.RefreshCallback;

final class ListResetListener  implements RefreshCallback
{
 private HCallLogACT activity;

 ListResetListener(HCallLogACT activity2) {
   activity = activity2;
  }
 
 public final void refresh()
 {
  activity.searchMode = HCallLogACT.MODE_ALL;
  activity.dialPad.reset();
  // The adapter is reinstalled only when another list mode has replaced it.
  if (activity.listMode != HCallLogACT.LIST_MODE_NORMAL) {
   activity.listMode = HCallLogACT.LIST_MODE_NORMAL;
   activity.listView.setAdapter(activity.callLogAdapter);
  }
  activity.dialPad.reset();
  activity.startQuery();
  
  activity.callLogAdapter.notifyDataSetChanged();
  if (activity.callLogAdapter != null)
   activity.callLogAdapter.startWorker();
  if (activity.checkedItems != null)
  activity.checkedItems.clear();
 }
}
