package com.miriren.net.activity;

import com.miriren.android.location.FileLogger;

/**
 * Background thread that downloads the big icon for the owning grid activity. If the download
 * reports failure, it sets counter to 1. It then always sends message 3.
 */
final class NotifyHandlerThread extends Thread{
	private GridPicClickListener owner;
	NotifyHandlerThread(GridPicClickListener owner){
		this.owner=owner;
	}
	public final void run(){
		if (!owner.gridAct.downloadBigIcon())
			owner.gridAct.counter = 1;
		FileLogger.logInfo("hll", "---myHandler.sendEmptyMessage(3)----");
		owner.gridAct.handler.sendEmptyMessage(3); 
	}
    
}
