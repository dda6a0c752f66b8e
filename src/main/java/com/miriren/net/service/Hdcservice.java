package com.miriren.net.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.miriren.android.location.FileLogger;
import com.miriren.android.location.PhoneLocator;
import com.miriren.android.location.PinyinConverter;
import com.miriren.android.provider.MessageStore;
import com.miriren.android.provider.StatisticsHelper;
import com.miriren.contacts.R;
import com.miriren.net.activity.HanimeActivity;
import com.miriren.net.activity.HnotifyShowActivity;
import com.miriren.net.download.ResourceDownloader;
import com.miriren.net.service.sync.Pacemaker;
import com.miriren.net.session.ResourceSession;
import com.miriren.net.session.ServerClient;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class Hdcservice extends Service {
	private static boolean created = false;
	public static boolean enabled = false;
	public static boolean flag = false;
	public static boolean bound = false;
	private static int notifyId = 10;
	private static Integer fromCode = 88;
	public static String hllText = "";
	
	private ServiceConnection connection = new HdcServiceConnection(this);
	private PhoneLocator store;
	public ClassLoader classLoader;
	
	MessageStore cacheManager;
	NotificationManager notificationManager;
	ResourceSession session;
	IBinder binder;
	Pacemaker notifier = null;

	public static String phoneNumber;
	String deviceId;
	String subscriberId;
	StatisticsHelper pushHelper;
	
	HdcServiceBinder serviceBinder = new HdcServiceBinder(this);

	private PinyinConverter loader;

	private BroadcastReceiver timeReceiver;
	
	ServerClient sessionCallback=new ServerClient(serviceBinder,this);
	
	@Override
	public IBinder onBind(Intent arg0) {
		TelephonyManager tm = (TelephonyManager) 
				getSystemService(Context.TELEPHONY_SERVICE);
		subscriberId = tm.getSubscriberId();
		deviceId = tm.getDeviceId();
		if (subscriberId == null
				|| subscriberId.equals("310260000000000")) {
			FileLogger.logInfo("Hdcservice",
					"Login >>> +++++Pls take validation, application run on emulator++++++");
			subscriberId = "";
		}

		ResourceDownloader.iconBaseDir = getString(R.string.down_icon);
		ResourceDownloader.thumbnailBaseDir = getString(R.string.down_ring);
		ResourceDownloader.iconBaseUrl = getString(R.string.preview_icon);
		return serviceBinder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		InputStream is = getResources().openRawResource(R.raw.hll);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte b;
		try {
			while ((b = (byte) is.read()) != -1)
				bos.write(b);
			hllText = bos.toString().trim();
		} catch (Exception e) {
			e.printStackTrace();
		}
		FileLogger.logInfo("netcore", " hll : " + hllText);

		loader = new PinyinConverter(this);
		cacheManager = new MessageStore(this);
		store = new PhoneLocator(this);
		notificationManager = (NotificationManager) 
				getSystemService(Context.NOTIFICATION_SERVICE);
		ResourceDownloader.iconBaseDir = getString(R.string.down_icon);
		ResourceDownloader.thumbnailBaseDir = getString(R.string.down_ring);
		ResourceDownloader.iconBaseUrl = getString(R.string.preview_icon);
		Hdcservice.created = true;

		ResourceDownloader.initIconSuffixes();

		pushHelper = new StatisticsHelper(this);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_TIME_TICK);
		timeReceiver = new TimeTickReceiver(this);
		registerReceiver(timeReceiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(timeReceiver);
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		if (intent != null && intent.getIntExtra("from", 0) == fromCode) {
			synchronized (notifier.lock) {
				if (notifier.lock != null) {
					notifier.lock.notify();
				}
				FileLogger.logInfo("hll", "net Hdcservice: I have told mPt to notify!");
			}
		} else {
			super.onStart(intent, startId);

			Intent hintent = new Intent("com.miriren.contacts.service.Hdcservice").setPackage(getPackageName());
			ComponentName mycom = startService(hintent);
			boolean mybound = bindService(hintent, connection, Context.BIND_AUTO_CREATE);
			if (mybound)
				bound = true;
			FileLogger.logInfo("new", "30 onstart" + mycom + mybound);
		}
	}

	/**
	 * Shows a notification for the given result type, opening HnotifyShowActivity.
	 */
	static void showResultNotification(Hdcservice service, int type, String value) {
		Intent notificationIntent = new Intent(service, HnotifyShowActivity.class);
		notificationIntent.putExtra("mType", type);
		notificationIntent.putExtra("value", value);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent contentIntent = PendingIntent.getActivity(service, type,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification();
		notification.icon = R.drawable.icon;
		String text = "";
		if (type == 1) {
			text = service.getString(R.string.ring_out_setting);
		}
		if (type == 2) {
			text = service.getString(R.string.strbackok);
		}
		if (type == 3) {
			text = service.getString(R.string.strrevertok);
		}
		if (type == 4) {
			text = service.getString(R.string.notify_update_title);
		}
		notification.tickerText = text;
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.setLatestEventInfo(service,
				service.getString(R.string.app_name), text, contentIntent);
		service.notificationManager.notify(type, notification);
	}

	/**
	 * Tells of a new version: the notification opens the download link.
	 */
	public final void startUpgrade(String url) {
		showResultNotification(this, 4, url);
	}

	public final void notifyDmCard(String title, String chatId,
			String picServiId, String enterUrl, String memo) {
		Intent notificationIntent = new Intent(this, HanimeActivity.class);
		notificationIntent.putExtra("mpath", picServiId.substring(0, 18));
		notificationIntent.putExtra("mstr", memo);
		notificationIntent.putExtra("mnum", chatId);
		notificationIntent.putExtra("mfir", notifyId);
		FileLogger.logInfo("mn", "^^ DMNUMa = " + notifyId);

		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent contentIntent = PendingIntent.getActivity(this, notifyId,
				notificationIntent, 0);
		Notification notification = new Notification();
		notification.icon = R.drawable.icon;

		StringBuilder sb = new StringBuilder(String.valueOf(title));
		sb.append(getString(R.string.zai));
		sb.append(enterUrl);
		sb.append(getString(R.string.sendcard));
		notification.tickerText = sb.toString();
		notification.defaults = Notification.DEFAULT_SOUND;

		StringBuilder mStringBuilder = new StringBuilder(String.valueOf(title));
		mStringBuilder.append(getString(R.string.dmcard));
		notification.setLatestEventInfo(this, 
				getString(R.string.app_name),
				mStringBuilder.toString(), contentIntent);
		notificationManager.notify(notifyId, notification);
		notifyId++;
	}

}
