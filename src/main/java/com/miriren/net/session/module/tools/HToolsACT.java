package com.miriren.net.session.module.tools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;
import com.miriren.contacts.main.HBaseACT;
import com.miriren.net.session.module.ApkDownloader;
import com.miriren.net.session.module.ApkInfo;
import com.miriren.net.session.module.ModuleClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Tools tab: the module packages of category 0 with their download state. Running downloads show
 * a progress row; a finished one is installed when this page is not in front. A row whose package
 * is not on the card can be downloaded and installed in one go.
 */
public class HToolsACT extends HBaseACT implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Used by ApkInfo, ApkDownloader and ModuleConfig for the package manager, installs and
	 * connections.
	 */
	public static Context context = null;

	ModuleClient moduleManager = null;
	// rows, and per row the package base url and file name
	List items = new ArrayList();
	List baseUrls = new ArrayList();
	List fileNames = new ArrayList();
	DownloadListAdapter adapter = null;

	int selectedPosition;
	String apkPath;
	String moduleDir = "/sdcard/miriren/module/";
	boolean active, loadFailed;

	ProgressDialog progressDialog;
	AlertDialog dialog;
	private ListView listView;
	private TextView emptyView;
	private Button allToolsButton;

	Handler handler = new ToolsMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.htools);

		context = this;
		ApkDownloader.handler = handler;
		moduleManager = new ModuleClient(this);

		listView = (ListView) findViewById(R.id.tools_list);
		emptyView = (TextView) findViewById(R.id.tools_empty);
		allToolsButton = (Button) findViewById(R.id.tools_all);

		adapter = new DownloadListAdapter(items, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		allToolsButton.setOnClickListener(this);

		progressDialog = new ProgressDialog(this);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.setOnKeyListener(new ToolsKeyListener(this));

		reloadList();
	}

	/**
	 * Syncs the module list of category 0 from the server and reads the rows again; message 5
	 * ends it.
	 */
	final void reloadList() {
		progressDialog.setMessage(getString(R.string.loading));
		progressDialog.show();
		new DownloadListLoadThread(this).start();
	}

	final void onDownloadFinished() {
		adapter = new DownloadListAdapter(items, this);
		listView.setAdapter(adapter);
		emptyView.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
		if (loadFailed) {
			showDialog(10);
		}
	}

	// 单个安装包下载,完成后安装(消息2/3)
	final void startDownload() {
		File dir = new File(moduleDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		apkPath = moduleDir + (String) fileNames.get(selectedPosition);
		progressDialog.setMessage(getString(R.string.isdowninfo));
		progressDialog.show();
		new ApkDownloadThread(this).start();
	}

	public void onClick(View view) {
		if (view.getId() == R.id.tools_all) {
			startActivity(new Intent(this, HAllToolsACT.class));
		}
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		selectedPosition = position;
		ApkInfo info = (ApkInfo) items.get(position);
		FileLogger.logInfo("modulelog", "tools item " + position + " state = " + info.state);
		if ("2".equals(info.state)) {
			// an interrupted download goes on from its saved blocks
			if (!info.running) {
				info.running = true;
				ApkDownloader.obtain(info).enqueue();
				Toast.makeText(this, R.string.add_down_list, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, R.string.isdowninfo, Toast.LENGTH_SHORT).show();
			}
		} else if (info.isInstalled()) {
			Toast.makeText(this, R.string.app_install_y, Toast.LENGTH_SHORT).show();
		} else if (!info.installApk()) {
			// the package is not on the card: offer to download it
			View confirmView = getLayoutInflater().inflate(R.layout.delete, null);
			Button yesButton = (Button) confirmView.findViewById(R.id.confirmyes);
			Button noButton = (Button) confirmView.findViewById(R.id.confirmno);
			yesButton.setText(R.string.app_down);
			yesButton.setOnClickListener(new DismissDialogClickListener(this));
			noButton.setOnClickListener(new DismissClickListener(this));
			dialog = new AlertDialog.Builder(this)
					.setIcon(R.drawable.alert_dialog_icon)
					.setTitle(info.title + getString(R.string.comma_would_you_download))
					.setView(confirmView).create();
			dialog.show();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 10:
			return new AlertDialog.Builder(this)
					.setIcon(R.drawable.alert_dialog_icon)
					.setTitle(R.string.link_error)
					.setMessage(R.string.cannot_link_server)
					.setPositiveButton(R.string.retry, new RemoveDialogRefreshListener(this))
					.setNegativeButton(R.string.cancle, new RemoveDialogClickListener(this))
					.create();
		default:
			return super.onCreateDialog(id);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		active = true;
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onPause() {
		active = false;
		super.onPause();
	}
}
