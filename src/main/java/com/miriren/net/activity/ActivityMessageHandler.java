/*
 * Main-thread dispatcher for the image-grid activity. Worker threads and listeners post numbered
 * messages, and each case updates the activity's views, dialogs and shared fields. Message 1 or 2
 * ends the initial data load, 3 ends a login check, 4 counts down one finished page-load job, 5
 * starts loading the selected tab, and 6 or 7 ends a pay-text fetch. The static pageLoaded flag
 * links cases 4, 6 and 7: case 4 sets it once every job is done, and cases 6 and 7 read it and
 * then reset it.
 */
package com.miriren.net.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;

final class ActivityMessageHandler extends Handler {
	private HanimeMdimgActivity activity;
	ActivityMessageHandler(HanimeMdimgActivity activity) {
		this.activity=activity;
	}
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.setContentView(R.layout.imggrid);
			activity.initUi();
		} else if (msg.what == 2) {
			Toast.makeText(activity,R.string.toast_urlexception, 0).show();
			activity.finish();
		}else if (msg.what == 3) {
			// Result 1 or 2 sends the user back to the grid and queues message 5 to reload the
			// current tab; only the toast text differs between them. Resetting the result to 0
			// lets a later check start clean.
			if(activity.cardCheckResult==1){
				activity.setContentView(R.layout.imggrid);
				activity.initUi();
				activity.cardHandler.sendEmptyMessage(5);
				activity.cardCheckResult=0;
				Toast.makeText(activity,R.string.toast_urlexception, 0).show();
			}else if(activity.cardCheckResult==2){
				activity.setContentView(R.layout.imggrid);
				activity.initUi();
				activity.cardHandler.sendEmptyMessage(5);
				activity.cardCheckResult=0;
				Toast.makeText(activity,R.string.toast_buy_aborted, 0).show();
			}else{
				// Any other result counts as a pass, so the screen already prepared in nextIntent
				// opens.
				activity.startActivity(activity.nextIntent);
				activity.finish();
			}
			// Clearing this lets RetryDialogClickListener start a new login check.
			activity.loginCheckThread=null;
		}else if (msg.what == 4) {
			HanimeMdimgActivity.pageShown=true;
			activity.cardPageLoader.countDown();//图片懒加载更新
			FileLogger.logInfo("miriren", "threadnum''''''"+activity.cardPageLoader.getCount());
			if(activity.cardPageLoader.isAllDone()){//全部线程结束，关闭dialog
				try {
					HanimeMdimgActivity.pageLoaded = true;
					// Throws when dialog 1 was never shown, and that case is only logged.
					activity.dismissDialog(1);
				} catch (Exception e) {
					FileLogger.logInfo("HbaseActivity", "no dialog show");
				}	
				FileLogger.logInfo("mn", "-------mGrallselected------"+activity.selectedTab);
				// Rebinding with a new adapter only after all jobs finish makes the grid show the
				// selected tab's items in one pass.
				activity.shownCards=activity.categoryList.get(activity.selectedTab).getItems();
				FileLogger.logInfo("miriren", "threadnum start");
				//设置子页面的列表适配器
				activity.cardGrid.setAdapter(new GridAdapter(activity,activity));
			}
		}else if(msg.what == 5){
			activity.cardPageLoader.startLoad(activity.selectedTab);
		}else if(msg.what == 6){
			if(activity.waitDialog!=null){
				activity.waitDialog.dismiss();
				activity.waitDialog=null;
			}
			activity.payTextThread=null;
			if(HanimeMdimgActivity.pageLoaded == true){
				HanimeMdimgActivity.pageLoaded = false;
			}else{
				activity.showDialog(1);
			}
			HanimeMdimgActivity.pageLoaded = false;
		}else if(msg.what == 7){
			if(activity.waitDialog!=null){
				activity.waitDialog.dismiss();
				activity.waitDialog=null;
			}
			activity.payTextThread=null;
			if(HanimeMdimgActivity.pageLoaded == false)
				Toast.makeText(activity,R.string.toast_urlexception, 0).show();
			HanimeMdimgActivity.pageLoaded = false;
		}
	}
}
