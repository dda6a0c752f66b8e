/*
 * Chooses which action menu to show when a contact row in HContactListACT is long-pressed. The
 * choice depends on whether that contact is unregistered and whether the user's own selfProfile is
 * offline or unregistered. The pressed position is stored in the activity's selectedIndex first.
 * An array of string resource ids is then handed to createChoiceDialog and the dialog is shown.
 */
package com.miriren.contacts.contactlist;

import android.view.View;
import android.widget.AdapterView;

import com.miriren.android.model.UserProfile;
import com.miriren.contacts.R;

final class ContactListItemLongClickListener implements AdapterView.OnItemLongClickListener {
	ContactListItemLongClickListener(HContactListACT act){
		activity = act;
	}
	@Override
	public final boolean onItemLongClick(AdapterView arg0, View arg1,
			int arg2, long arg3) {
		// Stored on the activity so the position outlives this callback; it is set before the
		// dialog is created.
		activity.selectedIndex = arg2;
		// arg2 is used directly as an index into contacts, so that list must match the adapter's
		// rows.
		UserProfile user = activity.contacts.get(arg2);
		// The ten-item invite menu appears only when the contact is unregistered and the own
		// profile is neither offline nor unregistered.
		if(user.isUnregistered()&&!activity.selfProfile.isOffline()&&!activity.selfProfile.isUnregistered()){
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

			// An offline or unregistered own profile gets eight items, without dialog_list_anmine
			// and without invite.
			if(activity.selfProfile.isOffline()||activity.selfProfile.isUnregistered() ){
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
				// A registered contact seen by an online own profile gets nine items; here group
				// comes after delete, while the invite menu puts it before edit.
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
		// Returning true consumes the long press so the normal item click does not also fire.
		return true;
	}
	private HContactListACT activity;
}
