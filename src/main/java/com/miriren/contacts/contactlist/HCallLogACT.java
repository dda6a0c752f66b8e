package com.miriren.contacts.contactlist;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.ContextMenu;
import android.view.KeyEvent;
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

import com.miriren.android.group.ContactGroupStore;
import com.miriren.android.location.FileLogger;
import com.miriren.android.location.PhoneLocator;
import com.miriren.android.model.UserProfile;
import com.miriren.android.provider.StatisticsHelper;
import com.miriren.android.view.HDialView;
import com.miriren.contacts.R;
import com.miriren.contacts.main.HBaseACT;
import com.miriren.contacts.main.HMainACT;
import com.miriren.contacts.setting.SettingsStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通话记录: one row per number (newest call, with the count of its calls), and the dial pad that
 * searches the contacts. The "callType" extra picks the calls shown: 0 all, 1 missed, 2 incoming,
 * 3 outgoing.
 */
public class HCallLogACT extends HBaseACT
{
	/** 1 plays key tones on the dial pad (the dial sound setting). */
	public static int keyToneMode = 0;

	/** Dial pad search: number or name keys. */
	static final int MODE_ALL = 0;
	/** Dial pad search: name keys only. */
	static final int MODE_FILTER = 1;

	static final int LIST_MODE_NORMAL = 0;
	static final int LIST_MODE_SEARCH = 1;
	/** Delete mode: typing does not replace the call log with search results. */
	static final int LIST_MODE_FIXED = 2;

	static final String[] PHONE_PROJECTION = { ContactsContract.PhoneLookup._ID,
			ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.TYPE,
			ContactsContract.PhoneLookup.LABEL, ContactsContract.PhoneLookup.PHOTO_ID };

	static final String[] CALL_LOG_PROJECTION = { CallLog.Calls._ID, CallLog.Calls.NUMBER,
			CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.TYPE, CallLog.Calls.CACHED_NAME,
			CallLog.Calls.CACHED_NUMBER_TYPE, CallLog.Calls.CACHED_NUMBER_LABEL };

	private static final int QUERY_TOKEN = 53;

	private static final int MENU_CALL = Menu.FIRST;
	private static final int MENU_IP_CALL = Menu.FIRST + 1;
	private static final int MENU_SMS = Menu.FIRST + 2;
	private static final int MENU_DELETE = Menu.FIRST + 3;
	private static final int MENU_DELETE_MODE = Menu.FIRST + 4;

	/** The CallLog.Calls type of each callType extra; 0 means every type. */
	private static final int[] CALL_TYPES = { 0, CallLog.Calls.MISSED_TYPE, CallLog.Calls.INCOMING_TYPE,
			CallLog.Calls.OUTGOING_TYPE };

	int callType;
	int searchMode = MODE_ALL;
	int listMode = LIST_MODE_NORMAL;
	/** 0 rows carry a call button, 1 a delete button. */
	int listState = 0;

	ListView listView;
	ImageView emptyImage;
	HDialView dialPad;
	CallLogListAdapter callLogAdapter;
	AdapterView.OnItemClickListener itemClickListener;
	private CallLogQueryHandler queryHandler;

	/** Number to looked-up contact, filled by the adapter's worker. */
	HashMap contactCache;
	/** Number to the count of its calls, rebuilt by startQuery. */
	Map groupedCalls;
	ContactGroupStore durationFormatter;
	PhoneLocator locationReader;

	/** The contacts, in sorted order, searched by the dial pad. */
	List searchContacts;
	/** The contacts found for the dial pad input. */
	List callLogs = new ArrayList();
	List checkedItems = new ArrayList();

	int selectedPosition;
	String currentNumber;
	String currentName;
	String currentHeader;
	int currentState;

	Dialog confirmDialog;
	/** What the confirm dialog confirms: 1 deleting the calls of pendingContactId, 0 nothing. */
	int confirmState = 0;
	/** The number whose calls are to be deleted. */
	String pendingContactId;
	/** The _id of the row chosen for deletion. */
	String pendingContactName;

	/** Numbers offered by the IP call dialog. */
	String[] numbers;

	private boolean hasInput = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calllog);
		callType = getIntent().getIntExtra("callType", 0);
		durationFormatter = new ContactGroupStore(this);
		locationReader = new PhoneLocator(this);

		listView = (ListView) findViewById(R.id.calllog_list);
		emptyImage = (ImageView) findViewById(R.id.empty);
		dialPad = (HDialView) findViewById(R.id.dialview);

		callLogAdapter = new CallLogListAdapter(this);
		listView.setAdapter(callLogAdapter);
		itemClickListener = new CallLogItemClickListener(this);
		listView.setOnItemClickListener(itemClickListener);
		registerForContextMenu(listView);
		queryHandler = new CallLogQueryHandler(this, this);

		dialPad.setInputValidator(new DialPadListener(this));
		dialPad.setInputListener(new SearchTextListener(this));
		dialPad.setDialListener(new CallItemClickListener(this));
		dialPad.setClearListener(new CallLogRefreshListener(this));
		dialPad.setPanelController(new ViewModeListener(this));

		String key;
		switch (callType)
		{
		case 1:
			key = HMainACT.callNoKey;
			break;
		case 2:
			key = HMainACT.callInKey;
			break;
		case 3:
			key = HMainACT.callOutKey;
			break;
		default:
			key = HMainACT.callAllKey;
			break;
		}
		HMainACT.registerCallback(key, new ListResetListener(this));
	}

	@Override
	protected void onResume()
	{
		keyToneMode = SettingsStore.getDialSound(this);
		// Cached lookups are dropped so changed contacts show again.
		callLogAdapter.clearCache();
		startQuery();
		super.onResume();
		// The worker starts again after the next draw.
		callLogAdapter.preDrawListener = null;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		callLogAdapter.stopWorker();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		callLogAdapter.stopWorker();
		queryHandler.cancelOperation(QUERY_TOKEN);
		callLogAdapter.changeCursor(null);
	}

	/**
	 * Counts the calls of each number, then queries the newest call of each number in the
	 * background; CallLogQueryHandler hands the cursor to the adapter.
	 */
	void startQuery()
	{
		callLogAdapter.setLoading(true);
		String selection = null;
		String[] args = null;
		if (CALL_TYPES[callType] != 0)
		{
			selection = CallLog.Calls.TYPE + " = ?";
			args = new String[] { String.valueOf(CALL_TYPES[callType]) };
		}
		Map counts = new HashMap();
		List ids = new ArrayList();
		Cursor cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI,
				new String[] { CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME }, selection,
				args, CallLog.Calls.DEFAULT_SORT_ORDER);
		if (cursor != null)
		{
			while (cursor.moveToNext())
			{
				CallLogEntry entry = (CallLogEntry) counts.get(cursor.getString(1));
				if (entry == null)
				{
					entry = new CallLogEntry(this);
					entry.name = cursor.getString(2);
					counts.put(cursor.getString(1), entry);
					ids.add(cursor.getString(0));
				}
				else
				{
					entry.mode++;
				}
			}
			cursor.close();
		}
		groupedCalls = counts;
		if (!ids.isEmpty())
		{
			StringBuilder in = new StringBuilder(CallLog.Calls._ID + " IN (");
			for (int i = 0; i < ids.size(); i++)
				in.append(i == 0 ? "?" : ",?");
			in.append(")");
			selection = in.toString();
			args = (String[]) ids.toArray(new String[ids.size()]);
		}
		queryHandler.cancelOperation(QUERY_TOKEN);
		queryHandler.startQuery(QUERY_TOKEN, null, CallLog.Calls.CONTENT_URI, CALL_LOG_PROJECTION,
				selection, args, CallLog.Calls.DEFAULT_SORT_ORDER);
	}

	/**
	 * Called with true when the dial pad holds input, false when it was cleared.
	 */
	final void setHasInput(boolean hasInput)
	{
		this.hasInput = hasInput;
	}

	/**
	 * Finds the contacts whose number contains the input or whose name starts with it on the dial
	 * keys.
	 */
	final void searchAll(String input)
	{
		callLogs = new ArrayList();
		for (int i = 0; i < searchContacts.size(); i++)
		{
			UserProfile contact = (UserProfile) searchContacts.get(i);
			if ((contact.getUserId() != null && contact.getUserId().indexOf(input) >= 0)
					|| matchesName(contact, input))
				callLogs.add(contact);
		}
	}

	/**
	 * Finds the contacts whose name starts with the input on the dial keys, by its full pinyin or
	 * its initials.
	 */
	final void searchFiltered(String input)
	{
		callLogs = new ArrayList();
		for (int i = 0; i < searchContacts.size(); i++)
		{
			UserProfile contact = (UserProfile) searchContacts.get(i);
			if (matchesName(contact, input))
				callLogs.add(contact);
		}
	}

	private static boolean matchesName(UserProfile contact, String input)
	{
		String pinyin = contact.getDisplayName() == null ? "" : contact.getDisplayName().trim();
		if (pinyin.length() == 0)
			return false;
		String[] words = pinyin.split("\\s+");
		StringBuilder full = new StringBuilder();
		StringBuilder initials = new StringBuilder();
		for (int i = 0; i < words.length; i++)
		{
			full.append(words[i]);
			initials.append(words[i].charAt(0));
		}
		return toDialKeys(full.toString()).startsWith(input) || toDialKeys(initials.toString()).startsWith(input);
	}

	/** Letters as the dial keys that carry them, e.g. "zs" gives "97". */
	private static String toDialKeys(String text)
	{
		String keys = "22233344455566677778889999";
		StringBuilder sb = new StringBuilder();
		String lower = text.toLowerCase();
		for (int i = 0; i < lower.length(); i++)
		{
			char c = lower.charAt(i);
			if (c >= 'a' && c <= 'z')
				sb.append(keys.charAt(c - 'a'));
			else
				sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * Shows the yes/no dialog; ConfirmDialogClickListener runs onConfirmed on yes.
	 */
	final void showDeleteConfirm(String title)
	{
		View view = LayoutInflater.from(this).inflate(R.layout.delete, null);
		ConfirmDialogClickListener listener = new ConfirmDialogClickListener(this);
		((Button) view.findViewById(R.id.confirmyes)).setOnClickListener(listener);
		((Button) view.findViewById(R.id.confirmno)).setOnClickListener(listener);
		confirmDialog = new AlertDialog.Builder(this).setIcon(R.drawable.alert_dialog_icon).setTitle(title)
				.setView(view).create();
		confirmDialog.show();
	}

	/**
	 * Deletes the calls of the chosen number that this list shows, then reloads the list.
	 */
	final void onConfirmed()
	{
		if (confirmState == 1)
		{
			if (CALL_TYPES[callType] == 0)
				getContentResolver().delete(CallLog.Calls.CONTENT_URI, CallLog.Calls.NUMBER + " = ?",
						new String[] { pendingContactId });
			else
				getContentResolver().delete(CallLog.Calls.CONTENT_URI,
						CallLog.Calls.NUMBER + " = ? AND " + CallLog.Calls.TYPE + " = ?",
						new String[] { pendingContactId, String.valueOf(CALL_TYPES[callType]) });
			FileLogger.logInfo("HCallLogACT", "deleted calls of " + pendingContactId);
			startQuery();
		}
		confirmState = 0;
	}

	/** The IP dial prefixes from the settings. */
	final String[] getDialPrefixes()
	{
		return SettingsStore.getIpsArray(this);
	}

	private void showIpCallDialog(String number)
	{
		View view = LayoutInflater.from(this).inflate(R.layout.call_dialog, null);
		Spinner spinner = (Spinner) view.findViewById(R.id.ipqz);
		ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, getDialPrefixes());
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		numbers = new String[] { number };
		new AlertDialog.Builder(this).setView(view).setTitle(R.string.callnums)
				.setItems(numbers, new CallDialogClickListener(this, spinner)).create().show();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		// Search results have no menu.
		if (listMode == LIST_MODE_SEARCH)
			return;
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		Cursor cursor = (Cursor) callLogAdapter.getItem(info.position);
		if (cursor == null)
			return;
		selectedPosition = info.position;
		currentNumber = cursor.getString(1);
		String name = cursor.getString(5);
		menu.setHeaderTitle(name == null || name.equals("") ? currentNumber : name);
		menu.add(0, MENU_CALL, 0, R.string.dialog_list_call);
		menu.add(0, MENU_IP_CALL, 0, R.string.dialog_list_ipcall);
		menu.add(0, MENU_SMS, 0, R.string.dialog_list_sendsms);
		menu.add(0, MENU_DELETE, 0, R.string.menu_delete);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case MENU_CALL:
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + currentNumber)));
			StatisticsHelper.recordStatistic("z5", "", "", "", this);
			return true;
		case MENU_IP_CALL:
			showIpCallDialog(currentNumber);
			return true;
		case MENU_SMS:
			startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + currentNumber)));
			StatisticsHelper.recordStatistic("z8", "", "", "", this);
			return true;
		case MENU_DELETE:
			Cursor cursor = (Cursor) callLogAdapter.getItem(selectedPosition);
			confirmState = 1;
			pendingContactId = currentNumber;
			pendingContactName = cursor.getString(0);
			showDeleteConfirm(getString(R.string.isdelthis));
			return true;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		menu.add(0, MENU_DELETE_MODE, 0, R.string.menu_delete);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		menu.findItem(MENU_DELETE_MODE).setTitle(listState == 1 ? R.string.calllog_delete_done : R.string.menu_delete);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == MENU_DELETE_MODE)
		{
			if (listState == 0)
			{
				// Search results go first, so the delete buttons show on the call log.
				dialPad.setDisplayText("");
				listState = 1;
				listMode = LIST_MODE_FIXED;
			}
			else
			{
				listState = 0;
				listMode = LIST_MODE_NORMAL;
			}
			callLogAdapter.notifyDataSetChanged();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back clears the dial pad input first.
		if (keyCode == KeyEvent.KEYCODE_BACK && hasInput)
		{
			dialPad.setDisplayText("");
			hasInput = false;
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** Call date as text, from its time in milliseconds. */
	static String formatDate(String millis)
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(millis)));
	}

	/** The uri of a contact's photo row, or null when the contact has no photo. */
	static String loadPhoto(String photoId)
	{
		if (photoId == null || photoId.equals("") || photoId.equals("0"))
			return null;
		return ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, Long.parseLong(photoId)).toString();
	}
}
