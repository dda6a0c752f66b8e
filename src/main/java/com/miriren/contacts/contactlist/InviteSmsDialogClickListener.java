/*
 * Dialog button handler that sends an invitation SMS to each unregistered contact in the list
 * adapter and then sends message 2 to uiHandler. Each invite records statistic "z3", passes the
 * user id and the sms_content text to HListACT.sendLongSms, and shows a toast.
 */
package com.miriren.contacts.contactlist;

import android.content.DialogInterface;
import android.os.Message;
import android.widget.Toast;

import com.miriren.android.model.UserProfile;
import com.miriren.android.provider.StatisticsHelper;
import com.miriren.contacts.R;

import java.util.List;

final class InviteSmsDialogClickListener implements DialogInterface.OnClickListener {
	InviteSmsDialogClickListener(HContactListACT act){
		activity = act;
	}
	@Override
	public final void onClick(DialogInterface dialog, int whichButton){
		List <UserProfile> f = activity.contactAdapter.contacts;

		for (UserProfile p : f) {
			// Contacts with a null or empty user id are skipped, since that id is what sendLongSms
			// is given.
			if (p.getUserId() == null
					|| p.getUserId().equals("")) {
				continue;
			}
			if(p.isUnregistered()){
				StatisticsHelper.recordStatistic("z3","","","",activity.appContext);
				HListACT.sendLongSms(p.getUserId(), activity
						.getString(R.string.sms_content));
				// One toast is made per invite, so inviting three contacts queues three toasts.
				Toast.makeText(activity,activity.getResources().getString(R.string.invite_message_has_been_sent), 2000).show();
			}
		}
		// Message 2 is sent to uiHandler whether or not any SMS was sent.
		Message msg = new Message();
		msg.what = 2;
		activity.uiHandler.sendMessage(msg);
	}
	private HContactListACT activity;
}
