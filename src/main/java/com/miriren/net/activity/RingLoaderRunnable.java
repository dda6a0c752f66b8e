/*
 * When run, registers a new RingChangeListener as ResourceSession's callback. The package-level
 * constructor delegates to the private one, which stores the activity for that listener to use.
 */
package com.miriren.net.activity;

import com.miriren.net.session.ResourceSession;

final class RingLoaderRunnable implements Runnable {

	final HRingtoneListActivity activity;

	RingLoaderRunnable(HRingtoneListActivity activity) {
		this(activity, (byte) 0);
	}

	private RingLoaderRunnable(HRingtoneListActivity activity, byte marker) {
		this.activity = activity;
	}

	public final void run() {
		ResourceSession.setCallback(new RingChangeListener(this));
	}
}
