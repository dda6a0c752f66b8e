/*
 * Handles the end of an operation: arg1 is the operation type, arg2 the result code, and obj a
 * text shown as a long toast when it is non-empty. Results below 2 are only logged for each type.
 * Result 0 then acts by type; for example, type 2 or 5 sets that number as the activity result and
 * logs in again with the stored mobile and password.
 */
package com.miriren.contacts.main;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.miriren.android.location.FileLogger;
import com.miriren.contacts.setting.SettingsStore;

/**
 * 登录、注册以及重置密码等工作完成以后的处理
 */
final class WorkOverHandler extends Handler {

	private HBaseACT activity;

	WorkOverHandler(HBaseACT activity) {
		this.activity = activity;
	}

	/**
	 * 工作完成后处理方法
	 */
	@Override
	public final void handleMessage(Message msg) {
		int operate_type = msg.arg1;
		int result_code = msg.arg2;
		// obj must be non-null, because toString is called on it directly.
		String result_content = msg.obj.toString();
		FileLogger.logInfo("hll", "workOverHandler operate_type = "
				+ operate_type + "; result_code = " + result_code);
		if (null != result_content && !result_content.equals("")) {
			Toast.makeText(activity, result_content, Toast.LENGTH_LONG).show();
		}
		if (result_code < 2) {
			switch (operate_type) {
			case 1:
				FileLogger
						.logInfo("HBaseACT", "getVerifyCodeForRegisterOver");
				break;
			case 2:
				FileLogger
						.logInfo("HBaseACT", "getVerifyCodeForRegisterOver");
				break;
			case 3:
				FileLogger
						.logInfo("HBaseACT", "getVerifyCodeForRegisterOver");
				break;
			case 4:
				FileLogger
						.logInfo("HBaseACT", "getVerifyCodeForRegisterOver");
				break;
			case 5:
				FileLogger
						.logInfo("HBaseACT", "resetPasswordOver");
				break;
			default:
				break;
			}
		}
		// On result 0, type 3 saves the password, returns result 3 and closes the activity; types
		// 1 and 4 call onLoginSucceeded and onLoginFailed; other types do nothing.
		if (result_code == 0) {
			if (operate_type == 2) {
				activity.setResult(2);
				FileLogger.logInfo("hll", "Gona implement haveLogin("
						+ activity.mobile + ",***);");
				activity.haveLogin(activity.mobile, activity.password);
			} else if (operate_type == 5) {
				activity.setResult(5);
				FileLogger.logInfo("hll", "Gona implement haveLogin("
						+ activity.mobile + ",***);");
				activity.haveLogin(activity.mobile, activity.password);
			} else if (operate_type == 3) {
				// the new password, for the app's next logins
				SettingsStore.savePassword(activity.password, activity);
				activity.setResult(3);
				activity.finish();
				FileLogger.logInfo("hll", "Change password succeeded!;");
			} else if (operate_type == 1) {
				activity.onLoginSucceeded();
			} else if (operate_type == 4) {
				activity.onLoginFailed();
			}
		}
	}
	
}
