/*
 * Background thread that dismisses the static progressDialog2 of HContactDetailACT after a wait
 * and then clears the field. The wait is 4 seconds while the activity's refreshing flag is set and
 * 2 seconds otherwise.
 */
package com.miriren.contacts.contactlist;

import com.miriren.android.location.FileLogger;

final class ProgressDismissThread extends Thread {
    ProgressDismissThread(HContactDetailACT act){
        activity = act;
    }

    @Override
    public final void run(){
        // If no dialog exists nothing happens; the check is made before the sleep, not after it.
        if(HContactDetailACT.progressDialog2!=null){
        	try {
				FileLogger.logInfo("HContactDetailACT","contactRefreshPD sleep!");
				if(activity.refreshing){
					sleep(4000);
					FileLogger.logInfo("HContactDetailACT","Thread.sleep(4000)");
				}else{
					sleep(2000);
					FileLogger.logInfo("HContactDetailACT","Thread.sleep(2000)");
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
            HContactDetailACT.progressDialog2.dismiss();
            HContactDetailACT.progressDialog2 = null;
            FileLogger.logInfo("HContactDetailACT","contactRefreshPD dissmissed!");
        }
    }
    private HContactDetailACT activity;
}
