/*
 * Keeps module install flags in step with package broadcasts: the package name from the intent
 * data marks matching provider rows and ModuleStore records as installed on an add, and as not
 * installed for any other action, recording a statistic either way.
 */
package com.miriren.net.session.module;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.miriren.android.provider.StatisticsHelper;

/**
 * 接收apk安装广播接收器
 */
public class HAPKInstallReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// A data string such as package:a.b.c becomes a.b.c after both removals and the trim.
		String pack = intent.getDataString().replace("package", "").replace(":", "").trim();
		System.out.println(pack+"    --------------------->  ");
		
		if(action.equals(Intent.ACTION_PACKAGE_ADDED)){ 
			StatisticsHelper.recordStatistic("z22", "", "", "", context);
			ContentResolver cr_1 = context.getContentResolver();
			ContentValues values_1 = new ContentValues();
			values_1.put("install", "1");
			// An install also clears needup on the rows whose uid equals the package name.
			values_1.put("needup", "0");
			int result = cr_1.update(HModulesProvider.CONTENT_URI, values_1, "uid=?", new String[]{pack});
			ModuleStore.updateInstallByPackage("1", pack);
			Log.i("modulelog", ""+Intent.ACTION_PACKAGE_ADDED+"  pack = "+pack+ " ----"+result);
		}else{
			StatisticsHelper.recordStatistic("z23", "", "", "", context);
			ContentResolver cr_2 = context.getContentResolver();
			ContentValues values_2 = new ContentValues();
			values_2.put("install", "0");
			int result = cr_2.update(HModulesProvider.CONTENT_URI, values_2, "uid=?", new String[]{pack});
			ModuleStore.updateInstallByPackage("0", pack);
			Log.i("modulelog", ""+Intent.ACTION_PACKAGE_REMOVED+"  pack = "+pack+ " ----"+result);
		}
	}
}
