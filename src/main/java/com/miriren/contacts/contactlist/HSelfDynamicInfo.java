/*
 * Lists the user's recent signatures from SignatureDao under a single tab, with a context menu to
 * delete one, clear all or reuse one. onResume reloads the list, restyles the tab and empty label
 * in updateTabs, and posts the current tab id to handler; bindAdapter puts the list into the
 * ListView. Reusing a record stores its text and calls checkNetwork, and whetherLoginOKWork, an
 * override from HBaseACT, opens the ImagePicker signature dialog with that text.
 */
package com.miriren.contacts.contactlist;

import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;
import com.miriren.contacts.main.HBaseACT;
import com.miriren.contacts.service.SignatureDao;
import com.miriren.contacts.skin.Signature;
import com.miriren.contacts.xml.ImagePicker;

import java.util.ArrayList;

public class HSelfDynamicInfo extends HBaseACT {

	/**
	 * 界面上的选项卡
	 */
	private TextView recordTab;
	private TextView emptyText;
	ImageView backImage;
	ListView dynamicList;

	/**
	 * 当前界面上选择的选项卡
	 */
	int currentTab;
	DynamicInfoAdapter adapter;
	private SignatureDao signatureDao;
	ImagePicker imagePicker;
	private String signature;
	/**
	 * Raw list of Signature objects, replaced wholesale by loadRecords; the context-menu actions
	 * index into it by row id.
	 */
	ArrayList records = new ArrayList();

	/**
	 * Receives message 1 after a delete, 2 after a clear, and the current tab id on each resume;
	 * it and dataHandler are also handed to ImagePicker.
	 */
	Handler handler = new SelfDynamicInfoResultHandler(this);

	private View.OnClickListener clickListener = new SelfDynamicInfoClickListener(this);

	private Handler dataHandler = new SelfDynamicInfoHandler(this);

	/**
	 * The selected tab text is bold black and otherwise plain gray; the empty label shows when
	 * records is null or has no entries.
	 */
	final void updateTabs() {
		if (currentTab == R.id.dynamic_record) {
			recordTab.getPaint().setFakeBoldText(true);
			recordTab.setTextColor(getResources().getColor(R.drawable.black));
		} else {
			recordTab.getPaint().setFakeBoldText(false);
			recordTab.setTextColor(getResources().getColor(R.drawable.backgray));
		}
		if (records == null || records.size() <= 0) {
			emptyText.setVisibility(View.VISIBLE);
		} else {
			emptyText.setVisibility(View.GONE);
		}
	}

	/**
	 * Replaces the list only; the ListView shows it once bindAdapter builds a new adapter around
	 * it.
	 */
	final void loadRecords() {
		records = this.signatureDao.getRecentSignatures();
	}

	// shows the loaded records in the list and enables its context menu
	static void bindAdapter(HSelfDynamicInfo info) {
		info.adapter = new DynamicInfoAdapter(info, info, info.records);
		info.dynamicList.setAdapter(info.adapter);
		info.registerForContextMenu(info.dynamicList);
	}

	// closes the signature progress dialog if it is still up
	final void dismissDialog() {
		if (imagePicker != null && imagePicker.progressDialog != null) {
			imagePicker.progressDialog.dismiss();
			imagePicker.progressDialog = null;
		}
	}

	@Override
	protected final void whetherLoginOKWork() {
		FileLogger.logInfo("HSelfDynamicInfo", "selfSignature = "
				+ signature + " ;useParaSig = true");
		imagePicker.showSignatureDialog(signature, true);
	}

	@Override
	public boolean onContextItemSelected(MenuItem aItem) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) aItem
				.getMenuInfo();
		// The row id is turned into a string, back into an int and used as an index into records,
		// so row ids have to match list positions.
		Signature record = (Signature) records.get(Integer.valueOf(
				new StringBuilder(String.valueOf(info.id)).toString()).intValue());
		switch (aItem.getItemId()) {
		case 1:
			this.signatureDao.deleteSignature(record.id);
			handler.sendEmptyMessage(1);
			break;
		case 2:
			this.signatureDao.clearSignatures();
			handler.sendEmptyMessage(2);
			break;
		case 3:
			// Stores the chosen text first so whetherLoginOKWork can post it after the login check
			// completes.
			signature = record.content;
			checkNetwork();
			break;
		default:
			break;
		}
		return super.onContextItemSelected(aItem);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hdcManager.setListener(this);

		// Only logged; nothing else in this screen reads this extra.
		String dynamicInfo = getIntent().getStringExtra(
				"dynamicinfo");
		currentTab = R.id.dynamic_record;

		FileLogger.logDebug("HSelfDynamicInfo", "dynamicInfo:"
				+ dynamicInfo);
		setContentView(R.layout.dynamicinfo);
		signatureDao = new SignatureDao(this);
		imagePicker = new ImagePicker(this, hdcManager, handler, dataHandler);
		backImage = (ImageView) findViewById(R.id.backIV);
		recordTab = (TextView) findViewById(R.id.dynamic_record);
		dynamicList = (ListView) findViewById(R.id.dynamicList);
		emptyText = (TextView) findViewById(R.id.empty);
		backImage.setOnClickListener(clickListener);
		recordTab.setOnClickListener(clickListener);
		// records is still the empty initial list here, so the empty label starts visible until
		// onResume loads.
		updateTabs();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.add(0, 1, 0, R.string.menu_delete);
		menu.add(0, 2, 0, R.string.menu_empty);
		menu.add(0, 3, 0, R.string.menu_use);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true with no items, because the items are added each time in
		// onPrepareOptionsMenu.
		return true;
	}

	@Override
	protected void onDestroy() {
		FileLogger.logDebug("HSelfDynamicInfo", "onDestroy");
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);

		// Ids 11 and 12 come from onPrepareOptionsMenu; 11 clears the same way as the context
		// menu's clear item.
		switch (item.getItemId()) {
		case 11:
			this.signatureDao.clearSignatures();
			handler.sendEmptyMessage(2);
			break;
		case 12:
			finish();
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Cleared first so that opening the menu again does not add the two items a second time.
		menu.clear();
		menu.add(0, 11, 0, R.string.menu_empty)
				.setIcon(R.drawable.menu_clear);

		menu.add(0, 12, 0, R.string.menu_back).setIcon(
				R.drawable.setting_back_small);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		FileLogger.logDebug("HSelfDynamicInfo", "onResume");
		super.onResume();
		// Only the record tab triggers the reload, the restyle and a handler message carrying the
		// tab id.
		if (currentTab == R.id.dynamic_record) {
			loadRecords();
			updateTabs();
			handler.sendEmptyMessage(currentTab);
		}
	}
}
