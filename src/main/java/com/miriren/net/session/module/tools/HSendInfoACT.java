/*
 * Feedback form: the user types text, picks a mode from the spinner, and sends it on a
 * SendInfoThread while a sending dialog is shown. Results arrive as "sendsuccess" and "senderror"
 * broadcasts to a receiver registered in onCreate and unregistered in onDestroy. dialogMode
 * decides what the sending dialog's button does, and sendCount caps retries from the error dialog.
 * Leaving through the cancel button or the back key first asks for confirmation.
 */
package com.miriren.net.session.module.tools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.miriren.android.location.AppHelper;
import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;
import com.miriren.contacts.main.HBaseACT;
import com.miriren.net.service.Hdcservice;
import com.miriren.net.session.module.ModuleClient;

public class HSendInfoACT extends HBaseACT implements View.OnClickListener {
	private AppHelper appHelper = null;
	ModuleClient moduleManager = null;
	private Hdcservice service = null;
	Spinner modeSpinner = null;
	EditText infoInput = null;
	private Button sendButton = null;
	private Button cancelButton = null;
	private AlertDialog confirmDialog, errorDialog;
	private View confirmView, errorView;
	private Button loadYesButton;
	private Button loadNoButton;
	private TextView errorInfoView;

	/**
	 * Set when the user cancels while a send is running (dialogMode 2).
	 */
	boolean closeOnFinish = false;
	Dialog progressDialog8 = null;
	private View progressView = null;
	private ProgressBar progressBar = null;
	private TextView messageView = null;
	private Button cancelSendButton = null;
	/**
	 * 0 until a send starts; in onClick, 1 makes the sending dialog's button close the screen and
	 * 2 sets closeOnFinish instead.
	 */
	int dialogMode = 0;
	String tag = "jy";
	/**
	 * Counts retries from the error dialog; onClick compares it against 3.
	 */
	private int sendCount = 0;
	/**
	 * unregisterReceiver throws if the receiver was never registered, so the registration in
	 * onCreate and the removal in onDestroy must stay paired.
	 */
	private BroadcastReceiver resultReceiver = new SendResultReceiver(this);

	Handler handler = new SendResultHandler(this);

	// 确认是否离开当前页面
	private void showConfirmDialog(String title) {
		confirmDialog = null;

		confirmView = getLayoutInflater().inflate(R.layout.delete, null);

		// Reuses sendButton and cancelButton for the dialog's buttons, so after this call those
		// fields no longer refer to the form's buttons.
		sendButton = ((Button) confirmView.findViewById(R.id.confirmyes));
		cancelButton = ((Button) confirmView.findViewById(R.id.confirmno));

		sendButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		confirmDialog = new AlertDialog.Builder(this)
				.setIcon(R.drawable.alert_dialog_icon).setTitle(title)
				.setView(confirmView).create();

		confirmDialog.show();
	}

	// 发送失败 提示 重新发送
	public final void showLoadErrorDialog(String title) {
		errorView = getLayoutInflater().inflate(R.layout.loaderror, null);

		loadYesButton = ((Button) errorView.findViewById(R.id.yestoload));
		loadNoButton = ((Button) errorView.findViewById(R.id.notoload));
		errorInfoView = (TextView) errorView.findViewById(R.id.errorInfo);

		// The error text is fixed; only the title comes from the caller.
		errorInfoView.setText(R.string.fk_err);

		loadYesButton.setOnClickListener(this);
		loadNoButton.setOnClickListener(this);

		errorDialog = new AlertDialog.Builder(this)
				.setIcon(R.drawable.alert_dialog_icon).setTitle(title)
				.setView(errorView).create();

		errorDialog.show();
	}

	// 发送时进度条动画
	public final void showSendingDialog(String title, String message,
			String buttonText, int visibility) {
		this.progressView = getLayoutInflater().inflate(R.layout.sendinfos,
				null);

		this.messageView = ((TextView) this.progressView.findViewById(R.id.infos));

		this.messageView.setText(message);
		this.progressBar = ((ProgressBar) this.progressView
				.findViewById(R.id.pro));

		// visibility takes a View constant; the callers here pass 0, which is View.VISIBLE, so the
		// bar spins.
		this.progressBar.setVisibility(visibility);
		this.cancelSendButton = ((Button) this.progressView.findViewById(R.id.no));

		this.cancelSendButton.setText(buttonText);
		this.cancelSendButton.setOnClickListener(this);

		this.progressDialog8 = new AlertDialog.Builder(this).setIcon(
				R.drawable.alert_dialog_icon).setTitle(title).setView(
				this.progressView).create();

		// A new dialog is built on every call, so the key listener is attached each time.
		this.progressDialog8.setOnKeyListener(new SendKeyListener(this));
		this.progressDialog8.show();
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.confirmyes:
			confirmDialog.dismiss();
			// Confirming leaves the screen without sending anything.
			finish();
			break;
		case R.id.confirmno:
			confirmDialog.dismiss();
			break;
		case R.id.yestosend:
			// Only non-blank text is sent; e.g. "   " trims to length 0 and the tap does nothing.
			if ((this.infoInput.getText().toString().trim().length() > 0)
					&& (this.infoInput.getText().toString() != null)) {

				// Mode 2 makes the dialog's cancel button set closeOnFinish instead of finishing
				// at once.
				dialogMode = 2;

				showSendingDialog(getString(R.string.fk),
						getString(R.string.fk_cl),
						getString(R.string.dialog_del_cl), 0);

				new SendInfoThread(HSendInfoACT.this).start();

			}
			break;
		case R.id.notosend:
			showConfirmDialog(getString(R.string.fk_mss2));
			break;
		// Every mode ends by dismissing the dialog; mode 1 also finishes the screen and mode 2
		// sets closeOnFinish.
		case R.id.no:
			switch (dialogMode) {
			case 1:
				progressDialog8.dismiss();
				finish();
				break;
			case 2:
				progressDialog8.dismiss();
				this.closeOnFinish = true;
				break;
			}
			progressDialog8.dismiss();
			break;
		case R.id.notoload:
			errorDialog.dismiss();
			break;
		case R.id.yestoload:
			// Counted before the check, so retry taps 1 to 3 send again while the fourth and later
			// only show a toast; the error dialog closes either way.
			this.sendCount += 1;

			FileLogger.logError("", " SendNum >> " + this.sendCount);
			if (sendCount <= 3) {
				if ((this.infoInput.getText().toString().trim().length() > 0)
						&& (this.infoInput.getText().toString() != null)) {
					dialogMode = 2;

					showSendingDialog(getString(R.string.fk),
							getString(R.string.fk_cl),
							getString(R.string.dialog_del_cl), 0);

					new SendInfoThread(HSendInfoACT.this).start();
				}
			} else {
				Toast.makeText(this, R.string.fk_mss3, 1).show();
			}
			errorDialog.dismiss();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fankui);

		this.moduleManager = new ModuleClient(this);
		appHelper = new AppHelper();
		modeSpinner = (Spinner) findViewById(R.id.spinner);
		infoInput = (EditText) findViewById(R.id.fankuiInfos);
		sendButton = ((Button) findViewById(R.id.yestosend));
		cancelButton = ((Button) findViewById(R.id.notosend));

		sendButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		ArrayAdapter adapter = ArrayAdapter.createFromResource(this,
				R.array.modes, android.R.layout.simple_spinner_item);

		adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		modeSpinner.setAdapter(adapter);
		modeSpinner.setOnItemSelectedListener(new SendTypeSelectListener(this));

		// Listens for the two actions that report how a send ended.
		IntentFilter filter = new IntentFilter();
		filter.addAction("sendsuccess");
		filter.addAction("senderror");

		registerReceiver(this.resultReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(this.resultReceiver);

		super.onDestroy();
	}

	/**
	 * No call to super; every key returns false, and the back key opens the leave confirmation.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			FileLogger.logInfo("", "BackState == 0");
			showConfirmDialog(getString(R.string.fk_mss2));
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
