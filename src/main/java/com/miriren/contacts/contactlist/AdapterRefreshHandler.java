/*
 * Routes messages to the call-log adapter: what 1 refreshes the list, what 2 starts its worker,
 * and any other code is ignored.
 */
package com.miriren.contacts.contactlist;

import android.os.Handler;
import android.os.Message;

final class AdapterRefreshHandler extends Handler {
	private CallLogListAdapter activity;

	AdapterRefreshHandler(CallLogListAdapter activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1:
			activity.notifyDataSetChanged();
			break;
		case 2:
			activity.startWorker();
			break;
		}
	}
}
