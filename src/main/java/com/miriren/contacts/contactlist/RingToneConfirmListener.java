/*
 * Applies the chosen ringtone when the preview dialog's confirm button is pressed. For contact
 * targets it writes the activity's current URI as custom_ringtone to each contact id taken from
 * the cids and cid extras. Otherwise it sets the phone's default ringtone. Afterwards it stops
 * playback, shows a confirming toast and records a statistic.
 */
package com.miriren.contacts.contactlist;

import android.content.ContentValues;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Toast;

import com.miriren.android.location.FileLogger;
import com.miriren.android.provider.StatisticsHelper;
import com.miriren.contacts.R;

final class RingToneConfirmListener implements View.OnClickListener {

	private HSystemInRingToneACT activity;

	RingToneConfirmListener(HSystemInRingToneACT act) {
		this.activity = act;
	}

	public final void onClick(View v) {

		activity.dismissDialog(0);
		activity.playing = false;
		//联系人铃声设置
		if (activity.getIntent().getExtras().getString("objecttype").equals(
				"contact")) {
			//如果从联系人详细信息界面传递过来的是选定的联系人（多选），则分割字符串
			String[] ids = (activity.getIntent().getExtras().getString("cids")
					+ "," +activity.getIntent().getExtras().getString("cid")).split(",");
			// Joining the two extras with a comma lets either one hold several ids, e.g. cids
			// "3,5" and cid "8" give 3, 5 and 8; empty pieces are skipped below.
			int length = ids.length;
			for (int i = 0; i < length; i++) {
				if(ids[i]!=null&&!ids[i].equals("")){
					Context context = activity.getApplicationContext();
					ContentValues values = new ContentValues();
					values.put("custom_ringtone", activity.currentUri);
					context.getContentResolver().update(
							ContactsContract.Contacts.CONTENT_URI, values,
							"_id= ?", new String[] { ids[i] });
				}
				FileLogger.logInfo("miriren", "sRingToneUri = "+activity.currentUri);
			}
		}
		//普通设置
		else {

			FileLogger.logInfo("miriren", "sRingToneUri = "+activity.currentUri+" ;sSongTitle = "+activity.dialogTitle);
			// Only the default ringtone type is changed; notification and alarm sounds stay as
			// they are.
			RingtoneManager.setActualDefaultRingtoneUri(
					activity.getApplicationContext(),
					RingtoneManager.TYPE_RINGTONE,
					Uri.parse(activity.currentUri));
		}
		if (activity.mediaPlayer != null) {
			activity.mediaPlayer.stop();
		}
		Toast toast = Toast.makeText(activity, activity
				.getString(R.string.toast_callinring_ok), 2000);
		toast.show();
		StatisticsHelper.recordStatistic("z10", "", "", "", activity);
	}
}
