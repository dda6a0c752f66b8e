package com.miriren.contacts.groups;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.miriren.android.group.ContactGroupStore;
import com.miriren.android.group.GroupEntry;
import com.miriren.contacts.R;
import com.miriren.contacts.main.HBaseACT;

import java.util.List;

/**
 * Group list: add, rename or delete by long press or by the row button; a tap opens the group in
 * HgroupExpandList.
 */
public class HGroupACT extends HBaseACT implements View.OnClickListener
{

	/**
	 * Row button: 1 delete, 2 rename, 3 group message (a toast only).
	 */
	static int functionStyle;

	List<GroupEntry> groupList;
	GroupListAdapter adapter;
	ListView listView;
	ContactGroupStore groupManager;

	/**
	 * The group the menu, the delete confirm and the name dialog act on.
	 */
	int selectedIndex;

	// name dialog: add when isAdding, else rename
	boolean isAdding;
	AlertDialog dialog;
	TextView dialogHint;
	EditText groupNameInput;

	Dialog confirmDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hgroup_list);
		groupManager = new ContactGroupStore(this);
		groupList = groupManager.listGroups();

		adapter = new GroupListAdapter(this);
		listView = (ListView) findViewById(R.id.group_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new GroupItemClickListener(this));
		listView.setOnItemLongClickListener(new GroupLongClickListener(this));

		findViewById(R.id.group_add).setOnClickListener(new AddGroupClickListener(this));
		findViewById(R.id.group_delete).setOnClickListener(this);
		findViewById(R.id.group_rename).setOnClickListener(this);
		findViewById(R.id.group_sms).setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// 1: back from HgroupExpandList, where members and names may have changed.
		if (requestCode == 1) {
			refreshGroupList();
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.group_delete:
			functionStyle = 1;
			break;
		case R.id.group_rename:
			functionStyle = 2;
			break;
		case R.id.group_sms:
			functionStyle = 3;
			break;
		}
		refreshGroupList();
	}

	/**
	 * Reads the groups again and rebuilds the rows.
	 */
	final void refreshGroupList()
	{
		groupList = groupManager.listGroups();
		listView.setAdapter(adapter);
	}

	/**
	 * Sets the name dialog up for adding; the caller shows it.
	 */
	final void resetDialog()
	{
		if (dialog == null) {
			View view = getLayoutInflater().inflate(R.layout.group_name_dialog, null);
			dialogHint = (TextView) view.findViewById(R.id.group_name_hint);
			groupNameInput = (EditText) view.findViewById(R.id.group_name_edit);
			dialog = new AlertDialog.Builder(this).setTitle(R.string.groups_new).setView(view)
					.setPositiveButton(R.string.ok, new GroupNameConfirmListener(this))
					.setNegativeButton(R.string.cancle, new NoOpDialogListener(this)).create();
		}
		dialog.setTitle(getString(R.string.groups_new));
		dialogHint.setText(R.string.groups_input_name);
		groupNameInput.setText("");
	}

	/**
	 * Long-press menu of a group: edit (rename) or delete.
	 */
	final void showGroupMenu(int position)
	{
		selectedIndex = position;
		String[] items = new String[] { getString(R.string.Edit), getString(R.string.delete) };
		new AlertDialog.Builder(this).setTitle(groupList.get(position).name)
				.setItems(items, new GroupMenuClickListener(this, items)).show();
	}

	/**
	 * Confirm for deleting the group at selectedIndex.
	 */
	final void showDeleteDialog(String message)
	{
		if (confirmDialog == null) {
			confirmDialog = new Dialog(this);
			confirmDialog.setContentView(R.layout.delete);
			ConfirmDeleteListener listener = new ConfirmDeleteListener(this);
			confirmDialog.findViewById(R.id.confirmyes).setOnClickListener(listener);
			confirmDialog.findViewById(R.id.confirmno).setOnClickListener(listener);
		}
		confirmDialog.setTitle(message);
		confirmDialog.show();
	}
}
