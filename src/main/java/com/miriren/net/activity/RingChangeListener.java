/*
 * Change callback that reloads the ring list screen's channels from the service binder. It holds
 * ResourceSession.fetching true for the length of the listPending call.
 */
package com.miriren.net.activity;

import com.miriren.android.location.FileLogger;
import com.miriren.net.session.Listener;
import com.miriren.net.session.ResourceSession;

final class RingChangeListener implements Listener {

	private RingLoaderRunnable loader;

	RingChangeListener(RingLoaderRunnable loader) {
		this.loader = loader;
	}

	public final void onComplete() {
		FileLogger.logDebug("HRingtoneListActivity", "RingListener data has change");
		ResourceSession.fetching = true;
		this.loader.activity.channels = this.loader.activity.serviceBinder.listPending();
		ResourceSession.fetching = false;
	}
}
