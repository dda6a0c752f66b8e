/*
 * Reacts to each change of dial pad text on HCallLogACT by switching between the normal call log
 * list and a search result list. Empty text restores callLogAdapter and its lookup worker. Typed
 * text builds a sorted contact snapshot once, runs searchAll or searchFiltered, and shows a
 * CallLogAdapter in place of the call log.
 */
package com.miriren.contacts.contactlist;

import com.miriren.android.location.FileLogger;
import com.miriren.android.model.UserProfile;
import com.miriren.android.view.InputListener;
import com.miriren.contacts.R;
import com.miriren.contacts.xml.NumberUtils;

import java.util.ArrayList;
import java.util.List;

final class SearchTextListener  implements InputListener
{
 private HCallLogACT activity ;

 SearchTextListener(HCallLogACT activity2) {
   activity = activity2;
  }
 
 public final void onInputChanged(String paramString)
 {
  activity.setHasInput(!NumberUtils.isBlank(paramString));
  // Only clearing the text while in search mode restores the normal list. Empty text in any other
  // mode changes nothing beyond the has-input flag.
  if ((paramString.equals("")) && (activity.listMode == HCallLogACT.LIST_MODE_SEARCH))
  {
   activity.listMode = HCallLogACT.LIST_MODE_NORMAL;
   activity.listView.setAdapter(activity.callLogAdapter);
   activity.callLogAdapter.notifyDataSetChanged();
   activity.listView.setOnItemClickListener(activity.itemClickListener);
   activity.registerForContextMenu(activity.listView);
   // Dropping the snapshot makes the next search rebuild it from the current contacts.
   activity.searchContacts = null;
   if (activity.callLogAdapter != null)
    activity.callLogAdapter.startWorker();
  }
  else if ((!paramString.equals("")) && (activity.listMode != HCallLogACT.LIST_MODE_FIXED))
  {
   activity.listMode = HCallLogACT.LIST_MODE_SEARCH;
   if (activity.searchContacts == null)
   {
    activity.searchContacts = new ArrayList();
    List localList = activity.hdcManager.getContacts();
    // The manager's list is locked while copying so the order follows getSortedIndexes. For
    // example, indexes {2,0} add contact 2 and then contact 0.
    synchronized (localList)
    {
     int[] indexes = activity.hdcManager.getSortedIndexes();
     for (int k = 0; k < indexes.length; k++)
      activity.searchContacts.add((UserProfile)localList.get(indexes[k]));
    }
   }
   if (activity.searchMode == HCallLogACT.MODE_ALL)
    activity.searchAll(paramString);
   else 
    activity.searchFiltered(paramString);
   activity.listView.setAdapter(new CallLogAdapter(activity));
   activity.listView.setOnItemClickListener(null);
   // The lookup worker is stopped while search results are shown and is restarted when the text is
   // cleared.
   if (activity.callLogAdapter != null)
    activity.callLogAdapter.stopWorker();
   FileLogger.logInfo("hll", "mListView.getCount() = " + activity.listView.getCount());
   // A search with no results shows the nolog image. The values 0 and 8 are VISIBLE and GONE.
   if (activity.listView.getCount() <= 0)
   {
    activity.emptyImage.setVisibility(0);
    activity.emptyImage.setImageResource(R.drawable.nolog);
   }else{
	   activity.emptyImage.setVisibility(8);   
   }
  }
 }
}
