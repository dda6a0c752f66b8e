package com.miriren.contacts.service;

import com.miriren.android.location.FileLogger;

/**
 * The service's worker thread. Nothing reads its results: net service replies come in through
 * HdcserviceStub.onTransact, so it only logs that it ran.
 */
final class ResultReceiver extends Thread {
	private Hdcservice service;

	ResultReceiver(Hdcservice service) {
		this.service = service;
	}

	@Override
	public final void run() {
		FileLogger.logInfo("Hdcservice2", "worker started, bound: " + Hdcservice.serviceBound);
	}
}
