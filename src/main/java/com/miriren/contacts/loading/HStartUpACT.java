/*
 * Launch screen. It makes sure it was started as the launcher entry, shows a fading flipper,
 * starts and binds the contacts service, then drives the startup chain through onActivityResult.
 * Service callbacks (mapCode, mapState, onConnected) only post message codes to handlers created
 * on the main thread, and those handlers show the retry and activation dialogs. The bound service
 * is also kept in the static boundService so other screens such as HLoginACT can register with it.
 * loginThread reads stored credentials and logs in, and as a Thread it can run only once.
 */
package com.miriren.contacts.loading;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.miriren.android.location.FileLogger;
import com.miriren.android.view.MyViewFlipper;
import com.miriren.contacts.R;
import com.miriren.contacts.main.HBaseACT;
import com.miriren.contacts.main.HMainACT;
import com.miriren.contacts.main.ServiceCallback;
import com.miriren.contacts.service.ContactsService;
import com.miriren.contacts.setting.HSettingGuideACT;
import com.miriren.contacts.setting.SettingsStore;

import java.util.Iterator;
import java.util.Set;

public class HStartUpACT extends HBaseACT implements ServiceConnection, ServiceCallback
{
	TextView				statusText;

	private final int		state			= 1;
	SharedPreferences prefs;

	/**
	 * Set in onCreate and passed with every login, logout and loginOrLogout call made by the
	 * helper threads.
	 */
	public static long		startTime		= 0;
	Context					appContext		= null;
	/**
	 * Static copy of the bound service, assigned in onServiceConnected, so screens without their
	 * own binding can reach it.
	 */
	public static ContactsService boundService;
	public ContactsService	service;
	
	/**
	 * Receives message 1 from onConnected.
	 */
	Handler						uiHandler		= new StartUpHandler(this);

	/**
	 * Receives the codes passed to mapCode.
	 */
	private Handler				retryHandler	= new StatusHandler(this);

	@Override
	public final int mapCode(int code)
	{
		// The code is posted rather than handled here, so StatusHandler processes it on the main
		// thread; the return value is always 0.
		retryHandler.sendEmptyMessage(code);
		return 0;
	}

	/**
	 * 重新连接服务器对话框
	 */
	@Override
	protected final void showLinkErrorDialog(int requestNumber)
	{
		// requestNumber goes to the retry button so it can resend that request;
		// StartupMessageHandler maps states 11, 12 and 13 to requests 1, 2 and 3.
		Dialog dialog = new AlertDialog.Builder(this).setTitle(getString(R.string.link_error))
				.setMessage(getString(R.string.cannot_link_server)).setNeutralButton(getString(R.string.retry),
						new StartUpClickListener(this, requestNumber)).setNegativeButton(getString(R.string.cancle),
						new RetryClickListener(this)).create();
		dialog.setOnKeyListener(new RetryDialogKeyListener(this));
		dialog.show();
	}

	/**
	 * Receives the state codes passed to mapState and turns them into dialogs.
	 */
	private Handler		errorHandler	= new StartupMessageHandler(this);

	@Override
	public final int mapState(int stateCode)
	{
		errorHandler.sendEmptyMessage(stateCode);
		return 0;
	}

	@Override
	public final void onConnected()
	{
		uiHandler.sendEmptyMessage(1);
	}

	/**
	 * A Thread can only be started once, so requests 2 and 3 start it only while it is new; a
	 * second start would throw IllegalThreadStateException.
	 */
	private Thread	loginThread	= new LoginInfoThread(this);

	/**
	 * 显示用户已经激活成功的对话框
	 */
	@Override
	protected final void showActivateSucceed()
	{
		// The OK button starts a RetryConnectThread, which calls logout with startTime.
		Dialog dialog = new AlertDialog.Builder(this).setTitle(getString(R.string.activate_succeed)).setMessage(
				getString(R.string.activate_succeed_you_just_enjoy_it)).setNeutralButton(getString(R.string.ok),
				new StartupDialogRetryListener(this)).create();
		dialog.setOnKeyListener(new ActivateDialogKeyListener(this));
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		FileLogger.logInfo("hll", "onActivityResult: requestCode = " + requestCode + " ;resultCode = " + resultCode);
		switch (requestCode)
		{
			case 1:
				// Results 0, 1 and 2 match the codes HDisclaimerACT sets for back, accept and
				// decline: 0 and 2 close the app, 1 starts the login thread.
				switch (resultCode)
				{
					case 0:
						FileLogger.logInfo("contactsapp", "back");
						finish();
						break;

					case 1:
						FileLogger.logInfo("contactsapp", "start  hstartupact");

						loginThread.start();
						break;
					case 2:
						FileLogger.logInfo("contactsapp", "cl");
						finish();
						break;
					default:
						break;
				}
				break;
			case 2:
				FileLogger.logInfo("contactsapp", "i want to login !!!");
				if (loginThread.getState() == Thread.State.NEW)
				{
					loginThread.start();
				}
				break;
			case 3:
				if (loginThread.getState() == Thread.State.NEW)
				{
					loginThread.start();
				}
				// 没有 break，继续按 case 5 处理
			case 5:
				// Result 1 opens the settings guide on first run as request 5, whose result comes
				// back to this same case, and otherwise opens HMainACT. RESULT_CANCELED finishes,
				// and other results do nothing.
				switch (resultCode)
				{
					case 1:
						FileLogger.logInfo("hll", "HStartUpACT HSettingUtils.isFirst(context) = "+SettingsStore.isFirstRun(appContext));
						if (SettingsStore.isFirstRun(this))
						{
							Intent i = new Intent(this, HSettingGuideACT.class);
							startActivityForResult(i, 5);
							// Returning here skips super.onActivityResult while the guide is open.
							return;
						}
						else
						{
							Intent k = new Intent(this, HMainACT.class);
							startActivity(k);
							finish();
						}
						break;
					case RESULT_CANCELED:
						finish();
						break;
				}
				break;
				// Any other request code opens HMainACT and closes this screen; for example
				// request 188 or 4 both land here.
				default:
					Intent j = new Intent(this, HMainACT.class);
					startActivity(j);
					finish();
					break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		appContext = this.getApplicationContext();

		// The categories are read before super.onCreate so the launcher check below can decide
		// which path to take.
		Set<String> categories = getIntent().getCategories();

		super.onCreate(savedInstanceState);

		boolean b = false;
		if (categories != null)
		{
			Iterator<String> categorie = categories.iterator();
			while (categorie.hasNext())
			{
				String str = categorie.next();
				if (str.equals("android.intent.category.LAUNCHER"))
				{
					b = true;
				}
			}
		}

		// Without the launcher category, this instance finishes and the same activity is started
		// again as MAIN/LAUNCHER in a new task, so setup only runs on a launcher start.
		if (!b)
		{
			finish();
			Intent mIntent = new Intent();
			mIntent.setAction(Intent.ACTION_MAIN);
			mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			mIntent.setClassName("com.miriren.contacts", "com.miriren.contacts.loading.HStartUpACT");
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivityIfNeeded(mIntent, 0);
		}
		else
		{
			setContentView(R.layout.hloading);
			// This timestamp identifies the session in every later service call.
			startTime = System.currentTimeMillis();
			FileLogger.logInfo("contactsapp_login", " mc :" + startTime);
			MyViewFlipper vf = (MyViewFlipper) findViewById(R.id.flipper);
			vf.startFlipping();
			vf.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
			vf.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
			// The flipper's first child doubles as the status text.
			statusText = (TextView) vf.getChildAt(0);

			prefs = getSharedPreferences("miriren_contacts", MODE_PRIVATE);
			// setPackage turns the action intent into one aimed at this package, which bindService
			// needs on newer Android versions.
			Intent ctoActivity = new Intent("com.miriren.contacts.service.Hdcservice").setPackage(getPackageName());
			// Starting the service as well as binding it keeps it running after unbindService in
			// onDestroy.
			startService(ctoActivity);
			bindService(ctoActivity, this, BIND_AUTO_CREATE);
		}
	}

	@Override
	protected void onDestroy()
	{
		try
		{
			// unbindService throws if this instance never bound, for example after the relaunch
			// path in onCreate; the catch only logs that case.
			unbindService(this);
		}
		catch (Exception e)
		{
			FileLogger.logInfo("contactsapp", "service not start");
		}
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_SEARCH)
		{
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder localBinder)
	{
		FileLogger.logInfo("contactsapp", "connection");

		// The cast only works when the service returns its binder object in the same process.
		service = (ContactsService) localBinder;
		boundService = (ContactsService) localBinder;

		// onServiceConnected runs on the main thread, so the follow-up work runs on its own
		// thread.
		new ReadyWaitThread(this).start();

		FileLogger.logInfo("contactsapp", "connection end");
	}

	@Override
	public void onServiceDisconnected(ComponentName name)
	{

	}

}
