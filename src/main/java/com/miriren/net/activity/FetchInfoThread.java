/*
 * Background thread that fetches page 1 of the current item's data and reports the outcome to the
 * owning grid activity's handler. A non-empty result becomes dialogMessage and triggers message 6;
 * an exception triggers message 7. When debugEnabled is set, neither message is sent. The finally
 * block clears workerThread whatever the outcome, so another fetch can be started.
 */
package com.miriren.net.activity;

import com.miriren.android.location.FileLogger;

final class FetchInfoThread extends Thread{
	private GridPicClickListener owner;
	FetchInfoThread(GridPicClickListener owner){
		this.owner=owner;
	}
	public final void run(){
		String lineInfo = "";
		try {	
			
			 lineInfo = owner.gridAct.serviceApi.fetchPage(owner.gridAct.currentItem.id + "", 1);//同步
			FileLogger.logInfo("hll", "---try----");
			if(lineInfo != null && !lineInfo.equals("") && !owner.gridAct.debugEnabled){
				owner.gridAct.dialogMessage =  lineInfo ;
				FileLogger.logInfo("hll", "---myHandler.sendEmptyMessage(6)----");
				owner.gridAct.handler.sendEmptyMessage(6);
				owner.gridAct.alertDialog.dismiss();
			 }
		} catch (Exception e) {
			if(owner.gridAct.debugEnabled == false){
				FileLogger.logInfo("hll", "---myHandler.sendEmptyMessage(7)----");
				owner.gridAct.handler.sendEmptyMessage(7);
			}
		}  finally{
			FileLogger.logInfo("hll", "---finally----");
			owner.gridAct.workerThread=null;
			}
	}
}
