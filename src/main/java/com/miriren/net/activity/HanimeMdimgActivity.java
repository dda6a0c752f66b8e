package com.miriren.net.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TableRow;

import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;
import com.miriren.contacts.tabs.OnTabSelectListener;
import com.miriren.contacts.tabs.TabMenu;
import com.miriren.net.download.ResourceDownloader;
import com.miriren.net.service.NetServiceApi;
import com.miriren.net.session.Category;
import com.miriren.net.session.ContactItem;

import java.util.List;

/**
 * Cartoon card catalog, opened from the contact list with the contact's number ("tel"): the
 * catalog's categories as tabs, a grid of cards (ids shorter than 6 characters are series that open
 * their cards). A picked card goes through the pay check and the download of its large image, then
 * HanimeMdActivity previews and sends it.
 */
public class HanimeMdimgActivity extends HbaseActivity {

	// set when a pay text fetch or a card download is dropped (back key, screen closed)
	static boolean fetchDropped = false;

	// set once a page load closed the waiting dialog; message 6 then skips dialog 1
	static boolean pageLoaded = false;

	// the large card image, <id>_240x320.jpg
	static final String largeSize = "240x320";

	// false while a series' cards are shown instead of the page
	static boolean pageShown = false;

	Handler cardHandler = new ActivityMessageHandler(this);

	// the categories, their titles and the cards shown
	List<Category> categoryList;

	String[] tabTitles;

	List<ContactItem> shownCards;

	// selected tab
	int selectedTab = 0;

	ContactItem selectedCard;

	// next screen, with extras Header, tel and str
	Intent nextIntent;

	// outcome of the last card check: 1 download failed, 2 not paid
	int cardCheckResult = 0;

	PageLoader cardPageLoader;

	// pay text shown by dialog 1
	String payText;

	ProgressDialog waitDialog;

	DialogInterface.OnKeyListener cardDialogKeyListener;

	Thread payTextThread;

	Thread loginCheckThread;

	String telExtra;

	String strExtra;

	GridView cardGrid;

	private TabMenu tabMenu;

	private TableRow topRow;

	private TableRow bottomRow;

	private AdapterView.OnItemClickListener itemClickListener;

	private OnTabSelectListener tabSelectListener;

	private AbsListView.OnScrollListener scrollListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fetchDropped = false;
		telExtra = getIntent().getStringExtra("tel");
		strExtra = getIntent().getStringExtra("str");
		nextIntent = new Intent(this, HanimeMdActivity.class);
	}

	public final void setLayout() {
		setContentView(getLayoutId());
		startFlipper();
	}

	final int getLayoutId() {
		return R.layout.loading;
	}

	// the grid layout is set by the handler before initUi
	final void findViews() {
		cardGrid = (GridView) findViewById(R.id.myGrid);
		topRow = (TableRow) findViewById(R.id.tr);
		bottomRow = (TableRow) findViewById(R.id.tr2);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		tabMenu = new TabMenu(topRow, tabTitles, metrics.widthPixels, bottomRow, getApplicationContext());
	}

	final void initViews() {
		shownCards = categoryList.get(selectedTab).getItems();
		cardGrid.setAdapter(new GridAdapter(this, this));
		cardPageLoader = new PageLoader(this, cardHandler, categoryList, 4);
		pageShown = true;
	}

	final void createListeners() {
		itemClickListener = new CardItemClickListener(this);
		tabSelectListener = new PageSelectHandler(this);
		scrollListener = new GridScrollListener(this);
		cardDialogKeyListener = new DialogKeyListener(this);
	}

	final void setListeners() {
		cardGrid.setOnItemClickListener(itemClickListener);
		cardGrid.setOnScrollListener(scrollListener);
		tabMenu.setSelectListener(tabSelectListener);
		tabMenu.bindButtons();
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		FileLogger.logDebug("HanimeMdimgActivity", "onServiceConnected");
		serviceBinder = (NetServiceApi) service;
		new LoadDataThread(this).start();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}

	/**
	 * Downloads the large image of card i unless it is on the card already; false when the
	 * download fails.
	 */
	final boolean downloadBigIcon() {
		try {
			ResourceDownloader.downloadJpgIcon(this, selectedCard.getPath() + "/", selectedCard.id, selectedCard.getLabel(), largeSize);
			return true;
		} catch (Exception ex) {
			FileLogger.logInfo("miriren", "Down cartoon card exception: " + ex);
			return false;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 1) {
			return new AlertDialog.Builder(this).setMessage(payText)
					.setPositiveButton(R.string.dialog_del_ok, new RetryDialogClickListener(this))
					.setNegativeButton(R.string.dialog_del_cl, new DialogCancelListener(this)).create();
		}
		return null;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		if (id == 1) {
			((AlertDialog) dialog).setMessage(payText);
		}
		super.onPrepareDialog(id, dialog);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		// from a series' cards back to the page
		if (keyCode == KeyEvent.KEYCODE_BACK && !pageShown && categoryList != null && cardGrid != null) {
			pageShown = true;
			shownCards = categoryList.get(selectedTab).getItems();
			cardGrid.setAdapter(new GridAdapter(this, this));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		fetchDropped = true;
		super.onDestroy();
	}
}
