/*
 * Handler that applies the results of group edit and transfer work to the edit screen, chosen by
 * msg.what. Codes 1 to 4 each first dismiss and clear any progress dialog. Code 1 shows a saved
 * notice and redraws; code 2 asks whether to keep the old group's members after a transfer; codes
 * 3 and 4 clear the selection, reload members, redraw and reset the spinner. Any other code is
 * ignored.
 */
package com.miriren.contacts.groups;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.miriren.contacts.R;

//定义handler
final class GroupEditHandler extends Handler {

	GroupEditHandler(HGroupEditACT activity) {
		this.activity = activity;
	}

	private HGroupEditACT activity;

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
				activity.progressDialog = null;
			}
			Toast.makeText(activity, activity.getString(R.string.already_saved),
					Toast.LENGTH_SHORT).show();
			activity.adapter.notifyDataSetChanged();
		}
		if (msg.what == 2) {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
				activity.progressDialog = null;
			}
			// The not-leave button clears every check and the current group's numbers; the leave
			// button does nothing, so the old data stays.
			new AlertDialog.Builder(activity).setTitle(null).setMessage(
					activity.groupName + activity.getString(R.string.group_member_has_been_transed_to)
							+ activity.targetGroupName
							+ activity.getString(R.string.grou_comma_leave_old_data))
					.setPositiveButton(activity.getString(R.string.not_leave),new ClearSelectionListener(activity))
					.setNeutralButton(activity.getString(R.string.leave), new DismissDialogListener(activity)).show();
		}
		if (msg.what == 3) {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
				activity.progressDialog = null;
			}
			// Code 3 also rebuilds checkStates with one false per contact and resets the spinner
			// last, while code 4 resets the spinner first and leaves checkStates alone.
			activity.checkStates.clear();

			for (int i = 0; i < activity.contacts.size(); i++) {
				activity.checkStates.add(i, false);

			}
			activity.adapter.selectedItems.clear();
			activity.refreshMembers();
			activity.adapter.notifyDataSetChanged();
			activity.groupSpinner.setSelection(0);
			Toast.makeText(activity, activity.getString(R.string.already_treat),
					Toast.LENGTH_SHORT).show();

		}
		if (msg.what == 4) {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
				activity.progressDialog = null;
			}
			activity.groupSpinner.setSelection(0);
			activity.adapter.selectedItems.clear();
			activity.refreshMembers();
			activity.adapter.notifyDataSetChanged();
			Toast.makeText(activity, activity.getString(R.string.already_treat),
					Toast.LENGTH_SHORT).show();

		}
	}
}
