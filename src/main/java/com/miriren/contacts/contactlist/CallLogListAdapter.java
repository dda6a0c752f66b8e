/*
 * Binds call log cursor rows to list items and, on a background thread, matches each number
 * against the phone's contacts. bindView reads the shared activity.contactCache. A number it has
 * not seen gets the ContactProfile.EMPTY placeholder and is queued as a RowData. The thread
 * started by startWorker drains that queue and looks each number up through PhoneLookup. It caches
 * the profile it finds, signals AdapterRefreshHandler with message 1 once the queue empties, and
 * writes a changed name, type or label back into the call log. Both threads lock contactCache or
 * pendingQueue before touching them.
 */
package com.miriren.contacts.contactlist;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;

import java.util.HashMap;
import java.util.LinkedList;

final class CallLogListAdapter extends ResourceCursorAdapter implements ViewTreeObserver.OnPreDrawListener,
  Runnable {
	
 /** Whether the call log is still loading. */
 private boolean loading;
 /**
  * The constructor replaces activity.contactCache with a new empty map, which this adapter and its
  * worker then share.
  */
 final HCallLogACT activity;
 /**
  * Receives message 1 from the worker after lookups and message 2 from onPreDraw.
  */
 private Handler handler;
 /**
  * FIFO of pending RowData lookups. It is also the monitor that the worker waits on and
  * enqueueQuery notifies.
  */
 private final LinkedList pendingQueue;
 /**
  * Set when the pre-draw listener is registered and cleared after the first pre-draw sends its
  * delayed message.
  */
 private boolean pendingPreDraw;
 private Thread thread;
 /**
  * Volatile because startWorker and stopWorker write it on the calling thread while the worker
  * loop reads it.
  */
 private volatile boolean stopped;
 
 public CallLogListAdapter(HCallLogACT hCallLogACT)
 {
  // Starts with a null cursor, so the list has no rows until a cursor is supplied.
  super(hCallLogACT, R.layout.calllog_item, null);
  // Stays true until setLoading(false), and while true isEmpty reports false.
  loading = true;
  handler = new AdapterRefreshHandler(this);
  preDrawListener = null;
  activity = hCallLogACT;
  activity.contactCache = new HashMap();
  pendingQueue = new LinkedList();
 }
 
 /**
  * Builds a RowData and wakes the worker. The fields hold the number; the cursor position in type;
  * the call log's stored name in time; its number type in duration; its label in name; and the
  * location.
  */
 private void enqueueQuery(String number, int position, String name, int type, String numberlable, String numberlocation)
 {
  RowData rowdata = new RowData();
  rowdata.number = number;
  rowdata.type = position;
  rowdata.time = name;
  rowdata.duration = type;
  rowdata.name = numberlable;
  rowdata.location=numberlocation;
  synchronized (pendingQueue)
  {
   pendingQueue.add(rowdata);
   // notifyAll ends the worker's one-second wait at once instead of after the timeout.
   pendingQueue.notifyAll();
  }
 }
 
 /**
  * Each call resets stopped and starts a new minimum-priority thread running run().
  */
 public final void startWorker()
 {
  stopped = false;
  thread = new Thread(this);
  thread.setPriority(Thread.MIN_PRIORITY);
  thread.start();
 }
 
 final void setLoading(boolean flag)
 {
  FileLogger.logDebug("HCallLogACT", "loading.........");
  loading = flag;
 }
 
 /**
  * Setting stopped and then interrupting makes the worker leave its wait and exit at its next loop
  * check. Queued entries stay in pendingQueue.
  */
 public final void stopWorker()
 {
  stopped = true;
  if (thread != null)
   thread.interrupt();
 }
 
 /**
  * Non-null once this adapter has registered itself for pre-draw callbacks, so registration
  * happens only on the first bindView.
  */
 ViewTreeObserver.OnPreDrawListener preDrawListener;
 
 public final void bindView(View paramView, Context paramContext, Cursor paramCursor)
 {
  ContactItemViewHolder viewHolder = (ContactItemViewHolder)paramView.getTag();
  // Column 0 goes to DeleteContactClickListener and column 1 is the number and cache key. Columns
  // 5, 6 and 7 are the name, number type and label held in the call log row.
  String str1 = paramCursor.getString(0);
  String str2 = paramCursor.getString(1);
  String str3 = paramCursor.getString(5);
  int i = paramCursor.getInt(6);
  String str4 = paramCursor.getString(7);
  String str5 = paramCursor.getString(3);
  // Column 3 is a duration. A value of 0 or less is shown as "0" followed by the R.string.miao
  // text; anything else goes through durationFormatter.
  int i1 = Integer.valueOf(str5).intValue();
  if (i1 <= 0)
   str5 = "0" + activity.getString(R.string.miao);
  else
   str5 = activity.durationFormatter.formatDuration(Long.valueOf(str5).longValue());

  String numLocation = activity.locationReader.getCity(str2);
  ContactProfile contactProfile;
  synchronized (activity.contactCache) {
   contactProfile = (ContactProfile)this.activity.contactCache.get(str2);
  }
  if (contactProfile == null)
  {
   // The EMPTY placeholder marks the number as queued, so later binds of the same number do not
   // queue it again.
   contactProfile = ContactProfile.EMPTY;
   synchronized (activity.contactCache) {
    this.activity.contactCache.put(str2, contactProfile);
   }
   enqueueQuery(str2, paramCursor.getPosition(), str3, i, str4,numLocation);
  }
  else if (contactProfile != ContactProfile.EMPTY)
  {
   
   // A real profile that disagrees with the call log's stored name, type or label is queued again
   // so the worker rewrites the call log.
   if ((!TextUtils.equals(contactProfile.displayName, str3))
     || ((contactProfile.numberType != i)
    || (!TextUtils.equals(contactProfile.numberLabel, str4))))
    enqueueQuery(str2, paramCursor.getPosition(), str3, i, str4,numLocation);
   // The photo loads lazily the first time a known contact is bound.
   if (contactProfile.photo == null)
    contactProfile.photo = HCallLogACT.loadPhoto(contactProfile.photoId);
  }
  // The shown name falls back from the contact name to the call log's stored name, and then to the
  // number itself.
  String str7 = contactProfile.displayName;
  if ((TextUtils.isEmpty(str7)) && (!TextUtils.isEmpty(str3)))
   str7 = str3;
  if ((str7 == 	null) || (str7.equals("")))
   str7 = str2;
  String str8 = "";
  CallLogEntry calllogentry = null;
  if ((this.activity.groupedCalls != null) && (this.activity.groupedCalls.size() > 0))
   calllogentry = (CallLogEntry)this.activity.groupedCalls.get(str2);
  if (calllogentry != null)
  {
  // A groupedCalls entry with mode above 1 adds a count, so mode 3 turns "Home" into "Home (3)".
  if (calllogentry.mode > 1)
     str8 = " (" + calllogentry.mode + ")";
  }
  viewHolder.nameText.setText(str7 + str8);
  viewHolder.numberText.setText(str2);
  viewHolder.detailText.setText(HCallLogACT.formatDate(paramCursor.getLong(2) + "") + "(" + str5 + ")");
  // 1, 2 and 3 are the platform's incoming, outgoing and missed call types. Any other value leaves
  // the recycled view's previous icon.
  switch (paramCursor.getInt(4)) {
  case 1:
   viewHolder.avatarImage.setImageResource(R.drawable.ic_call_log_header_incoming_call);
   break;
  case 2:
   viewHolder.avatarImage.setImageResource(R.drawable.ic_call_log_header_outgoing_call);
   break;
  case 3:
   viewHolder.avatarImage.setImageResource(R.drawable.ic_call_log_header_missed_call);
   break;
  }
  
  // listState 0 shows a call button, and 1 shows a delete button bound to the number and column 0.
  // Other states keep the recycled view's badge and listener.
  switch (activity.listState) {
  case 0:
    viewHolder.badgeImage.setImageResource(R.drawable.callstate2);
   viewHolder.badgeImage.setOnClickListener(new CallContactClickListener(this,viewHolder));
   break;
  case 1:
   viewHolder.badgeImage.setImageResource(R.drawable.delstate_calllog);
  viewHolder.badgeImage.setOnClickListener(new DeleteContactClickListener(this, str2, str1));
   break;
  }
  if (preDrawListener == null)
  {
   pendingPreDraw = true;
   preDrawListener = this;
   paramView.getViewTreeObserver().addOnPreDrawListener(this);
  }
  if (paramCursor.getCount() <= 0)
  {
   activity.emptyImage.setVisibility(View.VISIBLE);
   activity.emptyImage.setImageResource(R.drawable.nolog);
  }else{
	  activity.emptyImage.setVisibility(View.GONE);  
  }
 }
 
 /**
  * Emptying the cache makes the next bind of every number queue a fresh lookup.
  */
 public final void clearCache()
 {
  synchronized (activity.contactCache)
  {
   activity.contactCache.clear();
   return;
  }
 }
 
 /**
  * Reports non-empty while loading so the list does not show an empty state before the first query
  * finishes.
  */
 public final boolean isEmpty()
 {
  boolean flag;
  if (loading)
   flag = false;
  else
   flag = super.isEmpty();
  return flag;
 }
 
 public final View newView(Context paramContext, Cursor paramCursor, ViewGroup paramViewGroup) {
  // The holder keeps the child views so that bindView does not search for them on every bind.
  View view = super.newView(paramContext, paramCursor, paramViewGroup);
  ContactItemViewHolder viewHolder = new ContactItemViewHolder();
  viewHolder.nameText = (TextView)view.findViewById(R.id.cname);
  viewHolder.numberText = (TextView)view.findViewById(R.id.number);
  viewHolder.avatarImage = (ImageView)view.findViewById(R.id.type);
  viewHolder.detailText = (TextView)view.findViewById(R.id.time);
  viewHolder.badgeImage = (ImageView)view.findViewById(R.id.call);
  view.setTag(viewHolder);
  view.setBackgroundResource(R.drawable.hlist_selector_bg4);
  return view;
 }
 
 /**
  * Called on every draw, but sends the delayed message 2 only once per registration. Returning
  * true lets drawing go on.
  */
 public final boolean onPreDraw()
 {
  if (pendingPreDraw)
  {
   handler.sendEmptyMessageDelayed(2, 1000L);
   pendingPreDraw = false;
  }
  return true;
 }
 
 public final void run()
 {
  // An interrupt during the wait is swallowed, and the loop then rechecks stopped.
  while(!stopped) {
	  RowData data=null;
	  synchronized (pendingQueue) {
		// With nothing queued, it waits up to 1000 ms and loops without work, so a stop is seen
		// within about a second.
		if (pendingQueue.isEmpty()) {
			try {
				pendingQueue.wait(1000L);
			} catch (InterruptedException e) {

			}
		} else
			data = (RowData) pendingQueue.removeFirst();
	}
	if (data != null) {
		ContactProfile contactprofile;
		synchronized (activity.contactCache) {
			contactprofile = (ContactProfile) activity.contactCache.get(data.number);
		}
		// Only numbers with no resolved contact are queried; an already resolved profile skips the
		// lookup.
		if ((contactprofile == null) || (contactprofile == ContactProfile.EMPTY)) {
			Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,Uri.encode(data.number));
			// Restricted to contacts in visible groups. Columns 0 to 4 of PHONE_PROJECTION are
			// read as id, name, type, label and photo id.
			Cursor cursor = activity.getContentResolver().query(contactUri, HCallLogACT.PHONE_PROJECTION, ContactsContract.Contacts.IN_VISIBLE_GROUP + " = 1", null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					contactprofile = new ContactProfile();
					contactprofile.contactId= cursor.getLong(0);
					contactprofile.displayName = cursor.getString(1);
					contactprofile.numberType = cursor.getInt(2);
					contactprofile.numberLabel = cursor.getString(3);
					contactprofile.photoId = cursor.getString(4);
					contactprofile.photo = null;
					synchronized (activity.contactCache) {
						activity.contactCache.put(data.number, contactprofile);
					}
					// The refresh is sent only when the queue has drained, so a burst of lookups
					// usually triggers a single refresh.
					synchronized (pendingQueue) {
						if (pendingQueue.isEmpty())
							handler.sendEmptyMessage(1);
					}
				}
				// When no contact matches, the cache keeps EMPTY and no refresh is sent.
				cursor.close();
			}
		} else {
			// An already resolved profile also triggers the refresh once the queue is empty.
			synchronized (pendingQueue) {
				if (pendingQueue.isEmpty())
					handler.sendEmptyMessage(1);
			}
		}

		// Also runs when the profile is still EMPTY after a failed lookup. It compares the call
		// log values carried in the RowData with the profile.
		if ((contactprofile != null) && ((!TextUtils.equals(data.time, contactprofile.displayName)) || (!TextUtils.equals(data.name, contactprofile.numberLabel)) || (data.duration != contactprofile.numberType))) {

			ContentValues values = new ContentValues(3);
			values.put("name", contactprofile.displayName);
			values.put("numbertype", contactprofile.numberType);
			values.put("numberlabel", contactprofile.numberLabel);

			Uri uri = CallLog.Calls.CONTENT_URI;
			String s = "number=?";
			// Updates every call log row with this number, not only the bound row.
			activity.getContentResolver().update(uri, values, s, new String[] { data.number });
		}
	}
  }
   
 }
}
