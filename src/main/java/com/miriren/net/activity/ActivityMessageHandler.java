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
		// What codes: 1 data loaded, 2 load failure, 3 after login check, 4 page refresh, 5 lazy
		// load for page j, 6 fetch done, 7 fetch failed.
		if (msg.what == 1) {
			activity.setContentView(R.layout.imggrid);
			activity.initUi();
		} else if (msg.what == 2) {
			Toast.makeText(activity,R.string.toast_urlexception, 0).show();
			activity.finish();
		}else if (msg.what == 3) {
			// l chooses the outcome of message 3: 1 shows a URL error, 2 shows purchase aborted,
			// otherwise moves on to k. l is reset to 0 after each use.
			if(activity.l==1){
				activity.setContentView(R.layout.imggrid);
				activity.initUi();
				activity.y.sendEmptyMessage(5);
				activity.l=0;
				Toast.makeText(activity,R.string.toast_urlexception, 0).show();
			}else if(activity.l==2){
				activity.setContentView(R.layout.imggrid);
				activity.initUi();
				activity.y.sendEmptyMessage(5);
				activity.l=0;
				Toast.makeText(activity,R.string.toast_buy_aborted, 0).show();
			}else{
				activity.startActivity(activity.k);
				activity.finish();
			}
			// Clears the login-check thread so the retry dialog may start a new one.
			activity.u=null;
		}else if (msg.what == 4) {
			HanimeMdimgActivity.x=true;
			activity.m.countDown();//图片懒加载更新
			FileLogger.logInfo("miriren", "threadnum''''''"+activity.m.getCount());
			// The dialog is dismissed and the grid rebuilt only once every loader thread has
			// finished.
			if(activity.m.isAllDone()){//全部线程结束，关闭dialog
				try {
					HanimeMdimgActivity.r = true;
					// dismissDialog throws if dialog 1 was never shown, which is caught and
					// logged.
					activity.dismissDialog(1);
				} catch (Exception e) {
					FileLogger.logInfo("HbaseActivity", "no dialog show");
				}	
				FileLogger.logInfo("mn", "-------mGrallselected------"+activity.j);
				activity.h=activity.e.get(activity.j).getItems();
				FileLogger.logInfo("miriren", "threadnum start");
				//设置子页面的列表适配器
				activity.d_2.setAdapter(new GridAdapter(activity,activity));
			}
		}else if(msg.what == 5){
			activity.m.startLoad(activity.j);
		}else if(msg.what == 6){
			if(activity.c!=null){
				activity.c.dismiss();
				activity.c=null;
			}
			activity.t=null;
			// If r was set by a finished load, the dialog is skipped; either way r ends up false.
			if(HanimeMdimgActivity.r == true){
				HanimeMdimgActivity.r = false;
			}else{
				activity.showDialog(1);
			}
			HanimeMdimgActivity.r = false;
		}else if(msg.what == 7){
			if(activity.c!=null){
				activity.c.dismiss();
				activity.c=null;
			}
			activity.t=null;
			if(HanimeMdimgActivity.r == false)
				Toast.makeText(activity,R.string.toast_urlexception, 0).show();
			HanimeMdimgActivity.r = false;
		}
	}
}
