package com.miriren.contacts.contactlist;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.miriren.android.group.ContactGroupStore;
import com.miriren.android.location.ContactUtils;
import com.miriren.android.model.ResultStatus;
import com.miriren.android.model.UserProfile;
import com.miriren.android.provider.AttributionUri;
import com.miriren.contacts.R;
import com.miriren.contacts.main.HBaseACT;
import com.miriren.contacts.setting.SettingsStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 单个号码的通话记录: every call of the "number" extra, call and SMS buttons, deleting one call or
 * all of them, IP call. Extras: number, name, address, state, header and uc (the contact, from
 * the contact detail screen).
 */
public class HOneCallLogACT extends HBaseACT
{
	private static final int QUERY_TOKEN = 54;

	private static final int MENU_DELETE = Menu.FIRST;
	private static final int MENU_DELETE_ALL = Menu.FIRST + 1;
	private static final int MENU_IP_CALL = Menu.FIRST + 2;

	String phoneNumber;
	private String contactName;
	private String address;
	private int state;
	private String header;
	private UserProfile contact;

	/** _id of the call to delete in mode 0. */
	String recordId;
	/** 0 deletes recordId, 1 every call of phoneNumber. */
	int deleteMode;
	int deleteResult;
	ContactGroupStore callLogManager;
	ContactGroupStore formatter;
	OneCallLogAdapter logAdapter;
	HashMap<String, ContactSummary> cache;
	Dialog confirmDialog;
	/** The row last tapped or long-pressed, -1 before that. */
	int selectedIndex = -1;
	/** Numbers offered by the IP call dialog. */
	String[] numbers;
	TextView titleText;

	private NumberCallLogQueryHandler queryHandler;
	private CallLogButtonClickListener buttonListener;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onecalllog);
		Intent intent = getIntent();
		phoneNumber = intent.getStringExtra("number");
		contactName = intent.getStringExtra("name");
		address = intent.getStringExtra("address");
		state = intent.getIntExtra("state", -1);
		header = intent.getStringExtra("header");
		contact = (UserProfile) intent.getSerializableExtra("uc");

		callLogManager = new ContactGroupStore(this);
		formatter = new ContactGroupStore(this);
		buttonListener = new CallLogButtonClickListener(this);

		titleText = (TextView) findViewById(R.id.onecall_title);
		titleText.setText(R.string.All_calls);
		((TextView) findViewById(R.id.onecall_name)).setText(
				contactName == null || contactName.equals("") ? phoneNumber : contactName);
		String area = address == null || address.equals("") ? readArea(phoneNumber) : address;
		((TextView) findViewById(R.id.onecall_number)).setText(phoneNumber + " " + area);

		UserProfile profile = contact;
		if (profile == null)
		{
			profile = new UserProfile();
			profile.setUserId(phoneNumber);
			profile.setHeadPicture(header);
			profile.setStatus(new ResultStatus(state, ""));
		}
		((ImageView) findViewById(R.id.onecall_photo)).setImageBitmap(ContactUtils.loadContactPhoto(this, profile));

		((Button) findViewById(R.id.call)).setOnClickListener(buttonListener);
		((Button) findViewById(R.id.sms)).setOnClickListener(buttonListener);

		ListView listView = (ListView) findViewById(R.id.onecall_list);
		logAdapter = new OneCallLogAdapter(this);
		listView.setAdapter(logAdapter);
		listView.setOnItemClickListener(new CallLogSelectClickListener(this));
		registerForContextMenu(listView);
		queryHandler = new NumberCallLogQueryHandler(this);
	}

	@Override
	protected void onResume()
	{
		startQuery();
		super.onResume();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		queryHandler.cancelOperation(QUERY_TOKEN);
		logAdapter.changeCursor(null);
	}

	/** Queries the calls of phoneNumber in the background; NumberCallLogQueryHandler delivers them. */
	private void startQuery()
	{
		logAdapter.setLoading(true);
		queryHandler.cancelOperation(QUERY_TOKEN);
		queryHandler.startQuery(QUERY_TOKEN, null, CallLog.Calls.CONTENT_URI, HCallLogACT.CALL_LOG_PROJECTION,
				CallLog.Calls.NUMBER + " = ?", new String[] { phoneNumber }, CallLog.Calls.DEFAULT_SORT_ORDER);
	}

	/**
	 * The number's area from the attribution provider. For a number it knows no area of, the
	 * provider gives the id of the unknown_area string as text.
	 */
	private String readArea(String number)
	{
		String area = "";
		Cursor cursor = getContentResolver().query(AttributionUri.attributionUri, null, number, null, null);
		if (cursor != null)
		{
			if (cursor.moveToFirst())
				area = cursor.getString(1);
			cursor.close();
		}
		if (String.valueOf(R.string.unknown_area).equals(area))
			area = getString(R.string.unknown_area);
		return area;
	}

	/** Shows the yes/no dialog; CallLogButtonClickListener deletes by deleteMode on yes. */
	private void showConfirm(String title)
	{
		View view = LayoutInflater.from(this).inflate(R.layout.delete, null);
		((Button) view.findViewById(R.id.confirmyes)).setOnClickListener(buttonListener);
		((Button) view.findViewById(R.id.confirmno)).setOnClickListener(buttonListener);
		confirmDialog = new AlertDialog.Builder(this).setIcon(R.drawable.alert_dialog_icon).setTitle(title)
				.setView(view).create();
		confirmDialog.show();
	}

	private void confirmDelete(int mode)
	{
		deleteMode = mode;
		if (mode == 0)
		{
			recordId = ((Cursor) logAdapter.getItem(selectedIndex)).getString(0);
			showConfirm(getString(R.string.isdelthis));
		}
		else
		{
			showConfirm(getString(R.string.onecall_delete_all_confirm));
		}
	}

	/** The IP dial prefixes from the settings. */
	final String[] getPrefixes()
	{
		return SettingsStore.getIpsArray(this);
	}

	/** Offers this number, and the contact's other numbers when known, with an IP prefix. */
	private void showIpCallDialog()
	{
		List list = new ArrayList();
		list.add(phoneNumber);
		if (contact != null)
		{
			String[] more = { contact.getUserId(), contact.getNumber1(), contact.getNumber2() };
			for (int i = 0; i < more.length; i++)
				if (more[i] != null && !more[i].equals("") && !list.contains(more[i]))
					list.add(more[i]);
		}
		numbers = (String[]) list.toArray(new String[list.size()]);
		View view = LayoutInflater.from(this).inflate(R.layout.call_dialog, null);
		Spinner spinner = (Spinner) view.findViewById(R.id.ipqz);
		ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, getPrefixes());
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		new AlertDialog.Builder(this).setView(view).setTitle(R.string.callnums)
				.setItems(numbers, new CallNumberDialogListener(this, spinner)).create().show();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		selectedIndex = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
		menu.add(0, MENU_DELETE, 0, R.string.menu_delete);
		menu.add(0, MENU_DELETE_ALL, 0, R.string.onecall_delete_all);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case MENU_DELETE:
			confirmDelete(0);
			return true;
		case MENU_DELETE_ALL:
			confirmDelete(1);
			return true;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		menu.add(0, MENU_IP_CALL, 0, R.string.ipcall).setIcon(R.drawable.menu_contacts_ip_call);
		menu.add(0, MENU_DELETE, 0, R.string.menu_delete);
		menu.add(0, MENU_DELETE_ALL, 0, R.string.onecall_delete_all);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Deleting one call needs a tapped row.
		menu.findItem(MENU_DELETE).setEnabled(selectedIndex >= 0 && selectedIndex < logAdapter.getCount());
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case MENU_IP_CALL:
			showIpCallDialog();
			return true;
		case MENU_DELETE:
			confirmDelete(0);
			return true;
		case MENU_DELETE_ALL:
			confirmDelete(1);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** The photo row uri of a contact (see HCallLogACT.loadPhoto). */
	static String loadPhoto(String photoId)
	{
		return HCallLogACT.loadPhoto(photoId);
	}

	/** Call day with its weekday, e.g. "2012-05-06 星期日". */
	static String formatDay(String millis)
	{
		return new SimpleDateFormat("yyyy-MM-dd EEEE", Locale.CHINA).format(new Date(Long.parseLong(millis)));
	}

	/** Call time of day, in the phone's 12 or 24 hour format. */
	static String formatTime(Context context, String millis)
	{
		return android.text.format.DateFormat.getTimeFormat(context).format(new Date(Long.parseLong(millis)));
	}
}
