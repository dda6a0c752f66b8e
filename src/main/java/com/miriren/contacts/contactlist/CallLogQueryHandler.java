/*
 * Receives the result of an asynchronous call-log query and hands the cursor to the call-log
 * screen's adapter. It also shows or hides the "no log" image depending on whether the adapter is
 * empty. It keeps two references to the activity: a weak one, used to find out whether the screen
 * still exists, and a strong one, used for the empty-state check.
 */
package com.miriren.contacts.contactlist;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;

import java.lang.ref.WeakReference;

/**
 * 异步查找处理类
 * 
 *
 */
final class CallLogQueryHandler extends AsyncQueryHandler {
    
	private final WeakReference activityRef;

    private HCallLogACT activity = null;
    
    public CallLogQueryHandler(HCallLogACT activity, Context context) {
        super(context.getContentResolver());
        
        this.activity = activity;
        
        // The context passed in must be the HCallLogACT itself, or the cast fails.
        activityRef = new WeakReference<Context>(
                (HCallLogACT) context);
    }

    @Override
    protected final void onQueryComplete(int token, Object cookie, Cursor cursor) {
        HCallLogACT callLogActivity = (HCallLogACT) activityRef.get();
        
            FileLogger.logInfo("HCallLogACT", "start onQueryComplete");
        if ((callLogActivity == null) || callLogActivity.isFinishing()) {
            /* Uh-oh, the activity has finished in the meanwhile. Release
             * all the cursors.
             */
        	
        	cursor.close();
        } else {
        	// Update the adapter, which will close the previous cursor.
        	CallLogListAdapter callLogAdapter = callLogActivity.callLogAdapter;
        	// The loading flag is cleared before the cursor is swapped, so the adapter's emptiness
        	// reflects the real rows.
        	callLogAdapter.setLoading(false);
        	callLogAdapter.changeCursor(cursor);
        }

    	FileLogger.logInfo("applog", "mAdapter.getCount() = " + activity.callLogAdapter.getCount());
    	// An empty adapter shows the nolog image, and any rows hide it again.
    	if(activity.callLogAdapter.isEmpty()) {
        	activity.emptyImage.setVisibility(View.VISIBLE);
        	activity.emptyImage.setImageResource(R.drawable.nolog);
        } else {
        	activity.emptyImage.setVisibility(View.GONE);
        }
    }
}
