package com.miriren.contacts.main;

import android.os.Handler;
import android.os.Message;

import com.miriren.android.location.FileLogger;
import com.miriren.android.model.ResultStatus;
import com.miriren.contacts.service.Hdcservice;

/**
 * Handles the login-succeeded message: closes the shared progress dialog, marks the status as 1,
 * then calls whetherLoginOKWork.
 */
final class LoginOkHandler extends Handler {
	
	

	LoginOkHandler(HBaseACT activity){
		this.activity = activity;
	} 
	private HBaseACT activity;

	
	/**
	 * 取消进度等待
	 */
	@Override
	public final void handleMessage(Message msg) {

			FileLogger.logInfo("HBaseACT", "myHandler pdlg:" + HBaseACT.progressDialog
					+ ", Hdcservice.mIMSI:" + Hdcservice.subscriberId);
			if (HBaseACT.progressDialog != null) {
				HBaseACT.progressDialog.dismiss();
			}
			// Throws if Hdcservice.subscriberId is null.
			FileLogger.logInfo("HBaseACT", "myHandler:"+!Hdcservice.subscriberId.equals(""));
			FileLogger.logDebug("HBaseACT", "start:  whetherLoginOKWork");
			// Status 1 is set before whetherLoginOKWork, so it sees the updated account state.
			activity.hdcManager.getAccount().setStatus(new ResultStatus(1, ""));
			FileLogger.logDebug("HBaseACT", "this:"+activity.className);
			activity.whetherLoginOKWork();
			FileLogger.logDebug("HBaseACT", "end:  whetherLoginOKWork");
			FileLogger.logInfo("HBaseACT","size online : "+activity.hdcManager.getFavorites().size()+" size offline : "+activity.hdcManager.getRecents().size());
			
	}
}
