/*
 * Thread that logs and then posts message 0 to the activity's mainHandler with a 200 ms delay. The
 * message is handled on that handler's thread.
 */
package com.miriren.contacts.contactlist;

import com.miriren.android.location.FileLogger;

final class RefreshTask extends Thread
{
	private HSelfDetailACT activity;
	
	 RefreshTask(HSelfDetailACT activity2) {
		 super();
		 activity = activity2;
	 }
	
  public final void run()
  {
    FileLogger.logInfo("HSelfDetailACT", "Thread.sleep(500) for refresh image!");
    	activity.mainHandler.sendEmptyMessageDelayed(0,200);
  }
}
