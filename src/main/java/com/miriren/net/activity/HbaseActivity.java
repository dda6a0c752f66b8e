/*
 * Base activity for the network screens. onCreate sets the window background (unless the class
 * name excludes it), sets the layout, locks portrait, then starts and binds the service. Once the
 * binder arrives, onServiceConnected stores it and runs initUi, which calls the four abstract
 * hooks in a fixed order. Subclasses supply the layout id and hooks, and may override setLayout,
 * dismissProgress or the service callbacks.
 */
package com.miriren.net.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.view.animation.AnimationUtils;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.miriren.android.location.ContactUtils;
import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;
import com.miriren.net.service.NetServiceApi;

public abstract class HbaseActivity extends Activity implements ServiceConnection {
	/**
	 * While true, applyBackground leaves the window background alone. onStart and onRestart both
	 * call applyBackground, so the flag is read on every start.
	 */
	protected boolean hasCustomBackground = false;

	/**
	 * Null until onServiceConnected runs, so only code reached from initUi or later can rely on
	 * it.
	 */
	NetServiceApi serviceBinder;

	protected final void applyBackground() {
		FileLogger.logDebug("HbaseActivity", "setBackground:");

		if (!hasCustomBackground) {
			getWindow().setBackgroundDrawable(ContactUtils.getBackgroundDrawable(this));

		}
	}

	public void setLayout() {
		setContentView(getLayoutId());
	}

	abstract int getLayoutId();

	abstract void findViews();

	abstract void initViews();

	abstract void createListeners();

	abstract void setListeners();

	/**
	 * The order matters: views must be found before they are initialised, and listeners created
	 * before they are attached.
	 */
	public final void initUi() {
		findViews();
		initViews();
		createListeners();
		setListeners();
	}

	public final void showOfflineToast() {
		Toast.makeText(this, R.string.offline_showtype_1, Toast.LENGTH_SHORT).show();
	}

	private ViewFlipper flipper;

	/**
	 * Requires the current layout to hold a ViewFlipper with id flipper. Otherwise findViewById
	 * returns null and startFlipping throws.
	 */
	public final void startFlipper() {
		flipper = (ViewFlipper) findViewById(R.id.flipper);
		flipper.startFlipping();
		flipper.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
	}

	/**
	 * Empty here. HimgGridActivity overrides it to close its loading dialog.
	 */
	protected void dismissProgress() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String actName = getClass().getName();

		FileLogger.logInfo("HbaseActivity", actName + " is  oncreate");
		// the grid and ringtone screens apply their background themselves
		boolean isSetBackground = !actName.contains("HimgGridActivity") && !actName.contains("HRingtoneListActivity");
		FileLogger.logDebug("HbaseActivity", "isSetBackground:" + isSetBackground);
		if (isSetBackground) {
			applyBackground();
		}
		super.onCreate(savedInstanceState);
		setLayout();

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Both intents are limited to this app's package. Starting keeps the service alive after
		// unbinding, while binding with BIND_AUTO_CREATE delivers the binder to
		// onServiceConnected.
		startService(new Intent("com.miriren.net.service.Hdcservice").setPackage(getPackageName()));
		bindService(new Intent("com.miriren.net.service.Hdcservice").setPackage(getPackageName()), this, Context.BIND_AUTO_CREATE);

	}

	@Override
	protected void onDestroy() {
		String actName = getClass().getName();
		FileLogger.logInfo("HbaseActivity", actName + " activity is  onDestroy");
		try {
			// unbindService throws if this activity was never bound, so the exception is caught
			// and only logged.
			unbindService(this);
		} catch (Exception e) {
			FileLogger.logInfo("HbaseActivity", "service not start");
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		String actName = getClass().getName();
		FileLogger.logInfo("HbaseActivity", actName + " activity is onPause");
		super.onPause();
	}

	@Override
	protected void onRestart() {
		applyBackground();
		String actName = getClass().getName();
		FileLogger.logInfo("HbaseActivity", actName + " activity is onRestart");
		super.onRestart();
	}

	@Override
	protected void onResume() {
		String actName = getClass().getName();
		FileLogger.logInfo("HbaseActivity", actName + " activity is onResume");
		super.onResume();
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		String actName = getClass().getName();
		FileLogger.logInfo("HbaseActivity", actName + " activity is  onServiceConnected");
		// The cast succeeds only if the service hands back a binder object that implements
		// NetServiceApi.
		serviceBinder = ((NetServiceApi) service);

		// The UI is built only once the binder exists, so the hooks may use serviceBinder.
		initUi();

	}

	public void onServiceDisconnected(ComponentName name) {
		String actName = getClass().getName();
		FileLogger.logInfo("HbaseActivity", actName + " ancivity is onServiceDisconnected");

	}

	protected void onStart() {
		applyBackground();
		String actName = getClass().getName();
		FileLogger.logInfo("HbaseActivity", actName + " activity is onStart");
		super.onStart();
	}

	protected void onStop() {
		String actName = getClass().getName();
		FileLogger.logInfo("HbaseActivity", actName + " activity is onStop");
		super.onStop();
	}
}
