/*
 * Browses a tree of tool categories stored in HModuleTypeProvider. Tapping a row looks for rows
 * whose pi column equals that row's ID. If any exist, the list is replaced with them; otherwise
 * HAllModulesACT opens for that category and this activity finishes. moduleIds and moduleCounts
 * are arrays indexed by list position, filled in step with the adapter's rows.
 */
package com.miriren.net.session.module.tools;

import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;
import com.miriren.net.download.ResourceDownloader;
import com.miriren.net.session.module.HModuleTypeProvider;
import com.miriren.net.session.module.ModuleClient;

import java.util.ArrayList;
import java.util.List;

public class HAllToolsACT extends ListActivity implements AdapterView.OnItemClickListener {
	ChildViewHolder adapter = null;
	ModuleClient moduleManager = null;
	private ResourceDownloader netHelper = null;
	/**
	 * Parallel to the list rows; onItemClick indexes both with the tapped position.
	 */
	String[] moduleIds = null;
	String[] moduleCounts = null;

	boolean resumed, active;
	List moduleNames = new ArrayList();
	List localPaths = new ArrayList();
	String currentTag;
	String defaultTag = com.miriren.net.session.module.pool.download.ModuleConfig.getIconDir();

	ProgressDialog loadingDialog;
	Cursor cursor;
	Handler handler = new ToolsHandler(this);

	// 有子模块的情况,把所有子模块的ID 添加进去
	private void showChildModules() {
		localPaths.clear();
		moduleNames.clear();
		// Arrays are sized to the row count, so index i stays in range while the loop visits each
		// row once.
		moduleIds = new String[cursor.getCount()];
		moduleCounts = new String[cursor.getCount()];
		int i = 0;

		// A fresh query cursor sits before the first row, so this loop reads every row and leaves
		// the cursor past the end.
		while (cursor.moveToNext()) {
			moduleNames.add(cursor.getString(6));
			moduleIds[i] = cursor.getString(3);
			moduleCounts[i] = cursor.getString(1);

			i++;
		}
		// Each row with flag = 0 adds its p column with a trailing slash, e.g. "x" becomes "x/".
		Cursor pathCursor = getContentResolver().query(
				HModuleTypeProvider.CONTENT_URI,
				new String[] { "p" }, "flag = 0",
				null, null);

		while (pathCursor.moveToNext()) {
			this.localPaths.add(new StringBuilder(String.valueOf(pathCursor
					.getString(0))).append("/").toString());
		}

		pathCursor.close();

		new ToolsLoadThread(this).start();

		// The adapter is built over the same child cursor, which stays in the field so onStop can
		// close it.
		adapter = new ChildViewHolder(this, cursor);

		getListView().setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FileLogger.logInfo("", "onCreate...");

		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.alltools);

		moduleManager = new ModuleClient(this);
		netHelper = new ResourceDownloader();

		this.active = true;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		FileLogger.logInfo("", "onCreateDialog...");
		Dialog dialog;
		switch (id) {
		case 2:
			// Id 2 is the only dialog built here; any other id goes to the default implementation.
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage(getString(R.string.loading));
			loadingDialog.setIndeterminate(true);
			loadingDialog.setCancelable(true);

			loadingDialog.setOnKeyListener(new LoadErrorKeyListener(this));

			dialog = loadingDialog;
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	@Override
	public void onItemClick(AdapterView parent, View selectedView,
			int selectedPosition, long id) {
		// Child rows are those whose pi equals the tapped row's ID.
		this.cursor = getContentResolver().query(
				HModuleTypeProvider.CONTENT_URI,
				null, "pi = ?",
				new String[] { this.moduleIds[selectedPosition] }, null);

		// A null or empty result makes the tapped row a leaf, which opens the module list.
		if ((this.cursor != null) && (this.cursor.getCount() > 0)) {

			FileLogger.logInfo("miriren", "LoadLast!!!"
					+ this.moduleIds+this.cursor.getCount());

			showChildModules();
		} else {
			Intent intent = new Intent(this, HAllModulesACT.class);

			intent.putExtra("ID", this.moduleIds[selectedPosition]);
			intent.putExtra("COUNT", this.moduleCounts[selectedPosition]);

			startActivity(intent);
			// finish() removes this screen, so leaving HAllModulesACT does not come back here.
			finish();

			FileLogger.logInfo("miriren", "GoToModule!!!" + this.moduleIds);
		}
	}

	@Override
	protected void onResume() {
		this.resumed = true;

		FileLogger.logInfo("miriren", "onResume...");
		super.onResume();
		// Sent after super.onResume on every resume, and ToolsSyncThread also starts each time.
		this.handler.sendEmptyMessage(9);

		new ToolsSyncThread(this).start();
	}

	@Override
	protected void onStop() {
		this.active = false;
		this.resumed = false;
		// Closes whichever cursor onItemClick last stored.
		if (this.cursor != null) {
			this.cursor.close();
		}

		super.onStop();
	}
}
