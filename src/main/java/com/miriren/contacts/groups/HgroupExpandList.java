package com.miriren.contacts.groups;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.miriren.android.group.ContactGroupStore;
import com.miriren.android.group.GroupEntry;
import com.miriren.android.location.PhoneLocator;
import com.miriren.android.model.UserProfile;
import com.miriren.contacts.R;
import com.miriren.contacts.main.HBaseACT;
import com.miriren.contacts.main.HMainACT;
import com.miriren.contacts.setting.SettingsStore;
import com.miriren.contacts.xml.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups tab: groups as "name (count)" with their members. Also opened on one group by the
 * extra groupname (HGroupACT) or groupName (contact detail).
 */
public class HgroupExpandList extends HBaseACT implements View.OnClickListener,
		ExpandableListView.OnGroupClickListener, AdapterView.OnItemLongClickListener
{

	/**
	 * Group row button: 1 delete (clear for the recent group), 2 rename, 3 group message, other
	 * values hide it.
	 */
	static int groupMode;

	/**
	 * What the confirm dialog does on yes: 1 removes the selected member, 2 the selected group.
	 */
	static int pendingAction;

	/**
	 * Mode chosen with the mode buttons (0 none, else the groupMode); set back to 0 when the tab
	 * is left.
	 */
	static int listState;

	/**
	 * 1 when the tab was left, so the next resume reloads the groups.
	 */
	int action;

	/**
	 * Member row icon: 1 calls, 2 asks and removes the member.
	 */
	int childMode = 1;

	GroupExpandAdapter adapter;
	ExpandableListView expandableList;

	/**
	 * The one expanded group, -1 for none.
	 */
	int expandedGroup = -1;
	int selectedGroup;
	int selectedChild;
	GroupEntry selectedEntry;
	String selectedGroupName;

	List<GroupEntry> groupList = new ArrayList<GroupEntry>();
	List<List<UserProfile>> childList = new ArrayList<List<UserProfile>>();
	List<UserProfile> contactList = new ArrayList<UserProfile>();

	ContactGroupStore groupStore;
	PhoneLocator contactHelper;

	// new / rename group dialog
	boolean isNewGroup;
	AlertDialog editDialog;
	TextView dialogHint;
	EditText groupNameEdit;

	Dialog confirmDialog;
	Dialog saveDialog;
	EditText saveNameEdit;

	/**
	 * Numbers of the selected member, in the order of the number dialog and of the IP dial dialog.
	 */
	String[] numbers;
	String[] dialNumbers;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hgroup_expand);
		groupStore = new ContactGroupStore(this);
		contactHelper = new PhoneLocator(this);

		adapter = new GroupExpandAdapter(this);
		expandableList = (ExpandableListView) findViewById(R.id.group_expand_list);
		// The adapter draws its own open / closed icon.
		expandableList.setGroupIndicator(null);
		expandableList.setAdapter(adapter);
		expandableList.setOnGroupClickListener(this);
		expandableList.setOnItemLongClickListener(this);
		registerForContextMenu(expandableList);

		findViewById(R.id.group_new).setOnClickListener(new RefreshClickListener(this));
		findViewById(R.id.group_saveas).setOnClickListener(this);
		findViewById(R.id.group_delete).setOnClickListener(this);
		findViewById(R.id.group_rename).setOnClickListener(this);
		findViewById(R.id.group_sms).setOnClickListener(this);

		// Only the tab instance (started with setbg) is redrawn by HMainACT.
		if (getIntent().hasExtra("setbg")) {
			HMainACT.registerCallback(HMainACT.groupsKey, new DataChangeListener(this));
		}
		setListState(0);
		reload();

		String name = getIntent().getStringExtra("groupname");
		if (name == null) {
			name = getIntent().getStringExtra("groupName");
		}
		if (name != null) {
			for (int i = 0; i < groupList.size(); i++) {
				if (name.equals(groupList.get(i).name)) {
					expandedGroup = i;
					expandableList.expandGroup(i);
					break;
				}
			}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (action == 1) {
			action = 0;
			setListState(listState);
			reload();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// 2 edit members, 4 contact detail: either may have changed the groups.
		reload();
	}

	/**
	 * Reads the groups, their members and the contacts again and redraws.
	 */
	final void reload()
	{
		contactList = hdcManager.getContacts();
		groupList = groupStore.listGroups();
		List<List<UserProfile>> members = new ArrayList<List<UserProfile>>();
		for (int i = 0; i < groupList.size(); i++) {
			members.add(findContacts(groupStore.getNumbersByGroup(groupList.get(i).name)));
		}
		childList = members;
		adapter.notifyDataSetChanged();
	}

	/**
	 * The contacts whose id (getType) is in ids; the group store keeps contact ids as numbers.
	 */
	private List<UserProfile> findContacts(String[] ids)
	{
		List<UserProfile> found = new ArrayList<UserProfile>();
		if (ids == null) {
			return found;
		}
		for (int i = 0; i < ids.length; i++) {
			for (int j = 0; j < contactList.size(); j++) {
				if (String.valueOf(contactList.get(j).getContactId()).equals(ids[i])) {
					found.add(contactList.get(j));
					break;
				}
			}
		}
		return found;
	}

	/**
	 * Closes every group and opens expandedGroup again, as positions may have moved.
	 */
	final void refreshGroups()
	{
		for (int i = 0; i < groupList.size(); i++) {
			expandableList.collapseGroup(i);
		}
		if (expandedGroup >= 0 && expandedGroup < groupList.size()) {
			expandableList.expandGroup(expandedGroup);
		}
	}

	/**
	 * Mode 1 also turns the member icons into delete icons.
	 */
	private void setListState(int state)
	{
		listState = state;
		groupMode = state;
		childMode = state == 1 ? 2 : 1;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v)
	{
		int mode = 0;
		switch (v.getId()) {
		case R.id.group_saveas:
			showSaveDialog();
			return;
		case R.id.group_delete:
			mode = 1;
			break;
		case R.id.group_rename:
			mode = 2;
			break;
		case R.id.group_sms:
			mode = 3;
			break;
		}
		// The same button again leaves the mode.
		setListState(listState == mode ? 0 : mode);
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
	{
		// Only one group is open at a time.
		if (expandedGroup == groupPosition) {
			expandableList.collapseGroup(groupPosition);
			expandedGroup = -1;
		} else {
			if (expandedGroup >= 0) {
				expandableList.collapseGroup(expandedGroup);
			}
			expandableList.expandGroup(groupPosition);
			expandedGroup = groupPosition;
		}
		return true;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		long packed = expandableList.getExpandableListPosition(position);
		// A member row goes on to the context menu.
		if (ExpandableListView.getPackedPositionType(packed) != ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
			return false;
		}
		selectedGroup = ExpandableListView.getPackedPositionGroup(packed);
		List<UserProfile> members = childList.get(selectedGroup);
		DialogInterface.OnClickListener listener;
		String[] items;
		if (members.size() > 0) {
			items = new String[] { getString(R.string.groups_edit_members),
					getString(R.string.groups_delete_members) };
			listener = new GroupActionDialogListener(this, members);
		} else {
			items = new String[] { getString(R.string.groups_edit_members),
					getString(R.string.groups_delete_group) };
			listener = new DeleteChoiceListener(this);
		}
		new AlertDialog.Builder(this).setTitle(groupList.get(selectedGroup).name)
				.setItems(items, listener).show();
		return true;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		long packed = ((ExpandableListView.ExpandableListContextMenuInfo) menuInfo).packedPosition;
		selectedGroup = ExpandableListView.getPackedPositionGroup(packed);
		selectedChild = ExpandableListView.getPackedPositionChild(packed);
		menu.setHeaderTitle(childList.get(selectedGroup).get(selectedChild).getNickname());
		menu.add(0, 0, 0, new DialAction(this).getLabel());
		menu.add(0, 1, 1, new SmsAction(this).getLabel());
		menu.add(0, 2, 2, R.string.ipcall);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		switch (item.getItemId()) {
		case 0:
			showNumberDialog(new DialAction(this));
			break;
		case 1:
			showNumberDialog(new SmsAction(this));
			break;
		case 2:
			showIpDialDialog();
			break;
		}
		return true;
	}

	/**
	 * The selected member's phone numbers.
	 */
	private String[] queryNumbers()
	{
		UserProfile contact = childList.get(selectedGroup).get(selectedChild);
		Cursor c = getContentResolver().query(Phone.CONTENT_URI, new String[] { Phone.NUMBER },
				Phone.CONTACT_ID + " = ? and " + Phone.NUMBER + " != ''",
				new String[] { String.valueOf(contact.getContactId()) }, null);
		String[] found = new String[c.getCount()];
		int i = 0;
		while (c.moveToNext()) {
			found[i++] = c.getString(0);
		}
		c.close();
		return found;
	}

	private void showNumberDialog(ContactAction choice)
	{
		numbers = queryNumbers();
		if (numbers.length == 0) {
			Toast.makeText(this, R.string.nonum, Toast.LENGTH_SHORT).show();
			return;
		}
		new AlertDialog.Builder(this).setTitle(choice.getLabel())
				.setItems(numbers, new ContactChoiceListener(this, choice)).show();
	}

	private void showIpDialDialog()
	{
		dialNumbers = queryNumbers();
		if (dialNumbers.length == 0) {
			Toast.makeText(this, R.string.nonum, Toast.LENGTH_SHORT).show();
			return;
		}
		View view = getLayoutInflater().inflate(R.layout.call_dialog, null);
		Spinner spinner = (Spinner) view.findViewById(R.id.ipqz);
		ArrayAdapter<String> prefixes = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, getDialPrefixes());
		prefixes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(prefixes);
		new AlertDialog.Builder(this).setTitle(R.string.ipcall).setView(view)
				.setItems(dialNumbers, new DialChoiceListener(this, spinner)).show();
	}

	final String[] getDialPrefixes()
	{
		return SettingsStore.getIpsArray(this);
	}

	/**
	 * Yes / no dialog handled by GroupDialogClickListener according to pendingAction.
	 */
	final void showConfirmDialog(String message)
	{
		if (confirmDialog == null) {
			confirmDialog = new Dialog(this);
			confirmDialog.setContentView(R.layout.delete);
			GroupDialogClickListener listener = new GroupDialogClickListener(this);
			confirmDialog.findViewById(R.id.confirmyes).setOnClickListener(listener);
			confirmDialog.findViewById(R.id.confirmno).setOnClickListener(listener);
		}
		confirmDialog.setTitle(message);
		confirmDialog.show();
	}

	/**
	 * Saves the recent group (the first) under a new name.
	 */
	private void showSaveDialog()
	{
		if (saveDialog == null) {
			saveDialog = new Dialog(this);
			saveDialog.setContentView(R.layout.group_save_dialog);
			saveDialog.setTitle(R.string.groups_save_as_title);
			saveNameEdit = (EditText) saveDialog.findViewById(R.id.group_save_name);
			GroupDialogClickListener listener = new GroupDialogClickListener(this);
			saveDialog.findViewById(R.id.yestosave).setOnClickListener(listener);
			saveDialog.findViewById(R.id.notosave).setOnClickListener(listener);
		}
		saveNameEdit.setText("");
		saveDialog.show();
	}

	/**
	 * Shows the name dialog set up for a new group; a rename sets title, hint and name after.
	 */
	final void showGroupNameDialog()
	{
		if (editDialog == null) {
			View view = getLayoutInflater().inflate(R.layout.group_name_dialog, null);
			dialogHint = (TextView) view.findViewById(R.id.group_name_hint);
			groupNameEdit = (EditText) view.findViewById(R.id.group_name_edit);
			editDialog = new AlertDialog.Builder(this).setTitle(R.string.groups_new).setView(view)
					.setPositiveButton(R.string.ok, new GroupNameSaveListener(this))
					.setNegativeButton(R.string.cancle, new ExpandListNoOpDialogListener(this)).create();
		}
		editDialog.setTitle(getString(R.string.groups_new));
		dialogHint.setText(R.string.groups_input_name);
		groupNameEdit.setText("");
		editDialog.show();
	}

	/**
	 * Group message to every member that has a number.
	 */
	final void startTransfer(List<UserProfile> members)
	{
		StringBuffer to = new StringBuffer();
		for (int i = 0; i < members.size(); i++) {
			String number = members.get(i).getUserId();
			if (NumberUtils.isBlank(number)) {
				continue;
			}
			if (to.length() > 0) {
				to.append(';');
			}
			to.append(number);
		}
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + to));
		startActivity(intent);
	}

	/**
	 * Opens the checklist of the selected group.
	 */
	final void editMembers()
	{
		Intent intent = new Intent(this, HGroupEditACT.class);
		intent.putExtra("groupname", groupList.get(selectedGroup).name);
		startActivityForResult(intent, 2);
	}

	/**
	 * Takes the given members out of the selected group; an empty list asks to delete the group.
	 */
	final void deleteMembers(List<UserProfile> members)
	{
		String name = groupList.get(selectedGroup).name;
		if (members.isEmpty()) {
			pendingAction = 2;
			showConfirmDialog(getString(R.string.Sure_to_delete) + name
					+ getString(R.string.group_question_mark));
			return;
		}
		for (int i = 0; i < members.size(); i++) {
			groupStore.removeNumberFromGroup(members.get(i).getContactId(), name);
		}
		reload();
	}
}
