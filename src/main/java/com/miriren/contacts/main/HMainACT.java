/*
 * Hosts five tab screens inside one ActivityGroup, each one an embedded activity run through the
 * LocalActivityManager and wrapped in a TabEntry. Selecting a tab in the TabMenu reaches
 * TabSwitchListener, which stores currentTabIndex and posts message 1; MainMessageHandler then
 * scrolls the bar and calls switchTab, and onResume triggers the same path after a short delay.
 * switchTab fires the refresh callbacks kept in the static registry for the tab being left, hides
 * that tab's view and attaches the new one to contentContainer. The index order of tabEntries, the
 * icon array and the cases in switchTab must stay aligned.
 */
package com.miriren.contacts.main;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;

import com.miriren.android.location.ContactUtils;
import com.miriren.android.location.FileLogger;
import com.miriren.android.location.UploadUtils;
import com.miriren.android.model.ResultStatus;
import com.miriren.contacts.R;
import com.miriren.contacts.contactlist.HCallLogACT;
import com.miriren.contacts.contactlist.HContactListACT;
import com.miriren.contacts.contactlist.HSearchACT;
import com.miriren.contacts.contactlist.HSelfDetailACT;
import com.miriren.contacts.groups.HgroupExpandList;
import com.miriren.contacts.loading.HStartUpACT;
import com.miriren.contacts.service.ContactsService;
import com.miriren.contacts.setting.SettingsStore;
import com.miriren.contacts.tabs.TabMenu;
import com.miriren.net.session.module.tools.HToolsACT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HMainACT extends ActivityGroup{

	/**
	 * Static, so every instance shares it and it outlives activity recreation until onDestroy
	 * clears it; keys are the key strings below and values are RefreshCallback objects.
	 */
	private static Map callbackRegistry = new HashMap(); 
	public static String contactsKey = "contacts";
	public static String callAllKey = "call_all";
	public static String callInKey = "call_in";
	public static String callOutKey = "call_out";
	public static String callNoKey = "call_no";
	public static String groupsKey = "groups";
	
	LocalActivityManager activityManager;
	
	/**
	 * 0 self, 1 contacts, 2 calls, 3 groups, 4 tools
	 */
	TabMenu tabBar;
	
	/**
	 * Index of the tab to show next: loaded from the start page setting in onCreate, overwritten
	 * by TabSwitchListener, and read by MainMessageHandler.
	 */
	int currentTabIndex;

	LinearLayout contentContainer;
	

	/**
	 * 注册监听事件
	 */
	public static void registerCallback(String key,RefreshCallback callback){
		// A second registration under the same key replaces the earlier callback, so only one
		// callback per key is ever refreshed.
		callbackRegistry.put(key, callback);
	}
	

	private ContactsService contactSession;
	
	Handler mainHandler = new MainMessageHandler(this);
	
	private TableRow firstRow;
	private TableRow secondRow;
	private int selectedTab = -1;//存放刚选完的bar上的mItemId
	private View currentView = null;
	private List tabEntries = new ArrayList();
	
	
	public final void switchTab(int tag) {
		// Indexes outside tabEntries, such as a stored start page of 5 or more, are ignored.
		if (tag < 0 || tag >= tabEntries.size()) {
	        return;
	    }
		// Selecting the tab already shown does nothing, so the message 1 posted on every resume
		// does not rebuild the current tab.
		if (tag == selectedTab) { return; }
		
		/**离开当前页面时，执行该页面已注册的刷新监听*/
		if (selectedTab != -1) {
			// Callbacks belong to the tab being left, not the one being entered: leaving calls (2)
			// refreshes all four call lists, while leaving self (0) or tools (4) refreshes
			// nothing.
			switch (selectedTab) {
			case 1://contact  
				if (callbackRegistry.get(contactsKey) != null)
				((RefreshCallback)callbackRegistry.get(contactsKey)).refresh();
				break;
			case 2://call
				if (callbackRegistry.get(callAllKey) != null)
				((RefreshCallback)callbackRegistry.get(callAllKey)).refresh();
				if (callbackRegistry.get(callInKey) != null)
				((RefreshCallback)callbackRegistry.get(callInKey)).refresh();
				if (callbackRegistry.get(callOutKey) != null)
				((RefreshCallback)callbackRegistry.get(callOutKey)).refresh();
				if (callbackRegistry.get(callNoKey) != null)
				((RefreshCallback)callbackRegistry.get(callNoKey)).refresh();
				break;
			case 3://group
				if (callbackRegistry.get(groupsKey) != null)
				((RefreshCallback)callbackRegistry.get(groupsKey)).refresh();
				break;
			}
			
			((TabEntry) tabEntries.get(selectedTab)).hideView();
		}
		selectedTab = tag;
		
		currentView = ((TabEntry) tabEntries.get(tag)).attachView();
		// A hidden view stays a child of the container, so it is added only when it has no parent,
		// because ViewGroup throws if a child is added a second time.
		if (currentView.getParent() == null)
		contentContainer.addView(currentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		currentView.requestFocus();
		currentView.setOnFocusChangeListener(new FocusKeepListener(this));
	}
	
	@Override
	public void finish() {
		// While needSetup is set, finishing sends the whole task to the background instead of
		// ending it; the activity really finishes only if moveTaskToBack returns false.
		if (HBaseACT.needSetup) {
			if (!moveTaskToBack(true)) {
				FileLogger.logInfo("miriren","not hidden");
				super.finish();
			}else
				FileLogger.logInfo("miriren","hidden");
		}else
		{
			super.finish();
			FileLogger.logInfo("miriren","not backsetting  finish()");
		}
		// Reset on every path, so the next call to finish really closes the activity.
		HBaseACT.needSetup = false;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 1 with result 1 carries profile data; the label, header picture, state code
		// (0 if absent) and state label are copied into the service's account.
		if(requestCode==1&&resultCode==1)
		{
			String vaildStatusLable = data.getStringExtra("label");
			String nowHeader = data.getStringExtra("header");
			int vaildStatusCode = data.getIntExtra("state",0);
			String vaildStatusLableName = data.getStringExtra("state_label");
			contactSession.getAccount().setLabel(vaildStatusLable);
			contactSession.getAccount().setHeadPicture(nowHeader);
			contactSession.getAccount().setStatus(new ResultStatus(vaildStatusCode,vaildStatusLableName));
		}
		FileLogger.logInfo("miriren", "hc : lable :"+contactSession.getAccount().getLabel());
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FileLogger.logInfo("miriren", "bjlist : "+callbackRegistry.size());
		setContentView(R.layout.hllmain);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setBackgroundDrawable(ContactUtils.getBackgroundDrawable(this));
		
		// Read from a static field, so the start-up activity must have bound the service before
		// this screen is created; onActivityResult uses it without a check.
		contactSession = HStartUpACT.boundService;

		contentContainer = (LinearLayout) this.findViewById(R.id.contentview);
		
		this.activityManager = getLocalActivityManager();
		// The order of these entries sets the tab indices: 0 self, 1 contacts, 2 calls, 3 groups,
		// 4 tools; the tag string becomes the embedded activity's id.
		this.tabEntries.add(new TabEntry(this, "self", new Intent(this, HSelfDetailACT.class).putExtra("setbg", 0)));
		this.tabEntries.add(new TabEntry(this, "contacts", new Intent(this, HContactListACT.class).putExtra("setbg", 0)));
		this.tabEntries.add(new TabEntry(this, "calls", new Intent(this, HCallLogACT.class).putExtra("setbg", 0)));
		this.tabEntries.add(new TabEntry(this, "groups", new Intent(this, HgroupExpandList.class).putExtra("setbg", 0)));
		this.tabEntries.add(new TabEntry(this, "tools", new Intent(this, HToolsACT.class).putExtra("setbg", 0)));
		FileLogger.logInfo("miriren", "setImgExname ......");
		if (UploadUtils.largeImageSuffix == null || UploadUtils.thumbImageSuffix == null) {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			UploadUtils.setImageSuffixes(dm.widthPixels, dm.heightPixels);
		}
		
		firstRow = (TableRow) findViewById(R.id.tr);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		secondRow = (TableRow) findViewById(R.id.tr2);
		
		tabBar = new TabMenu(
				firstRow,
				new int[][]{{R.drawable.tab_self_n,R.drawable.tab_self_y},
						{R.drawable.mcontact_n,R.drawable.mcontact_y},
						{R.drawable.mcalls_n,R.drawable.mcalls_y},
						{R.drawable.mgroup_n,R.drawable.mgroup_y},
						{R.drawable.mtools_n,R.drawable.mtools_y}},
						dm.widthPixels,
						secondRow,
						this);

		tabBar.setSelectListener(new TabSwitchListener(this));
		
		tabBar.bindButtons();
		currentTabIndex = SettingsStore.getStartPageMode(this.getApplicationContext());
		tabBar.scrollToItem(currentTabIndex);
		
	}
	
	@Override
	protected void onDestroy() {
		FileLogger.logInfo("miriren", "ondestory  mainACT");
		// Clearing the static registry drops the callbacks registered by the tab screens, which
		// would otherwise remain after this activity is gone.
		tabEntries.clear();
		tabEntries = null;
		callbackRegistry.clear();
		FileLogger.logInfo("miriren", "bjlist : "+callbackRegistry.size());
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 boolean result;
		 // Search is consumed here and opens HSearchACT; any other key first moves focus to the
		 // container and then gets default handling.
		 if(keyCode == KeyEvent.KEYCODE_SEARCH) {
			 startActivity(new Intent(this, HSearchACT.class));
			 result = true;
		 } else {
			 contentContainer.requestFocus();
			 result = super.onKeyDown(keyCode, event);
		 }
		 return result;
	}



	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }
    
	@Override
	protected void onResume() {
		FileLogger.logInfo("miriren", "onresume"+currentTabIndex);
		super.onResume();
		new DelayedRefreshThread(this).start();
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
}
