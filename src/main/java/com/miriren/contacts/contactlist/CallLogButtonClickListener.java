/*
 * Handles the call-log detail buttons. Call and SMS start intents to activity.phoneNumber, and the
 * confirm buttons carry out or cancel a pending delete whose scope comes from activity.deleteMode.
 */
package com.miriren.contacts.contactlist;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.miriren.android.provider.StatisticsHelper;
import com.miriren.contacts.R;

final class CallLogButtonClickListener implements View.OnClickListener {
	private HOneCallLogACT activity;

	CallLogButtonClickListener(HOneCallLogACT activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.call: {
			Intent intent = new Intent(Intent.ACTION_CALL, Uri
					.parse("tel://" + activity.phoneNumber));
			activity.startActivity(intent);
			StatisticsHelper.recordStatistic("z5", "", "", "", activity);
			break;
		}

		case R.id.sms: {
			StatisticsHelper.recordStatistic("z8", "", "", "", activity);
			Uri uri = Uri.parse("smsto:" + activity.phoneNumber);
			Intent it = new Intent(Intent.ACTION_SENDTO, uri);
			activity.startActivity(it);
			break;
		}
		case R.id.confirmyes: {
			// Mode 0 deletes one record by recordId. Mode 1 deletes every log for the number and
			// closes the screen. Any other mode returns and leaves the dialog open. Each branch
			// returns, so control never reaches confirmno.
			switch (activity.deleteMode) {
			case 0: {
				activity.deleteResult = activity.callLogManager
						.deleteCallLog(activity.recordId);
				// When the adapter reports a single row, the screen is closed rather than
				// refreshed.
				if (activity.logAdapter.getCount() == 1) {
					activity.finish();
					return;
				}

				activity.confirmDialog.dismiss();
				activity.logAdapter.notifyDataSetChanged();
				return;
			}
			case 1: {
				activity.deleteResult = activity.callLogManager
						.deleteCallLogByNumber(activity.phoneNumber);
				activity.confirmDialog.dismiss();
				activity.finish();
				return;

			}
			default:
				return;
			}

		}

		case R.id.confirmno: {
			if (activity.confirmDialog.isShowing())
				activity.confirmDialog.dismiss();
			break;
		}

		}
	}
}
