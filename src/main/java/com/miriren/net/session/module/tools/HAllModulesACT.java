/*
 * Lists the modules of one category and lets the user fetch or install a module's package.
 * onCreate keeps the ID and COUNT extras that HAllToolsACT passes, and each onResume starts a
 * ModulesLoadThread. A tap reads the row from the adapter's cursor and checks for a package file
 * already saved. It then shows an update confirmation or an info dialog, and their yes buttons
 * lead to downloadOrInstall, which either starts an OpenModuleThread or hands the file to the
 * system installer. dialogState carries "progress dialog was showing" from onStop to the next
 * onResume so the dialog comes back.
 */
package com.miriren.net.session.module.tools;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;
import com.miriren.net.download.ResourceDownloader;
import com.miriren.net.session.module.ModuleClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HAllModulesACT extends ListActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	ModuleCursorAdapter moduleAdapter = null;
	private ResourceDownloader netHelper = null;
	ModuleClient moduleManager = null;

	/**
	 * Holds package file names by list position; onItemClick and downloadOrInstall index it with
	 * selectedPosition, so it needs an entry for every row that can be tapped.
	 */
	List fileNames = new ArrayList();
	List fileList = new ArrayList();
	private AlertDialog downloadDialog;
	private View appInfoView;
	private TextView appNameView;
	private TextView appSizeView;
	private TextView appDescView;
	private TextView appUpdateView;
	private Button yesButton, noButton;
	private View appInfoLayout;
	AlertDialog progressDialog;
	private AlertDialog notLoadDialog, confirmDialog;
	private View progressView, confirmView;
	private Button confirmYesButton;
	private Button confirmNoButton;
	/**
	 * Taken from ModuleConfig.getIconDir() once, when the activity object is constructed.
	 */
	String defaultTag = com.miriren.net.session.module.pool.download.ModuleConfig.getIconDir();
	String moduleId, moduleCount, moduleVersion, apkPath;
	String appInfo;
	private String appSize;
	private String appUrl;
	Cursor moduleCursor;
	private Cursor itemCursor;
	/**
	 * Row of the last tap, set by onItemClick and read again by downloadOrInstall after a dialog
	 * button is pressed.
	 */
	int selectedPosition;
	/**
	 * active is set true in onCreate and resumed in onResume; onStop sets both false together.
	 */
	boolean resumed, active;
	/**
	 * Paths are built by plain concatenation with a file name, so this directory must end with a
	 * slash.
	 */
	String moduleDir = "/sdcard/miriren/module/";
	TextView titleView = null;
	/**
	 * 1 when the progress dialog was showing at the last onStop, otherwise 0; onResume shows the
	 * dialog again only for 1.
	 */
	int dialogState = 0;
	private int infoMode = 0;
	String appName;
	boolean loaded = false;
	/**
	 * Built with a reference to this activity, so the messages it handles can reach the fields
	 * above.
	 */
	Handler handler = new AllModulesHandler(this);

	/**
	 * Only builds the dialog and attaches the key listener; callers must call show() themselves,
	 * as onResume does.
	 */
	public final void showProgressDialog() {
		progressView = getLayoutInflater()
				.inflate(R.layout.back_pro, null);
		progressDialog = new AlertDialog.Builder(this)
				.setView(progressView).create();
		progressDialog.setOnKeyListener(new AllModulesKeyListener(this));
	}

	// 进度框关闭后丢弃,下次显示时重建
	static void clearProgressDialog(HAllModulesACT activity) {
		activity.progressDialog = null;
	}

	// 本地已有安装包则直接安装,否则开始下载
	private void downloadOrInstall() {
		File moduleFilePath = new File(moduleDir);
		// Creates the folder on first use so a package can be saved there; mkdirs also creates
		// missing parents.
		if (!moduleFilePath.exists() && !moduleFilePath.isDirectory()) {
			moduleFilePath.mkdirs();
		}

		// Directory plus file name, e.g. "/sdcard/miriren/module/" + "a.apk" gives the full
		// package path.
		apkPath = moduleDir + (String) fileNames.get(selectedPosition);
		File fileObj = new File(apkPath);

		// Without a file a download thread starts and the user is told it was queued; with a file
		// present nothing is downloaded and the installer opens at once.
		if (!fileObj.exists()) {
			new OpenModuleThread(this).start();
			Toast.makeText(this, R.string.add_down_list, Toast.LENGTH_LONG)
					.show();

		} else {
			installApk(apkPath);
		}
	}

	public final void installApk(String apkPath) {
		dialogState = 0;
		// ACTION_VIEW with the package-archive MIME type asks the system package installer to open
		// the file.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		// Both yes buttons, on the info dialog and on the update confirmation, end in
		// downloadOrInstall; both no buttons only close their dialog.
		case R.id.yes:
			downloadDialog.dismiss();
			this.downloadOrInstall();
			break;
		case R.id.no:
			downloadDialog.dismiss();
			break;
		case R.id.confirmyes:
			confirmDialog.dismiss();
			this.downloadOrInstall();
			break;
		case R.id.confirmno: {
			confirmDialog.dismiss();
			break;
		}
		case R.id.notoload:
			notLoadDialog.dismiss();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FileLogger.logInfo("hll", "onCreate...");

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.alltools);

		this.moduleManager = new ModuleClient(this);
		netHelper = new ResourceDownloader();

		Intent intent = this.getIntent();
		// These extras are set by HAllToolsACT.onItemClick when the tapped category has no child
		// rows.
		this.moduleId = intent.getStringExtra("ID");
		this.moduleCount = intent.getStringExtra("COUNT");
		this.active = true;

		// The handler was created on the main thread, so this message is handled there after
		// onCreate returns.
		handler.sendEmptyMessage(9);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView parent, View selectedView,
			int selectedPosition, long id) {
		this.selectedPosition = selectedPosition;
		// itemCursor is kept in a field so onStop can close it.
		itemCursor = ((Cursor) moduleAdapter.getItem(selectedPosition));

		appName = itemCursor.getString(3);
		appInfo = itemCursor.getString(6);
		appSize = itemCursor.getString(10);
		appUrl = itemCursor.getString(19);
		String optType = itemCursor.getString(20);

		File file = new File(this.moduleDir
				+ (String) fileNames.get(selectedPosition));
		// A saved file means the package is already downloaded, so only a toast appears and no
		// dialog opens.
		if (file.exists()) {
			Toast.makeText(this, R.string.app_down_y, 3000).show();

		} else {
			// A URL that is set and not "0" leads to the update confirmation, but only when
			// optType is "1"; any other optType shows nothing. A null or "0" URL opens the info
			// and download dialog instead.
			if ((this.appUrl != null) && (!(this.appUrl.equals("0")))) {
				if (optType != null) {
					if (optType.equals("1")) {
						String title = this.getString(R.string.app_update)
								+ appName + "？";

						confirmView = getLayoutInflater().inflate(
								R.layout.delete, null);
						confirmYesButton = ((Button) confirmView
								.findViewById(R.id.confirmyes));

						confirmNoButton = ((Button) confirmView
								.findViewById(R.id.confirmno));

						confirmYesButton.setText(R.string.app_update);
						confirmYesButton.setOnClickListener(this);

						confirmNoButton.setOnClickListener(this);

						confirmDialog = new AlertDialog.Builder(this)
								.setIcon(R.drawable.alert_dialog_icon)
								.setTitle(title).setView(confirmView).create();

						confirmDialog.show();
					}
				}
			} else {
				this.infoMode = 1;

				String title = this.appName;
				String yesButtonText = this.getString(R.string.app_down);
				String appNameText = this.appName;
				String appDescText = appInfo;
				// Size is shown in kilobytes, e.g. "120" becomes "120KB" after the app_size label.
				String appSizeText = this.appSize + "KB";
				String appUpdateText = this.getString(R.string.app_down_yn);
				String noButtonText = this.getString(R.string.app_down_yx);

				appInfoView = getLayoutInflater().inflate(R.layout.appinfo,
						null);
				appInfoLayout = appInfoView.findViewById(R.id.layout2);

				appNameView = ((TextView) appInfoView.findViewById(R.id.appname));

				appDescView = ((TextView) appInfoView.findViewById(R.id.appinfo));

				appSizeView = ((TextView) appInfoView.findViewById(R.id.appsize));

				appUpdateView = ((TextView) appInfoView
						.findViewById(R.id.appinfo1));

				yesButton = ((Button) appInfoView.findViewById(R.id.yes));

				noButton = ((Button) appInfoView.findViewById(R.id.no));

				appNameView.setText(appNameText);
				appDescView.setText(appDescText);
				appSizeView.setText(getString(R.string.app_size) + appSizeText);
				appUpdateView.setText(appUpdateText);
				yesButton.setText(yesButtonText);

				appInfoLayout.setVisibility(View.VISIBLE);
				yesButton.setOnClickListener(this);
				noButton.setOnClickListener(this);

				downloadDialog = new AlertDialog.Builder(this)
						.setIcon(R.drawable.alert_dialog_icon).setTitle(title)
						.setView(appInfoView).create();

				downloadDialog.show();

			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		this.resumed = true;

		// A fresh load thread starts on every resume, including the first one after onCreate.
		new ModulesLoadThread(this).start();

		// Rebuilds the dialog first if clearProgressDialog dropped it, then shows it again.
		if (dialogState == 1) {
			if (progressDialog == null) {
				showProgressDialog();
			}
			if (progressDialog != null) {
				FileLogger.logInfo("hll", "progressDialog.show...");
				this.progressDialog.show();
			}
		}
	}

	@Override
	protected void onStop() {
		FileLogger.logInfo("hll", "onStop");

		// The dialog's visibility is saved here so onResume can restore it after the activity
		// returns.
		if ((progressDialog != null) && (progressDialog.isShowing()))
			dialogState = 1;
		else {
			dialogState = 0;
		}

		this.active = false;
		this.resumed = false;
		// Cursors are released on stop rather than in onDestroy; itemCursor is reassigned on the
		// next tap.
		if (this.moduleCursor != null) {
			this.moduleCursor.close();
		}
		if (this.itemCursor != null) {
			this.itemCursor.close();
		}

		super.onStop();
	}
}
