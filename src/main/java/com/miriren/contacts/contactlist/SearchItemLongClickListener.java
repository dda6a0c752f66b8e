/*
 * Picks the long-press action menu for a search result on HSearchACT in the same way as the
 * contact list does. Whether the contact is unregistered, and the state of the account from
 * hdcManager.getAccount, select one of three string-id arrays. createChoiceDialog turns that array
 * into the dialog that is shown. The pressed position is stored in selectedIndex first.
 */
package com.miriren.contacts.contactlist;

import android.view.View;
import android.widget.AdapterView;

import com.miriren.android.model.UserProfile;
import com.miriren.contacts.R;

final class SearchItemLongClickListener implements AdapterView.OnItemLongClickListener {


	SearchItemLongClickListener(HSearchACT act){
		activity = act;
	}
	@Override
	public final boolean onItemLongClick(AdapterView arg0, View arg1,
			int arg2, long arg3) {
		// Stored on the activity before the dialog is built, so the pressed row stays available
		// after this callback returns.
		activity.selectedIndex = arg2;
		UserProfile user = activity.contacts.get(arg2);
		// The ten-item invite menu appears only when the contact is unregistered and the account
		// is neither offline nor unregistered.
		if(user.isUnregistered()&&!activity.hdcManager.getAccount().isOffline()&&!activity.hdcManager.getAccount().isUnregistered()){
			int[] items = new int[] {
					R.string.dialog_list_invite, R.string.dialog_list_call,
					R.string.dialog_list_ipcall,
					R.string.dialog_list_sendsms,
					R.string.dialog_list_group,
					R.string.dialog_list_edit,
					R.string.dialog_list_del,
					R.string.dialog_list_ringsetting,R.string.dialog_list_anmine,R.string.send_carte};
			
			activity.createChoiceDialog(items).show();
		}else{

			// Guest and failure users get the menu of the else-branch below without the cartoon card.
			if(activity.hdcManager.getAccount().isOffline()||activity.hdcManager.getAccount().isUnregistered() ){
				// Reached when the account is offline or unregistered: eight items, with neither
				// dialog_list_anmine nor invite.
				int[] variableItems2 = new int[] {
						R.string.dialog_list_call,
						R.string.dialog_list_ipcall,
						R.string.dialog_list_sendsms,
						R.string.dialog_list_edit,
						R.string.dialog_list_del,
						R.string.dialog_list_group,
						R.string.dialog_list_ringsetting,R.string.send_carte};
				activity.createChoiceDialog(variableItems2).show();
			}else{
				// An online registered account with a registered contact gets nine items; group
				// comes after delete here but before edit in the invite menu.
				int[] variableItems = new int[] {
						R.string.dialog_list_call,
						R.string.dialog_list_ipcall,
						R.string.dialog_list_sendsms,
						R.string.dialog_list_edit, 
						R.string.dialog_list_del,
						R.string.dialog_list_group,
						R.string.dialog_list_ringsetting,
						R.string.dialog_list_anmine,
						R.string.send_carte};
				activity.createChoiceDialog(variableItems).show();
			}
		}
		// Returning true consumes the long press so a normal click does not also fire.
		return true;
	}
	private HSearchACT activity;

}
