/*
 * Cursor adapter for the call-log rows of one number. Each bind reads the row's columns by index
 * and fills a cached CallLogViewHolder. It looks up the number's ContactSummary in the activity's
 * cache and queues a ContactRecord on a pending list when the number is new or its name, type or
 * label changed. The first bind registers this adapter as a pre-draw listener, so that on the
 * first draw it sends message 2 to its RefreshHandler one second later. A loading flag hides the
 * empty state until setLoading(false) is called.
 */
package com.miriren.contacts.contactlist;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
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

/**
 * 单个通话记录Adapter
 * 
 *
 */
final class OneCallLogAdapter extends ResourceCursorAdapter
implements ViewTreeObserver.OnPreDrawListener {

	/**
	 * Starts true, so isEmpty reports false until the first query result arrives.
	 */
	private boolean loading = true;
	private HOneCallLogACT activity = null;
	private Handler handler = new RefreshHandler(this);
	/**
	 * Guarded by its own monitor; each addition calls notifyAll on it.
	 */
	private final LinkedList pending;
	/**
	 * A one-shot flag that lets onPreDraw schedule the refresh message only once.
	 */
	private boolean pendingPreDraw;
	/**
	 * Stays null until the first bind; once set, it stops the listener from being registered
	 * again.
	 */
	ViewTreeObserver.OnPreDrawListener preDrawListener;
	
	public OneCallLogAdapter(HOneCallLogACT activity) {
		super(activity, R.layout.onecalllog_item, null);
		
		this.activity = activity;
		
		// The constructor replaces the activity's cache with a new empty map.
		this.activity.cache = new HashMap<String, ContactSummary>();
		this.pending = new LinkedList();
		this.preDrawListener = null;
	}

    private void addPendingItem(String key, int position, String name, int type, 
    							String label, String time)
    {
        // The arguments fill the record as the assignments show: the number into name, the list
        // position into type, the cached name into number, the number type into kind, the label
        // into label and the formatted duration into value.
        final ContactRecord item = new ContactRecord();
        
        item.name = key;
        item.type = position;
        item.number = name;
        item.kind = type;
        item.label = label;
        item.value = time;
        
        synchronized (this.pending) {
            this.pending.add(item);
            // notifyAll wakes any thread waiting on the pending list's monitor.
            this.pending.notifyAll();
        }
    }

    public final void clearCache() {
        // Locks on the cache map itself while clearing it.
        synchronized (this.activity.cache) {
            this.activity.cache.clear();
        }
    }
	
	final void setLoading(boolean loading) {
		FileLogger.logInfo("HOneCallLogACT", "loading.........");
        this.loading = loading;
    }
	
	@Override
    public final boolean isEmpty() {
        if (this.loading) {
            // We don't want the empty state to show when loading.
            return false;
        } else {
            return super.isEmpty();
        }
    }
	
	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
	    FileLogger.logInfo(" Mothed ", "bindView...");
	    CallLogViewHolder holder = (CallLogViewHolder)view.getTag();
	    
	    String number = cursor.getString(1);
	    String name = cursor.getString(5);
	    int type = cursor.getInt(6);
	    String label = cursor.getString(7);
	    
	    String duration = cursor.getString(3);
	    String time = null;
	    
	    // A duration of 0 or less shows a single space. For example, "65" goes to
	    // formatter.formatDuration(65).
	    if (Integer.valueOf(duration).intValue() <= 0) {
	    	time = " ";
	    } else {
	    	time = this.activity.formatter.formatDuration(Long.valueOf(duration).longValue());
	    }
	    
	    ContactSummary summary = (ContactSummary) this.activity.cache.get(number);
	    
        // A miss stores the EMPTY marker before queuing, so later binds of the same number find
        // EMPTY and do not queue it again.
        if (summary == null) {
        	// 缓存中没有，则添加到待处理列表中
        	summary = ContactSummary.EMPTY;
        	
            this.activity.cache.put(number, summary);
            
            addPendingItem(number, cursor.getPosition(), name, type, label, time);
        } else if (summary != ContactSummary.EMPTY) {
        	// 判断三个字段中是否有一个发生了变化
            if (TextUtils.equals(summary.name, name)
    				&& summary.type == type && TextUtils.equals(summary.label, label)) {
            } else {
            	// 如果有变化，则要更新到待处理列表中
            	addPendingItem(number, cursor.getPosition(), name, type, label, time);
            }

            // The photo is loaded once, on the first bind after a real summary is cached.
            if (summary.photo == null) {
                summary.photo = HOneCallLogACT.loadPhoto(summary.photoId);
            }
        }
        
	    String dateformat = HOneCallLogACT.formatDay(String.valueOf(cursor.getLong(2)));
	    String dayOfWeek = dateformat.substring(dateformat.length() - 1, dateformat.length());
	    // The time text is formatDay of the date column, then a space, then formatTime of the same
	    // value.
	    holder.time.setText(new StringBuilder(String.valueOf(HOneCallLogACT.formatDay(String.valueOf(cursor.getLong(2))))).append(" ").append(HOneCallLogACT.formatTime(this.activity, String.valueOf(cursor.getLong(2)))).toString());
	    
	    holder.duration.setText(time);
	    
	    // Only incoming, outgoing and missed calls set the text and icon. Any other type leaves
	    // what the recycled view showed before.
	    switch (cursor.getInt(4)) {
        case android.provider.CallLog.Calls.INCOMING_TYPE:
        	holder.number.setText(this.activity.getString(R.string.Received_calls));
        	holder.type.setImageResource(R.drawable.ic_call_log_header_incoming_call);
        	
        	break;
        case android.provider.CallLog.Calls.OUTGOING_TYPE:
        	holder.number.setText(this.activity.getString(R.string.Dialed_calls));
        	holder.type.setImageResource(R.drawable.ic_call_log_header_outgoing_call);
        	
        	break;
        case android.provider.CallLog.Calls.MISSED_TYPE:
        	holder.number.setText(this.activity.getString(R.string.Missed_calls));
        	holder.type.setImageResource(R.drawable.ic_call_log_header_missed_call);
        	
        	break;
	    }
	    
        if(this.preDrawListener == null) {
            pendingPreDraw = true;
            this.preDrawListener = this;
            view.getViewTreeObserver().addOnPreDrawListener(this);
        }
        
        // With an empty cursor the screen closes. Otherwise the title shows the All_calls label
        // with the row count in brackets, for example 12 rows gives label, left bracket, 12, right
        // bracket.
        if (cursor.getCount() <= 0) {
        	this.activity.finish();
        } else {
        	this.activity.titleText.setText(new StringBuilder(String.valueOf(this.activity.getString(R.string.All_calls))).append(this.activity.getString(R.string.left_bracket)).append(cursor.getCount()).append(this.activity.getString(R.string.right_bracket)).toString());
        }
    }
    

	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		FileLogger.logInfo(" Mothed ", "newView...");
	    View view = super.newView(context, cursor, parent);
	    
	    // The four views are looked up once per new row and kept in the tag, where bindView reads
	    // them back.
	    CallLogViewHolder holder = new CallLogViewHolder();
	    holder.number = (TextView)view.findViewById(R.id.number);
	    holder.type = (ImageView) view.findViewById(R.id.type);
	    holder.time = (TextView) view.findViewById(R.id.time);
	    holder.duration = (TextView) view.findViewById(R.id.calltime);
	    
	    view.setTag(holder);
	    view.setBackgroundResource(R.drawable.hlist_selector_bg4);
	    
	    return view;
	}

	@Override
	public final boolean onPreDraw() {
		// Only the first pre-draw after registration schedules the message, 1000 ms later.
		if (pendingPreDraw) {
            handler.sendEmptyMessageDelayed(2, 1000L);
            
            pendingPreDraw = false;
        }
        
        // Returning true lets the draw go ahead.
        return true;
    }
}
