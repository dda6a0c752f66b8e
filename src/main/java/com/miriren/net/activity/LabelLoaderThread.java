/*
 * Background thread that loads the ring list screen's channels from the service binder. For a
 * non-empty list it fills labels with channel names and takes channelCode and channelParam from
 * the first channel. It then fetches the pay list only to log it. Handler message 1 reports
 * success; message 2 reports an empty list or an exception.
 */
package com.miriren.net.activity;

import java.util.Iterator;
import java.util.List;

import com.miriren.android.location.FileLogger;
import com.miriren.net.session.Channel;
import com.miriren.net.session.Group;
import com.miriren.net.session.ResourceSession;

final class LabelLoaderThread extends Thread {

	private HRingtoneListActivity activity;

	LabelLoaderThread(HRingtoneListActivity activity) {
		super();
		this.activity = activity;
	}

	public final void run() {
		// Runs off the main thread and writes the activity's fields directly. The handler message
		// afterwards tells the main thread the fields are ready.
		this.activity.channels = this.activity.serviceBinder.listPending();

		// A null list and an empty list both lead to message 2.
		if ((this.activity.channels != null) && (this.activity.channels.size() > 0)) {
			this.activity.labels = new String[this.activity.channels.size()];

			this.activity.channelCode = ((Channel) this.activity.channels.get(0)).id;
			this.activity.channelParam = ((Channel) this.activity.channels.get(0)).url;

			for (int i = 0; i < this.activity.labels.length; i++) {
				this.activity.labels[i] = ((Channel) this.activity.channels.get(i)).name;
			}
			ResourceSession session = new ResourceSession(this.activity);
			try {
				Group g = session.getPayList();
				if (g != null) {
					FileLogger.logDebug("HRingtoneListActivity", "v:" + g.getName());
					List items = g.getItems();
					if ((items != null) && (items.size() > 0))
						for (Iterator iter = items.iterator(); iter.hasNext();) {
							// Each pay-list item is cast to String, so a non-String element throws
							// ClassCastException, which the catch turns into message 2.
							FileLogger.logDebug("HRingtoneListActivity", "name:" + (String) iter.next());
						}
				}
				// Message 1 is sent only if the pay list was fetched without an exception.
				this.activity.handler.sendEmptyMessage(1);
			} catch (Exception e) {
				this.activity.handler.sendEmptyMessage(2);
				FileLogger.logDebug("HRingtoneListActivity", e.toString());
			}
		} else {
			this.activity.handler.sendEmptyMessage(2);
			FileLogger.logDebug("HRingtoneListActivity", "labels is null");
		}
	}
}
