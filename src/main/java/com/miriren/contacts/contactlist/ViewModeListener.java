/*
 * Applies mode choices from the dial pad view to HCallLogACT. The search mode is either all or
 * filtered, and the list mode is normal or search.
 */
package com.miriren.contacts.contactlist;

import com.miriren.android.view.ViewModeCallback;

 final class ViewModeListener  implements ViewModeCallback
{
private HCallLogACT activity;

 ViewModeListener(HCallLogACT activity2) {
   activity = activity2;
  }
 
 public final void onAllModeSelected()
 {
  // The text is cleared only on a real change, so choosing the current mode again keeps the typed
  // digits.
  if (activity.searchMode != HCallLogACT.MODE_ALL) {
   activity.searchMode = HCallLogACT.MODE_ALL;
   activity.dialPad.setDisplayText("");
  }
 }
 
 public final void onFilterModeSelected()
 {
  if (activity.searchMode != HCallLogACT.MODE_FILTER) {
	  activity.searchMode = HCallLogACT.MODE_FILTER;
   activity.dialPad.setDisplayText("");
  }
 }
 
 public final void onListModeSelected()
 {
   activity.listMode = HCallLogACT.LIST_MODE_NORMAL;
 }
 
 /**
  * Resets the search mode without touching the dial pad text.
  */
 public final void onModeReset()
 {
   activity.searchMode = HCallLogACT.MODE_ALL;
 }
 
 public final void onSearchModeSelected()
 {
   activity.listMode = HCallLogACT.LIST_MODE_SEARCH;
 }
}
