package com.miriren.contacts.groups;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.miriren.android.group.ContactGroupStore;
import com.miriren.android.model.UserProfile;
import com.miriren.contacts.R;
import com.miriren.contacts.main.HBaseACT;

import java.util.ArrayList;
import java.util.List;

/**
 * Checklist of one group's members (extra groupname); the spinner picks a group to transfer the
 * checked members to.
 */
public class HGroupEditACT extends HBaseACT implements View.OnClickListener
{

	String groupName;
	ContactGroupStore groupStore;

	/**
	 * The members shown, and one check flag for each.
	 */
	List<UserProfile> contacts = new ArrayList<UserProfile>();
	List<Boolean> checkStates = new ArrayList<Boolean>();
	GroupMemberAdapter adapter;

	/**
	 * Spinner entries: groupNames[0] is this group, the others are transfer targets.
	 */
	String[] groupNames;
	Spinner groupSpinner;
	int targetIndex;
	String targetGroupName;

	AlertDialog transferDialog;
	// the transfer's own progress, not HBaseACT's login one
	ProgressDialog progressDialog;
	Handler handler = new GroupEditHandler(this);

	EditText renameEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hgroup_edit);
		groupName = getIntent().getStringExtra("groupname");
		setTitle(groupName + getString(R.string.blanks_edit));
		groupStore = new ContactGroupStore(this);

		refreshMembers();
		adapter = new GroupMemberAdapter(this);
		((ListView) findViewById(R.id.group_member_list)).setAdapter(adapter);

		String[] names = groupStore.getAllNames();
		groupNames = new String[names.length];
		groupNames[0] = groupName;
		int i = 1;
		for (int j = 0; j < names.length && i < groupNames.length; j++) {
			if (!names[j].equals(groupName)) {
				groupNames[i++] = names[j];
			}
		}
		groupSpinner = (Spinner) findViewById(R.id.group_spinner);
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, groupNames);
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		groupSpinner.setAdapter(spinnerAdapter);
		groupSpinner.setOnItemSelectedListener(new TransferSpinnerListener(this));
		groupSpinner.setOnTouchListener(new EmptyGroupTouchListener(this));

		findViewById(R.id.group_rename).setOnClickListener(this);
		findViewById(R.id.group_refresh).setOnClickListener(new ListRefreshClickListener(this));
	}

	/**
	 * Reads the group's members again, all unchecked.
	 */
	final void refreshMembers()
	{
		contacts.clear();
		checkStates.clear();
		String[] ids = groupStore.getNumbersByGroup(groupName);
		List all = hdcManager.getContacts();
		if (ids != null) {
			for (int i = 0; i < ids.length; i++) {
				for (int j = 0; j < all.size(); j++) {
					UserProfile contact = (UserProfile) all.get(j);
					if (String.valueOf(contact.getContactId()).equals(ids[i])) {
						contacts.add(contact);
						checkStates.add(false);
						break;
					}
				}
			}
		}
	}

	/**
	 * Contact ids of the checked members, null when none is checked.
	 */
	final String[] getSelectedIds()
	{
		if (adapter.selectedItems.isEmpty()) {
			return null;
		}
		String[] ids = new String[adapter.selectedItems.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = String.valueOf(adapter.selectedItems.get(i).getContactId());
		}
		return ids;
	}

	// rename button
	@Override
	public void onClick(View v)
	{
		renameEdit = new EditText(this);
		renameEdit.setSingleLine(true);
		renameEdit.setText(groupName);
		new AlertDialog.Builder(this).setTitle(R.string.rename).setView(renameEdit)
				.setPositiveButton(R.string.ok, new RenameConfirmListener(this))
				.setNegativeButton(R.string.cancle, new CancelDialogListener(this)).show();
	}
}
