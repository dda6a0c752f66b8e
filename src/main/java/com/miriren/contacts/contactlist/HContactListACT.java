package com.miriren.contacts.contactlist;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.miriren.android.model.UserProfile;
import com.miriren.android.provider.ContactRecord;
import com.miriren.contacts.R;
import com.miriren.contacts.main.HMainACT;
import com.miriren.contacts.tabs.ContactListAdapter;
import com.miriren.net.session.ResourceSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人页: 按拼音首字母分组的联系人列表, 右侧状态栏和A-Z栏
 */
public class HContactListACT extends HListACT
{
	private static final int MENU_MULTI_SELECT = 1;
	private static final int MENU_INVITE_ALL = 2;
	private static final int MENU_CHECK_EDITION = 3;
	private static final int MENU_SELECT_ALL = 4;
	private static final int MENU_DELETE_CHECKED = 5;
	private static final int MENU_SET_RINGTONE = 6;
	private static final int MENU_CANCEL_SELECT = 7;

	Context appContext;
	UserProfile selfProfile;

	ImageView addImage;
	ImageView moreImage;
	Handler refreshImage = new ContactListAddIconHandler(this);
	Handler refreshHandler = new ContactListMoreIconHandler(this);

	Handler uiHandler = new ContactListHandler(this);
	Handler loadHandler = new ContactLoadHandler(this);
	Handler popupHandler = new ContactListPopupHandler(this);
	Handler resultHandler = new ContactListDownloadHandler(this);
	private BroadcastReceiver updateReceiver;

	/**
	 * Set when the tab is left or an edit returns: the next resume reads the contacts again.
	 */
	boolean needsReload = false;
	ProgressDialog progressDialog4;
	/**
	 * Own status kept aside during a reload; ContactLoadHandler puts it back.
	 */
	int backupStatus;
	String backupPath;

	// multi-select
	boolean listNormal = true;
	boolean multiSelectMode = false;

	// side bars
	ListView letterListView;
	ListView hanziListView;
	String[] letters;
	String[] hanziItems;
	View anchorView;
	TextView itemText;
	int anchorHeight;
	int letterTouchFlag = 0;
	int hanziTouchFlag = 0;
	int[] touchLocation = new int[2];
	int rawX;
	int rawY;
	int touchY;
	/**
	 * 1 while a finger is on a side bar.
	 */
	int touchState = 0;
	String currentLetter;
	PopupWindow letterPopup;
	/**
	 * Side-bar row under the finger.
	 */
	int pendingIndex = 0;

	// scroll hint overlay
	WindowManager windowManager;
	TextView letterHintText;
	int popupWidth;
	boolean hintShown = false;
	int scrollFlag = 0;
	Runnable hideHintRunnable = new HintHideRunnable(this);

	// update check
	ResourceSession syncClient;
	ContactRecord updateInfo;
	String apkUrl;
	String versionCode;
	String apkSize;
	String versionName;
	String updateDescription;
	String apkDirectory = Environment.getExternalStorageDirectory().getPath() + "/miriren/";
	String apkPath;
	View confirmView;
	Button confirmYesButton;
	Button confirmNoButton;
	View.OnClickListener confirmClickListener = new ContactListDownloadDialogListener(this);
	AlertDialog updateDialog;
	AlertDialog downloadDialog;
	TextView downloadMessageText;
	Thread downloadThread;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contactlist);
		appContext = getApplicationContext();
		selfProfile = hdcManager.getAccount();
		syncClient = new ResourceSession(this);

		addImage = (ImageView) findViewById(R.id.contactlist_add);
		moreImage = (ImageView) findViewById(R.id.contactlist_more);
		addImage.setOnClickListener(new AddContactClickListener(this));
		moreImage.setOnClickListener(new SettingsClickListener(this));

		contacts = new ArrayList<UserProfile>();
		getContacts();
		listView = (ListView) findViewById(R.id.contactlist_list);
		contactAdapter = new ContactListAdapter(this, contacts, 1, selfProfile, new ContactListItemClickListener(this));
		listView.setAdapter(contactAdapter);
		listView.setOnItemClickListener(new ContactItemClickListener(this));
		listView.setOnItemLongClickListener(new ContactListItemLongClickListener(this));
		listView.setOnScrollListener(new ContactListScrollListener(this));

		letters = new String[27];
		letters[0] = "#";
		for (int i = 1; i < letters.length; i++) {
			letters[i] = String.valueOf((char) ('A' + i - 1));
		}
		hanziItems = new String[] { getString(R.string.state_lx), getString(R.string.state_wzc) };
		hanziListView = (ListView) findViewById(R.id.contactlist_hanzi);
		hanziListView.setAdapter(new ContactListHanziAdapter(this));
		hanziListView.setOnTouchListener(new ContactListHanziTouchListener(this));
		letterListView = (ListView) findViewById(R.id.contactlist_letters);
		letterListView.setAdapter(new ContactListNameAdapter(this));
		letterListView.setOnTouchListener(new ContactListLetterTouchListener(this));

		popupWidth = (int) (80 * getResources().getDisplayMetrics().density);
		letterPopup = new PopupWindow(getLayoutInflater().inflate(R.layout.contactlist_letter, null), popupWidth, popupWidth);
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		letterHintText = (TextView) getLayoutInflater().inflate(R.layout.contactlist_letter, null);
		letterHintText.setVisibility(View.INVISIBLE);
		// the overlay is added once the window exists
		uiHandler.post(new WindowAddRunnable(this));

		updateReceiver = new ContactListUpdateReceiver(this);
		registerReceiver(updateReceiver, new IntentFilter("com.miriren.update.contactlist"));
		HMainACT.registerCallback(HMainACT.contactsKey, new ContactListRefreshListener(this));
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		selfProfile = hdcManager.getAccount();
		if (needsReload) {
			needsReload = false;
			reloadContacts();
		} else if (!loaded) {
			getContacts();
			contactAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy()
	{
		unregisterReceiver(updateReceiver);
		uiHandler.removeCallbacks(hideHintRunnable);
		if (letterHintText.getParent() != null) {
			windowManager.removeView(letterHintText);
		}
		hintShown = false;
		letterPopup.dismiss();
		dismissProgressDialog();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 3:
		case 4:
			// added, edited or deleted in the detail screens
			needsReload = true;
			break;
		case 6:
		case 101:
			// ringtones of the checked contacts set
			if (multiSelectMode) {
				leaveMultiSelect();
			}
			break;
		}
	}

	/**
	 * The service's contacts in pinyin order, filled into the shown list.
	 */
	@Override
	public final List getContacts()
	{
		List all = hdcManager.getContacts();
		synchronized (all) {
			int[] indexes = hdcManager.getSortedIndexes();
			contacts.clear();
			for (int i = 0; i < indexes.length; i++) {
				contacts.add((UserProfile) all.get(indexes[i]));
			}
		}
		loaded = true;
		return contacts;
	}

	/**
	 * Reads the device contacts into the service again behind a progress dialog; ContactLoadHandler
	 * shows them.
	 */
	final void reloadContacts()
	{
		backupStatus = hdcManager.getAccount().getStatus().getCode();
		backupPath = hdcManager.getAccount().getStatus().toString();
		dismissProgressDialog();
		progressDialog4 = ProgressDialog.show(this, "", getString(R.string.loading), true);
		new ContactReloadThread(this).start();
	}

	final void dismissProgressDialog()
	{
		if (progressDialog4 != null) {
			progressDialog4.dismiss();
			progressDialog4 = null;
		}
	}

	final void createDownloadDialog()
	{
		View view = getLayoutInflater().inflate(R.layout.contactlist_download, null);
		downloadMessageText = (TextView) view.findViewById(R.id.contactlist_download_info);
		downloadDialog = new AlertDialog.Builder(this).setView(view).create();
	}

	/**
	 * Shows letter in the scroll hint overlay, width x height.
	 */
	final void showLetterHint(TextView hint, int width, int height, String letter)
	{
		hint.setText(letter);
		hint.setWidth(width);
		hint.setHeight(height);
		hint.setVisibility(View.VISIBLE);
	}

	/**
	 * Picks the side-bar row under the finger (status bar above the letters) and shows it in the
	 * letter popup.
	 */
	final void updatePopupSize()
	{
		ListView bar = letterListView;
		String[] items = letters;
		hanziListView.getLocationOnScreen(touchLocation);
		if (rawY < touchLocation[1] + hanziListView.getHeight()) {
			bar = hanziListView;
			items = hanziItems;
		}
		bar.getLocationOnScreen(touchLocation);
		anchorHeight = bar.getHeight() / items.length;
		int index = 0;
		if (anchorHeight > 0) {
			index = (rawY - touchLocation[1]) / anchorHeight;
		}
		if (index < 0) {
			index = 0;
		} else if (index >= items.length) {
			index = items.length - 1;
		}
		pendingIndex = index;
		currentLetter = items[index];
		popupHandler.removeMessages(1);
		((TextView) letterPopup.getContentView()).setText(currentLetter);
		if (letterPopup.isShowing()) {
			letterPopup.update(popupWidth, popupWidth);
		} else {
			letterPopup.showAtLocation(listView, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * Hides the check boxes; message 2 clears the checked contacts.
	 */
	final void leaveMultiSelect()
	{
		contactAdapter.checkMode = false;
		uiHandler.sendEmptyMessage(2);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		menu.clear();
		if (multiSelectMode) {
			menu.add(0, MENU_SELECT_ALL, 0, contactAdapter.allChecked ? R.string.contactlist_select_none
					: R.string.contactlist_select_all);
			menu.add(0, MENU_DELETE_CHECKED, 0, R.string.contactlist_delete_checked).setIcon(R.drawable.menu_del);
			menu.add(0, MENU_SET_RINGTONE, 0, R.string.contactlist_set_ringtone).setIcon(R.drawable.menu_contacts_set_ringtone);
			menu.add(0, MENU_CANCEL_SELECT, 0, R.string.contactlist_cancel_select).setIcon(R.drawable.menu_clear);
		} else {
			menu.add(0, MENU_MULTI_SELECT, 0, R.string.contactlist_multi_select).setIcon(R.drawable.menu_edit);
			menu.add(0, MENU_INVITE_ALL, 0, R.string.contactlist_invite_all).setIcon(R.drawable.menu_contacts_send_sms);
			menu.add(0, MENU_CHECK_EDITION, 0, R.string.contactlist_check_edition).setIcon(R.drawable.menu_refresh);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) {
		case MENU_MULTI_SELECT:
			multiSelectMode = true;
			listNormal = false;
			contactAdapter.checkMode = true;
			contactAdapter.notifyDataSetChanged();
			break;
		case MENU_INVITE_ALL:
			new AlertDialog.Builder(this).setTitle(R.string.sms_title)
					.setPositiveButton(R.string.dialog_del_ok, new InviteSmsDialogClickListener(this))
					.setNegativeButton(R.string.dialog_del_cl, new MessageDialogClickListener(this)).create().show();
			break;
		case MENU_CHECK_EDITION:
			dismissProgressDialog();
			progressDialog4 = ProgressDialog.show(this, "", getString(R.string.contactlist_checking_edition), true);
			new ContactSyncThread(this).start();
			break;
		case MENU_SELECT_ALL:
			contactAdapter.setAllChecked(!contactAdapter.allChecked);
			contactAdapter.notifyDataSetChanged();
			break;
		case MENU_DELETE_CHECKED:
			if (contactAdapter.checkedItems.size() == 0) {
				Toast.makeText(this, R.string.No_one_has_been_selected_please_select_at_first, Toast.LENGTH_SHORT).show();
			} else {
				new AlertDialog.Builder(this).setTitle(R.string.contactlist_delete_checked_confirm)
						.setPositiveButton(R.string.dialog_del_ok, new CheckedDeleteClickListener(this))
						.setNegativeButton(R.string.dialog_del_cl, new EmptyDialogListener(this)).create().show();
			}
			break;
		case MENU_SET_RINGTONE:
			if (contactAdapter.checkedItems.size() == 0) {
				Toast.makeText(this, R.string.No_one_has_been_selected_please_select_at_first, Toast.LENGTH_SHORT).show();
			} else {
				new AlertDialog.Builder(this).setItems(
						new String[] { getString(R.string.MiriRen_RingTone), getString(R.string.Local_RingTone) },
						new ModeChoiceListener(this)).create().show();
			}
			break;
		case MENU_CANCEL_SELECT:
			leaveMultiSelect();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
}
