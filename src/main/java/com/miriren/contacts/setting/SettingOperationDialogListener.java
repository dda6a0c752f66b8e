package com.miriren.contacts.setting;

import android.content.DialogInterface;

import com.miriren.contacts.R;

final class SettingOperationDialogListener implements DialogInterface.OnClickListener 
{

	private HSettingsConventionalACT activity;

	SettingOperationDialogListener(HSettingsConventionalACT activity2)
    {
		activity=activity2;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		// Closes the choice list first, because the add and edit cases open a new dialog.
		dialog.cancel();
		switch (which) 
		{
		case 0:
			activity.editMode =  0;
			activity.showIpDialog("",activity.getString(R.string.add_new_ip));
			break;
		case 1:
			activity.editMode =  1;
			activity.showIpDialog(activity.ipArray[activity.selectedIndex],activity.getString(R.string.change_ip));
			break;
		case 2:
			// Delete removes the selected key and then reloads the list.
			// selectedIndex must be valid for both ipArray and ipKeys.
			SettingsStore.removeIp(activity.ipKeys[activity.selectedIndex], activity);
			activity.refreshIpList();
			break;
		default:
			break;
		}
	}
}
