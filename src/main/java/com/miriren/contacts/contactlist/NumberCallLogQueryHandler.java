/*
 * Receives asynchronous call log query results for HOneCallLogACT and hands the cursor to its
 * logAdapter, ending that adapter's loading state.
 */
package com.miriren.contacts.contactlist;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;

import com.miriren.android.location.FileLogger;

import java.lang.ref.WeakReference;

final class NumberCallLogQueryHandler extends AsyncQueryHandler
{
 private final WeakReference activityRef;
 
 public NumberCallLogQueryHandler(Context paramContext)
 {
	 super(paramContext.getContentResolver());
  // The weak reference lets the activity be collected while a query is pending. The context must
  // be an HOneCallLogACT or the cast throws.
  this.activityRef = new WeakReference((HOneCallLogACT)paramContext);
 }

protected final void onQueryComplete(int paramInt, Object paramObject, Cursor paramCursor)
 {
  HOneCallLogACT activity = (HOneCallLogACT)this.activityRef.get();
  FileLogger.logInfo("aaaaaaaaaaaaaaaaa", "start onQueryComplete");
  // If the activity is gone or finishing, no adapter takes the cursor, so it is closed here.
  if ((activity != null) && (!activity.isFinishing()))
  {
   OneCallLogAdapter callLogListAdapter = activity.logAdapter;
   callLogListAdapter.setLoading(false);
   // changeCursor gives the cursor to the adapter, which closes the one it held before.
   callLogListAdapter.changeCursor(paramCursor);
   return;
  }
  paramCursor.close();
 }
}
