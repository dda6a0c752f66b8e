/*
 * Image grid screen for categories shown as tabs. setLayout shows a loading layout with a progress
 * dialog. The onServiceConnected override stores the binder in serviceApi and starts a
 * LabelLoadThread, instead of calling initUi at once as the base does. When initUi runs, findViews
 * swaps in the grid layout and builds the tab menu from labels. initViews binds the current
 * category's items to an ImageAdapter and creates a PageLoader tied to handler. setListeners wires
 * grid and tab events and starts a RefreshThread.
 */
package com.miriren.net.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.miriren.android.location.FileLogger;
import com.miriren.android.provider.StatisticsHelper;
import com.miriren.contacts.R;
import com.miriren.contacts.tabs.OnTabSelectListener;
import com.miriren.contacts.tabs.TabMenu;
import com.miriren.net.download.ResourceDownloader;
import com.miriren.net.service.NetServiceApi;
import com.miriren.net.session.CategoryRef;
import com.miriren.net.session.UpdateItem;

import java.io.File;
import java.net.MalformedURLException;
import java.util.List;

public class HimgGridActivity extends HbaseActivity {
	/**
	 * Tab captions passed to the TabMenu in findViews, so they must be filled before initUi runs.
	 */
	String[] labels;

	TabMenu tabMenu;

	/**
	 * Elements are read as CategoryRef; index selects the shown category and starts at 0.
	 */
	List categories;

	List items;

	UpdateItem currentItem;

	GridView gridView;

	int index = 0;

	private TableRow bottomRow;

	private TableRow topRow;

	/**
	 * Static helper that starts an IconUploadThread for the given text and context.
	 */
	static void startWorker(HimgGridActivity activity, String text, Context context) {
		new IconUploadThread(activity, text, context).start();
	}

	public final void setLayout() {
		FileLogger.logDebug("HimgGridActivity", "alterTitleLayout loading_alpha");
		setContentView(getLayoutId());
		// The indeterminate progress dialog is kept in loadingDialog until dismissProgress closes
		// it.
		ProgressDialog pDialog = ProgressDialog.show(this, "", this.getString(R.string.downloading), true);
		loadingDialog = pDialog;
	}

	final int getLayoutId() {
		FileLogger.logDebug("HimgGridActivity", "getLayoutId ");
		// requestWindowFeature must come before content is set. Here it runs while the argument of
		// setContentView is evaluated, which is before the call itself.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Set so that applyBackground skips the window background while the loading layout shows.
		// initViews clears it again.
		hasCustomBackground = true;
		return R.layout.loading_alpha;
	}

	Intent intent = new Intent();

	private AbsListView.OnScrollListener scrollListener;

	static Dialog progressDialog;

	private AdapterView.OnItemClickListener itemClickListener;

	private OnTabSelectListener tabSelectListener;

	final void findViews() {
		FileLogger.logDebug("HimgGridActivity", "findViews ");
		// Replaces the loading layout, so the lookups below find views in the grid layout.
		setContentView(R.layout.imggrid);

		gridView = ((GridView) findViewById(R.id.myGrid));

		bottomRow = ((TableRow) findViewById(R.id.tr2));

		topRow = ((TableRow) findViewById(R.id.tr));
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		FileLogger.logInfo("HbaseActivity", " width :" + metrics.widthPixels);
		FileLogger.logInfo("HbaseActivity", " width :" + metrics.heightPixels);

		// The tab menu is sized from the screen width in pixels.
		tabMenu = new TabMenu(topRow, labels, metrics.widthPixels, bottomRow, getApplicationContext());
	}

	final void initViews() {
		FileLogger.logDebug("HimgGridActivity", "initViews ");
		// The flag is cleared and the background applied, so the grid gets the default background,
		// and later onStart or onRestart calls apply it too.
		hasCustomBackground = false;
		applyBackground();
		// Assumes categories is non-null and index is within its size, or get throws.
		items = ((CategoryRef) categories.get(index)).getItems();
		this.adapter = new ImageAdapter(this, this);
		gridView.setAdapter(adapter);
		threadCounter = new PageLoader(this, handler, categories, 4);
		categoryCode = ((CategoryRef) categories.get(index)).id;

		// Logs a "z37" statistic with the current category id.
		StatisticsHelper.recordStatistic("z37", ((CategoryRef) categories.get(index)).id, "", "", this);
	}

	Handler handler = new GridHandler(this);

	PageLoader threadCounter;

	final void createListeners() {
		FileLogger.logDebug("HimgGridActivity", "createListeners ");
		itemClickListener = new GridItemClickListener(this);
		clickListener = new GridPicClickListener(this);
		tabSelectListener = new IndexChangeListener(this);
		scrollListener = new ScrollStateListener(this);
		keyListener = new BackKeyDismissListener(this);
	}

	public final void setListeners() {
		FileLogger.logDebug("HimgGridActivity", "setListeners");
		gridView.setOnItemClickListener(itemClickListener);
		gridView.setOnScrollListener(scrollListener);
		tabMenu.setSelectListener(tabSelectListener);
		tabMenu.bindButtons();

		// Started last, after all listeners are attached.
		new RefreshThread(this).start();
	}

	ProgressDialog loadingDialog = null;

	String dialogMessage;

	DialogInterface.OnKeyListener keyListener;

	/**
	 * Safe to call repeatedly: the null check skips a dialog that is already gone, and the field
	 * is always cleared.
	 */
	protected final void dismissProgress() {
		FileLogger.logDebug("HimgGridActivity", "dismissDialog pdDialog:" + loadingDialog);
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		loadingDialog = null;
	}

	/**
	 * Downloads the small icon only if its file is missing. The path is
	 * "data/data/com.miriren.contacts/files" followed directly by the id and suffix, so id "42"
	 * gives ".../files42" plus the suffix. Returns false on any exception and true otherwise,
	 * including when the file already existed.
	 */
	final boolean downloadBigIcon() {
		FileLogger.logDebug("HimgGridActivity", "downIcon ");
		boolean bo = true;
		ResourceDownloader rd = new ResourceDownloader();
		try {
			File f = new File("data/data/com.miriren.contacts/files" + currentItem.id + ResourceDownloader.smallIconSuffix);

			if (!f.exists()) {
				rd.downloadSmallIcon(this, currentItem.id, currentItem.getLabel());
			}
		} catch (MalformedURLException e) {
			FileLogger.logInfo("miriren", "Down big icon malformed URL exception...");
			e.printStackTrace();

			bo = false;
		} catch (Exception e) {
			FileLogger.logInfo("miriren", "Down big icon exception...");
			e.printStackTrace();

			bo = false;
		}
		return bo;
	}

	public static Boolean debugEnabled = Boolean.valueOf(false);

	int counter = 0;

	String categoryCode;

	ImageAdapter adapter;

	View.OnClickListener clickListener;

	AlertDialog alertDialog;

	ImageView imageView;

	public static Boolean scrollingEnabled = Boolean.valueOf(false);

	TextView titleView;

	boolean pending;

	Thread workerThread;

	Thread backgroundThread;

	/**
	 * Dialog 1 is a confirm dialog whose optional message is taken from dialogMessage once and
	 * then cleared. Dialog 2 is a prompt with only an OK button. Any other id gives null.
	 */
	protected Dialog onCreateDialog(int id) {
		FileLogger.logDebug("HimgGridActivity", "onCreateDialog flag:" + id);
		Dialog dialog = null;

		if (id == 1) {
			AlertDialog.Builder b = new AlertDialog.Builder(this);

			if (this.dialogMessage != null) {
				b.setMessage(dialogMessage);
				FileLogger.logDebug("hll", "b.setMessage(showstr) :" + dialogMessage);
				dialogMessage = null;
			}

			b.setPositiveButton(R.string.dialog_del_ok, new ConfirmClickListener(this));
			b.setNegativeButton(R.string.dialog_del_cl, new GridClickListener(this));

			dialog = b.create();
		} else if (id == 2) {
			AlertDialog.Builder b = new AlertDialog.Builder(this);
			b.setMessage(R.string.imagegrid_toinfo_lx);
			b.setPositiveButton(R.string.dialog_del_ok, new SetHeaderClickListener(this));

			dialog = b.create();
		}
		return dialog;
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the search key by returning true stops the system from handling it.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		FileLogger.logDebug("HimgGridActivity", "onServiceConnected");
		// This override does not assign the base class's serviceBinder field.
		serviceApi = ((NetServiceApi) service);
		new LabelLoadThread(this).start();
	}

	NetServiceApi serviceApi;

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}
}
