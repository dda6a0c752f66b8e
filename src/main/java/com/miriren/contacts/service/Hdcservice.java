/*
 * Background service that publishes its binder stub, writes first-run dial prefix settings and a
 * default profile, then starts a contact-sync thread and a ResultReceiver worker thread and
 * watches the system contacts for changes. loadContacts turns the visible, non-SIM device contacts
 * into UserProfile entries that each carry one phone number. onStart starts and binds a service by
 * action within this package, tracked through the static serviceBound flag, which HllReceiver
 * clears so that the next start tries again. Many fields are public or static and are read by
 * helper classes that are handed this instance.
 */
package com.miriren.contacts.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.RawContacts;
import android.telephony.TelephonyManager;

import com.miriren.android.location.ContactUtils;
import com.miriren.android.location.FileLogger;
import com.miriren.android.location.PhoneLocator;
import com.miriren.android.location.PinyinConverter;
import com.miriren.android.model.ResultStatus;
import com.miriren.android.model.UserProfile;
import com.miriren.contacts.contactlist.helper.ContactListHelper;
import com.miriren.contacts.loading.HStartUpACT;
import com.miriren.contacts.main.MarkerInterface;
import com.miriren.contacts.setting.SettingsStore;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class Hdcservice extends Service {
	private Thread worker;
	UserProfile uc;
	public ClassLoader classload;
	private PhoneLocator helper;
	public static String outToLunchLabel;
	public static String unregisteredLabel;
	public static String offlineLabel;
	public static String backSoonLabel;
	public static String inMeetingLabel;
	public static String onPhoneLabel;
	public static String onlineLabel;
	public static String busyLabel;
	public static String awayLabel;

	public PinyinConverter notifier;
	public static boolean localEditInProgress = false;
	public static boolean initialized = false;
	private static boolean syncing = false;
	public static String subscriberId;
	private static int retryLimit = 10;
	public static boolean loggedIn = false;
	/** Indicate if the service is connected or not */
	public static boolean serviceBound = false;
	public List contacts;
	MarkerInterface notifyInterface;
	/**
	 * The one binder instance that onBind returns and that onCreate stores in
	 * HStartUpACT.boundService.
	 */
	private HdcserviceStub stub = new HdcserviceStub(this);
	private List locked = new ArrayList();
	public List onServiceList = new ArrayList();
	public List otherServiceList = new ArrayList();
	private List newAdded = new ArrayList();
	Integer intacts = 0;
	private long startTime = 0L;
	private long endTime = 0L;
	ContactListHelper contactListHelper = new ContactListHelper(this);
	private List oldlist = new ArrayList();
	IBinder remote;
	/**
	 * Connection object passed to bindService in onStart.
	 */
	private ServiceConnection conn = new ToolsResumeThread(this);

	/** Encode a bitmap as PNG bytes */
	static byte[] bitmapToBytes(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		return stream.toByteArray();
	}

	@Override
	public void onCreate() {
		FileLogger.logInfo("Hdcservice2", "service oncreate .....");
		super.onCreate();

		notifier = new PinyinConverter(this);
		helper = new PhoneLocator(this);

		// Hands the stub to the startup activity directly, without a bindService round trip.
		HStartUpACT.boundService = stub;

		// 首次启动时写入默认IP拨号前缀
		SharedPreferences sp = this.getSharedPreferences("miriren_contacts", 0);
		// startinsertstate stays 0 only until the first run writes the default prefixes and sets
		// it to 1, so later creations leave edited prefixes alone.
		int SPSTATA = sp.getInt("startinsertstate", 0);
		if (SPSTATA == 0) {
			SettingsStore.saveIpByKey("0", "17951", this);
			SettingsStore.saveIpByKey("1", "12593", this);
			SettingsStore.saveIpByKey("3", "17910", this);
			SharedPreferences.Editor editor = this.getSharedPreferences("miriren_contacts", 0).edit();
			editor.putInt("startinsertstate", 1);
			editor.commit();
		}

		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		subscriberId = telephonyManager.getSubscriberId();
		// A null id or that one fixed value is stored as an empty string, so subscriberId is
		// non-null after this step.
		if (subscriberId == null || subscriberId.equals("310260000000000")) {
			FileLogger.logInfo("Hdcservice2", "Login >>> +++++Pls take validation, application run on emulator++++++");
			subscriberId = "";
		}

		uc = new UserProfile();
		uc.setStatus(new ResultStatus(0, ""));
		uc.setCompany("");
		uc.setUserId("");
		uc.setHeadPicture("");
		uc.setHeadPictureId("");
		contacts = new ArrayList();

		// Both threads receive this service and are started only after uc and contacts have been
		// assigned.
		new ContactSyncThread(this).start();

		worker = new ResultReceiver(this);

		worker.start();

		// 监听联系人变化
		GroupSyncContext gsl = new GroupSyncContext(this, new Handler());
		// Passing true also reports changes to URIs below the contacts URI, not only the URI
		// itself.
		this.getContentResolver().registerContentObserver(
				ContactsContract.Contacts.CONTENT_URI, true, gsl);
	}

	/** Retrieve the contact of local device */
	public final List loadContacts() {
		// Builds a fresh list on each call; the contacts field is not touched, and this local uc
		// shadows the field.
		List contacts = new ArrayList();
		UserProfile uc = null;

		long startquery = System.currentTimeMillis();
		Cursor phones;
		// Only contacts in visible groups, ordered by _ID, so the result follows contact id order.
		Cursor profiles = getContentResolver().query(
				ContactsContract.Contacts.CONTENT_URI,
				null,
				Contacts.IN_VISIBLE_GROUP + " = 1",
				null, ContactsContract.Contacts._ID);
		FileLogger.logInfo("mn", "-----------------------------" + profiles.getCount());
		while (profiles.moveToNext()) {

			int contact_id = profiles.getInt(profiles
					.getColumnIndex(ContactsContract.Contacts._ID));// 获取id

			// 跳过SIM卡中的联系人
			String where = RawContacts.CONTACT_ID + " = " + contact_id
					+ " and " + RawContacts.ACCOUNT_NAME + " == 'SIM'";
			// Any raw contact for this id whose account name is SIM causes the whole contact to be
			// skipped.
			Cursor rawContactsCur = this.getContentResolver().query(
					RawContacts.CONTENT_URI,
					new String[] { RawContacts.ACCOUNT_NAME }, where, null,
					null);

			if (rawContactsCur.moveToNext()) {
				rawContactsCur.close();
				continue;
			}
			rawContactsCur.close();

			String contactName = profiles.getString(profiles.getColumnIndex(Contacts.DISPLAY_NAME));
			String phoneNumber = profiles.getString(profiles.getColumnIndex(Contacts.HAS_PHONE_NUMBER));
			uc = new UserProfile();
			String phones1 = "";
			// HAS_PHONE_NUMBER is parsed as an int; contacts without numbers are still added, with
			// an empty user id.
			if (Integer.parseInt(phoneNumber) > 0) {
				phones = getContentResolver().query(
						Phone.CONTENT_URI,
						new String[] { Phone.NUMBER,Phone.TYPE,Phone.LABEL}, Phone.CONTACT_ID + " = " + contact_id,null, null);
				// A contact flagged as having numbers but returning no phone rows is skipped
				// entirely.
				if (phones.getCount() <= 0) {
					phones.close();
					continue;
				}
				int i=0;
				// Checks at most three rows: the first valid number wins, otherwise the first
				// row's number is kept. Example: rows A invalid, B valid gives B; four invalid
				// rows give A, and the fourth row is never checked.
				while (phones.moveToNext() && i<3) {
					//优先取有效号码
					if(ContactUtils.isValidPhoneNumber(phones.getString(0))){
						phones1 = phones.getString(0);
						break;
					}	
					if(i==0){
						phones1=phones.getString(0);
					}
					i++;
				}//end while
				phones.close();
			}
			uc.setNickname(contactName);
			uc.setContactId(contact_id);
			uc.setUserId(phones1);
			// Device entries get status -1, unlike the 0 set on the service's own profile in
			// onCreate.
			uc.setStatus(new ResultStatus(-1, ""));
			FileLogger.logDebug("Hdcservice2", "uc:" + uc);
			contacts.add(uc);
		}// end while

		long endquery = System.currentTimeMillis();
		profiles.close();
		FileLogger.logInfo("Hdcservice2",
				"getServiceTotalList : " + (endquery - startquery));
		return contacts;
	}// end loadContacts

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Every client that binds gets the same stub instance.
		return stub;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// Skipped once a previous start and bind both succeeded and nothing has cleared the flag
		// since.
		if (!serviceBound) {
			// setPackage limits the action lookup to this app's own package.
			Intent intent1 = new Intent("com.miriren.net.service.Hdcservice").setPackage(getPackageName());
			ComponentName startservices = this.startService(intent1);
			boolean flag = bindService(intent1, conn, Context.BIND_AUTO_CREATE);

			FileLogger.logInfo("Hdcservice2", "29 onStrart" + startservices + flag);
			// serviceBound becomes true only if startService found a component and bindService
			// returned true; otherwise the next onStart tries again.
			if (startservices != null && flag)
				serviceBound = true;
			else {
				serviceBound = false;
			}
		}

		if (intent != null) {
			if (intent.getExtras() != null) {
				boolean falg = intent.getExtras().getBoolean("falgll");
			}
		}

	}

}
