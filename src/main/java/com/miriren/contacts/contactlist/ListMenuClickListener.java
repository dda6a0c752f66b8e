/*
 * Carries out the choice made in a contact's long-press menu. The constructor's array maps each
 * dialog position to a string resource id, and the switch dispatches on that id, so the array's
 * order must match the menu as shown. Each action works on the contact at the activity's
 * selectedIndex, either directly, through static HListACT helpers, or through further dialogs
 * whose listeners are created here.
 */
package com.miriren.contacts.contactlist;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;

/**
 * 长按联系人弹出对话框事件
 */
final class ListMenuClickListener implements DialogInterface.OnClickListener {

	final HListACT activity;
	/**
	 * Each entry is the string resource id of the menu row at the same position.
	 */
	private final int[] menuItems;

	ListMenuClickListener(HListACT act, int[] items) {
		this.activity = act;
		this.menuItems = items;
	}

	public final void onClick(DialogInterface dialog, int which) {

		switch (menuItems[which]) {
		case R.string.dialog_list_group:
			// The contact's getContactId() value is turned into text and used as the group filter.
			activity.inputText = activity.contacts.get(activity.selectedIndex)
					.getContactId()
					+ "";
			activity.initGroupView();
			activity.groupDialog.show();

			break;
		case R.string.dialog_list_ringsetting:
			FileLogger.logInfo("miriren","ringToneChoice();");
			ringToneChoice();
			break;
		case R.string.dialog_list_invite:
			HListACT.confirmSendSms(activity);
			break;
		case R.string.dialog_list_anmine:
			// Offline accounts get the offline notice; online ones open the image screen only
			// while the manager is running.
			if (!activity.hdcManager.getAccount().isOffline()) {
				if (activity.hdcManager.isRunning()) {
					HListACT.openImageActivity(activity);
				} else {
					Toast.makeText(activity,
							activity.getResources().getString(R.string.info10),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(activity, R.string.offline_showtype_1,
						Toast.LENGTH_SHORT).show();
			}
			dialog.dismiss();
			break;
		case R.string.dialog_list_sendsms:
			// The SMS and call entries both go through chooseNumber and differ only in the action
			// object built with this listener.
			HListACT.chooseNumber(activity, new SmsAction(this));
			break;
		case R.string.dialog_list_call:
			HListACT.chooseNumber(activity, new CallAction(this));
			break;
		case R.string.send_carte:
			// A null or empty user id gets a toast. Otherwise the card text is the name label,
			// nickname, number label and user id, and it opens in the SMS composer.
			if (null == activity.contacts.get(activity.selectedIndex)
					.getUserId()
					|| "".equals(activity.contacts.get(activity.selectedIndex)
							.getUserId())) {
				Toast.makeText(
						activity,
						activity.getResources().getString(R.string.info11),
						Toast.LENGTH_SHORT).show();
			} else {

				String sms_body = activity.getResources().getString(
						R.string.name_colon)
						+ activity.contacts.get(activity.selectedIndex)
								.getNickname()
						+ activity.getResources().getString(R.string.nums)
						+ activity.contacts.get(activity.selectedIndex)
								.getUserId();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.putExtra("sms_body", sms_body);
				intent.setType("vnd.android-dir/mms-sms");
				activity.startActivity(intent);
			}
			break;
		case R.string.dialog_list_del:
			delContact();
			break;
		case R.string.dialog_list_edit:
			HListACT.openContactEditor(activity);
			break;
		case R.string.dialog_list_ipcall:
			HListACT.showCallDialog(activity);
			break;

		}
	}

	/**
	 * 设置铃音
	 */
	private void ringToneChoice() {
		// The chosen row position goes to RingToneChoiceListener, where 0 and 1 select the two
		// ringtone sources in this order.
		new AlertDialog.Builder(activity)
				.setItems(
						new String[] {
								activity.getResources().getString(
										R.string.MiriRen_RingTone),
								activity.getResources().getString(
										R.string.Local_RingTone) },
						new RingToneChoiceListener(this.activity)).create().show();
	}

	/**
	 * 删除联系人
	 */
	private void delContact() {

		// Only the positive button deletes, through DeleteContactConfirmListener; the negative
		// button's listener does nothing.
		new AlertDialog.Builder(activity)
				.setTitle(R.string.dialog_del_title)
				.setPositiveButton(R.string.dialog_del_ok,
						new DeleteContactConfirmListener(activity))
				.setNegativeButton(R.string.dialog_del_cl,
						new EmptyDialogListener(activity)).create().show();
	}
}
