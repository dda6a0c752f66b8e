package com.miriren.net.service;

import com.miriren.android.location.FileLogger;

final class StatisticsThread extends Thread {
	private TimeTickReceiver receiver;

	StatisticsThread(TimeTickReceiver receiver) {
		this.receiver = receiver;
	}

	public final void run() {
		try {
			String sendStatistics = receiver.service.session.sendStatistics();
			FileLogger.logInfo("statistics", "b : " +sendStatistics);
			if (sendStatistics.equals("RecodeOK") || sendStatistics.equals("RecodeFailture")) {
				receiver.service.pushHelper.deleteOldRecords();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.run();
	}
}
