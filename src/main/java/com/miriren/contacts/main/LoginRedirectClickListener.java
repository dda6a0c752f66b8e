/*
 * Dialog button handler that closes the clicked dialog and the shared progress dialog, both only
 * if non-null, and then opens the login screen unless it is already in front. It decides this by
 * reading the top activity of the most recent running task from the ActivityManager.
 */
package com.miriren.contacts.main;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.miriren.contacts.loading.HLoginACT;
import com.miriren.contacts.xml.BitmapUtils;

import java.util.List;

final class LoginRedirectClickListener implements DialogInterface.OnClickListener {
	private HBaseACT activity;

	LoginRedirectClickListener(HBaseACT activity) {
		this.activity = activity;
	}

	/**
	 * 关闭对话框，登录界面不在最前时打开登录界面
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (dialog != null) {
			dialog.dismiss();
		}
		if (HBaseACT.progressDialog != null) {
			HBaseACT.progressDialog.dismiss();
		}
		BitmapUtils x = new BitmapUtils();

		String className = HLoginACT.class.getName();
		ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Only one task is requested, and the name string of its top activity is matched against
        // HLoginACT's class name.
        List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);
        String currentTask = null;
        if (rti != null){
            currentTask = rti.get(0).topActivity.toString();
        }
                           
        boolean existed = false;
        if (currentTask != null && currentTask.contains(className)){
           existed = true;
        }
        // Not starting the login screen while it is already on top keeps a second copy from
        // stacking; its result returns to the activity with request code 5.
        if (!existed) {
			activity.startActivityForResult(new Intent(activity,
					HLoginACT.class), 5);
		}
	}
}
