package com.miriren.contacts.groups;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.miriren.android.group.ContactGroupStore;
import com.miriren.android.model.UserProfile;
import com.miriren.contacts.R;
import com.miriren.contacts.main.HBaseACT;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts of one group (extra groupname), as "name  number".
 */
public class HGroupContactsACT extends HBaseACT
{

	String groupName;
	final List<String> contactRows = new ArrayList<String>();
	ArrayAdapter<String> contactAdapter;

	/**
	 * Asks to reload or close when the group has no contacts.
	 */
	Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hgroup_contacts);
		groupName = getIntent().getStringExtra("groupname");
		setTitle(groupName);
		contactAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				contactRows);
		((ListView) findViewById(R.id.group_contacts_list)).setAdapter(contactAdapter);
		findViewById(R.id.group_contacts_refresh).setOnClickListener(
				new ContactsRefreshClickListener(this));
		loadContacts();
	}

	final void loadContacts()
	{
		List all = hdcManager.getContacts();
		// The service fills its list after start-up.
		if (all.isEmpty()) {
			new AlertDialog.Builder(this).setTitle(R.string.hll_tip)
					.setMessage(R.string.groups_contacts_not_loaded)
					.setPositiveButton(R.string.retry, new ReloadListener(this))
					.setNegativeButton(R.string.iexit, new CloseActivityListener(this)).show();
			return;
		}
		contactRows.clear();
		String[] ids = new ContactGroupStore(this).getNumbersByGroup(groupName);
		if (ids != null) {
			for (int i = 0; i < ids.length; i++) {
				for (int j = 0; j < all.size(); j++) {
					UserProfile contact = (UserProfile) all.get(j);
					if (String.valueOf(contact.getContactId()).equals(ids[i])) {
						contactRows.add(contact.getNickname() + "  " + contact.getUserId());
						break;
					}
				}
			}
		}
		contactAdapter.notifyDataSetChanged();
		if (contactRows.isEmpty()) {
			if (dialog == null) {
				dialog = new Dialog(this);
				dialog.setContentView(R.layout.delete);
				ConfirmBackListener listener = new ConfirmBackListener(this);
				dialog.findViewById(R.id.confirmyes).setOnClickListener(listener);
				dialog.findViewById(R.id.confirmno).setOnClickListener(listener);
				dialog.setTitle(getString(R.string.No_one_is_selected)
						+ getString(R.string.groups_reload_question));
			}
			dialog.show();
		}
	}
}
