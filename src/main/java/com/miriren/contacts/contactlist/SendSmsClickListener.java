/*
 * Sends a fixed invitation text by SMS to the current contact. A blank user id shows a toast and
 * nothing is sent. The user id is used as the phone number.
 */
package com.miriren.contacts.contactlist;

import android.content.DialogInterface;
import android.telephony.SmsManager;
import android.widget.Toast;

import com.miriren.android.provider.StatisticsHelper;
import com.miriren.contacts.R;
import com.miriren.contacts.xml.NumberUtils;

/**
 * 快捷短信发送动作监听器
 *
 */
final class SendSmsClickListener implements DialogInterface.OnClickListener {
	
	private InviteClickListener owner = null;
	
	SendSmsClickListener(InviteClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// When contactInfo is null, the click does nothing.
		if (owner.activity.contactInfo != null) {
			if (NumberUtils.isBlank(owner.activity.contactInfo.getUserId())) {
				Toast.makeText(owner.activity, R.string.nonum, Toast.LENGTH_SHORT).show();
				
				return;
			}
			
			String number = owner.activity.contactInfo.getUserId();
			String smsContent = owner.activity.getString(R.string.sms_content);
			
			SmsManager smsManager = SmsManager.getDefault();
			
			// 按每条70个字符分段发送
			int length = smsContent.length() / 70;
			
			// The text is cut into 70-character pieces. A 150-character message gives length 2,
			// sent as [0,70), [70,140) and [140,150).
			for (int i = 0; i <= length; i++) {
				smsManager.sendTextMessage(number, null, 
						i == length ? smsContent.substring(i * 70, smsContent.length()) : smsContent.substring(i * 70, (i + 1) * 70), 
						null, null);
			}
			
			// The statistic is recorded only after the loop over all pieces.
			StatisticsHelper.recordStatistic("z3", "", "", "", HContactDetailACT.appContext);
		}
	}
}
