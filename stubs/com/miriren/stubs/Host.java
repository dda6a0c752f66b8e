/*
 * Stand-in for the host's part of running the app, which Robolectric leaves out: it registers
 * the device providers, grants the manifest's permissions (as an install does for this target),
 * starts the backend stand-in, creates the app's two services when they are started or bound,
 * hands their binders to the binding component, and delivers their start commands. It lays out
 * the phone's files as the app names them (an SD card at /sdcard, the app's data directory at
 * data/data/<package>) and lets the media player play any file.
 */
package com.miriren.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.provider.ContactsContract;

import com.miriren.contacts.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Host {

	public static final String CONTACTS_SERVICE = "com.miriren.contacts.service.Hdcservice";
	public static final String NET_SERVICE = "com.miriren.net.service.Hdcservice";

	public static Backend backend;

	private static final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<String, ServiceController<? extends Service>>();

	private Host() {
	}

	/** Sets up the phone around the app; returns the backend stand-in, emptied. */
	public static Backend start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		freshProcess();
		Robolectric.setupContentProvider(DeviceContactsProvider.class, ContactsContract.AUTHORITY);
		Robolectric.setupContentProvider(CallLogProvider.class, CallLogProvider.AUTHORITY);
		Robolectric.setupContentProvider(MediaAudioProvider.class, MediaAudioProvider.AUTHORITY);
		Robolectric.setupContentProvider(CarrierProvider.class, CarrierProvider.AUTHORITY);
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
		shadowOf(app).grantPermissions(info.requestedPermissions);
		// as on the phone: Spinner.setSelection reports a selection only when it changes (by
		// default Robolectric calls the listener on every call), and the default SAX parser
		// reports element local names (Android's parser processes namespaces by default)
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		System.setProperty("javax.xml.parsers.SAXParserFactory", HostSAXParserFactory.class.getName());
		// the manifest's receivers with their whole intent filters: Robolectric registers each
		// receiver's actions only, so a filter's data (scheme "package") is lost and such
		// broadcasts reach no one
		for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
			java.util.List<android.content.IntentFilter> filters = shadowOf(app.getPackageManager())
					.getIntentFiltersForReceiver(new ComponentName(app, w.getBroadcastReceiver().getClass()));
			if (!filters.isEmpty()) {
				app.unregisterReceiver(w.getBroadcastReceiver());
				for (android.content.IntentFilter filter : filters) {
					app.registerReceiver(w.getBroadcastReceiver(), filter);
				}
			}
		}
		files(app);
		String host = app.getString(R.string.server_host);
		backend = Backend.start(Integer.parseInt(host.substring(host.indexOf(':') + 1)));
		services.clear();
		// the phone's default ringtone
		ContentValues tone = new ContentValues();
		tone.put("_data", "/system/media/audio/ringtones/Ring.ogg");
		tone.put("title", "Ring");
		tone.put("is_ringtone", 1);
		Uri toneUri = app.getContentResolver().insert(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, tone);
		Settings.System.putString(app.getContentResolver(), Settings.System.RINGTONE, toneUri.toString());
		// LocalActivityManager (the main frame's tabs) launches through the activity thread,
		// which asks its system context; Robolectric leaves that unset
		Object thread = ReflectionHelpers.callStaticMethod(Class.forName("android.app.ActivityThread"), "currentActivityThread");
		ReflectionHelpers.setField(thread, "mSystemContext", app.getBaseContext());
		// a touch-screen phone: its windows are in touch mode, where buttons take no focus (the
		// main frame's tab bar switches tabs on focus)
		((android.app.Instrumentation) ReflectionHelpers.callInstanceMethod(thread, "getInstrumentation")).setInTouchMode(true);
		return backend;
	}

	// the phone's file layout, which the app names by literal paths: an SD card mounted at /sdcard,
	// the app's data directory at data/data/<package> (the app's working directory on the phone
	// is /); and a media player that plays the files it is given
	private static void files(Application app) throws java.io.IOException {
		java.io.File card = new java.io.File("/sdcard");
		card.mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(card.toPath());
		ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		java.nio.file.Path data = java.nio.file.Paths.get("data/data/" + app.getPackageName()).toAbsolutePath();
		java.nio.file.Files.createDirectories(data.getParent());
		if (java.nio.file.Files.exists(data, java.nio.file.LinkOption.NOFOLLOW_LINKS)) {
			try (java.util.stream.Stream<java.nio.file.Path> old = java.nio.file.Files.walk(data)) {
				old.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
		java.nio.file.Files.createSymbolicLink(data, app.getDataDir().toPath());
		app.getFilesDir().mkdirs();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
	}

	// creates the service and hands its binder to whoever binds its action
	private static void create(String action, Class<? extends Service> type) {
		if (services.containsKey(action)) {
			return;
		}
		Intent intent = new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ServiceController<? extends Service> controller = Robolectric.buildService(type, intent).create();
		services.put(action, controller);
		services.put(type.getName(), controller);
		ComponentName name = new ComponentName(RuntimeEnvironment.getApplication(), type);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent, name,
				controller.get().onBind(intent));
	}

	/** The running service of an action, or null. */
	public static Service service(String action) {
		ServiceController<? extends Service> controller = services.get(action);
		return controller == null ? null : controller.get();
	}

	// the app starts in a new process: the statics its start relies on hold their first values
	@SuppressWarnings({ "deprecation", "removal" })
	private static void freshProcess() {
		// the old process is gone, and its threads with it
		for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			if (e.getKey() != Thread.currentThread() && runsApp(e.getValue())) {
				e.getKey().stop();
			}
		}
		com.miriren.contacts.service.Hdcservice.loggedIn = false;
		com.miriren.contacts.service.Hdcservice.serviceBound = false;
		com.miriren.contacts.service.Hdcservice.localEditInProgress = false;
		com.miriren.contacts.contactlist.sync.SyncStatus.onSync = false;
		com.miriren.contacts.loading.HStartUpACT.boundService = null;
		com.miriren.contacts.loading.HStartUpACT.startTime = 0;
		com.miriren.contacts.main.HBaseACT.progressDialog = null;
		com.miriren.contacts.main.HBaseACT.needSetup = false;
		com.miriren.net.session.ServerClient.serverHost = null;
		com.miriren.net.session.ServerClient.sourceUrl = null;
		com.miriren.net.session.ResourceSession.serverUrl = null;
		com.miriren.net.session.ResourceSession.payList = null;
		com.miriren.net.session.ResourceSession.fetching = false;
		com.miriren.net.service.sync.Pacemaker.listener = null;
		com.miriren.net.service.Hdcservice.phoneNumber = null;
		com.miriren.net.service.Hdcservice.flag = false;
		com.miriren.net.session.module.tools.HToolsACT.context = null;
		com.miriren.net.session.module.ApkDownloader.handler = null;
		ReflectionHelpers.setStaticField(com.miriren.net.service.Hdcservice.class, "created", false);
		ReflectionHelpers.setStaticField(com.miriren.net.session.module.pool.download.BaseDownloader.class, "pool", null);
		ReflectionHelpers.setStaticField(com.miriren.net.session.module.ApkDownloader.class, "tasks", null);
	}

	// an app thread: the code its run() started in, below the thread's own frames, is the app's
	private static boolean runsApp(StackTraceElement[] frames) {
		for (int i = frames.length - 1; i >= 0; i--) {
			String c = frames[i].getClassName();
			if (!c.startsWith("java.lang.Thread")) {
				return c.startsWith("com.miriren.") && !c.startsWith("com.miriren.stubs.");
			}
		}
		return false;
	}

	/** Puts a contact with its numbers into the phone's contacts. */
	public static long addContact(String name, String... numbers) {
		android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		long raw = android.content.ContentUris.parseId(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
		ContentValues v = new ContentValues();
		v.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
		v.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
		v.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name);
		resolver.insert(ContactsContract.Data.CONTENT_URI, v);
		for (String number : numbers) {
			v.clear();
			v.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
			v.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
			v.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
			v.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
			resolver.insert(ContactsContract.Data.CONTENT_URI, v);
		}
		return raw;
	}

	/**
	 * The package installer: installs the APK an install intent (ACTION_VIEW of a package archive)
	 * names, as the user confirming it does, and announces the added package; returns its name.
	 */
	public static String installPackage(Intent install) {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = app.getPackageManager().getPackageArchiveInfo(install.getData().getPath(), 0);
		shadowOf(app.getPackageManager()).installPackage(info);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + info.packageName)));
		settle();
		return info.packageName;
	}

	/** Uninstalls a package, as the user does in the phone's settings, and announces it. */
	public static void removePackage(String packageName) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).removePackage(packageName);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + packageName)));
		settle();
	}

	/** Runs the app's pending work: started services, then the main looper, until all is quiet. */
	public static void settle() {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		for (int i = 0; i < 100; i++) {
			Intent started = app.getNextStartedService();
			if (started != null) {
				ServiceController<? extends Service> controller = services.get(started.getComponent() != null
						? started.getComponent().getClassName() : started.getAction());
				if (controller != null) {
					controller.withIntent(started).startCommand(0, i);
				}
				continue;
			}
			shadowOf(Looper.getMainLooper()).idle();
			if (app.peekNextStartedService() == null) {
				return;
			}
		}
	}

	/** Waits for background work up to a time, running the main looper meanwhile. */
	public static void waitFor(java.util.function.BooleanSupplier done, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			settle();
			Thread.sleep(20);
		}
		settle();
	}

	/** Launches the manifest's launcher activity as the home screen does. */
	public static ActivityController<? extends Activity> launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		create(CONTACTS_SERVICE, com.miriren.contacts.service.Hdcservice.class);
		create(NET_SERVICE, com.miriren.net.service.Hdcservice.class);
		// the phone has booted: HllReceiver has started the contacts service
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
		settle();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, launcher).setup();
		top(controller.get());
		settle();
		return controller;
	}

	/** The next screen the given one started, created and shown, or null. */
	public static ActivityController<? extends Activity> follow(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		if (next == null || next.getComponent() == null) {
			return null;
		}
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
		callers.put(controller.get(), new Object[] { from, next });
		top(controller.get());
		settle();
		return controller;
	}

	// the running task's top activity, as the activity manager reports it
	private static void top(Activity a) {
		android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
		task.topActivity = a.getComponentName();
		task.baseActivity = a.getComponentName();
		android.app.ActivityManager am = (android.app.ActivityManager) a.getSystemService(android.content.Context.ACTIVITY_SERVICE);
		shadowOf(am).setTasks(java.util.Collections.singletonList(task));
	}

	private static final Map<Activity, Object[]> callers = new java.util.IdentityHashMap<Activity, Object[]>();

	/**
	 * Presses Back on a screen. A tab of an ActivityGroup that finishes hands the finish to its
	 * group, as Activity.finish does on the phone (Robolectric only marks the tab finished).
	 */
	public static void pressBack(Activity screen) {
		screen.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
		if (screen instanceof android.app.ActivityGroup) {
			Activity tab = ((android.app.ActivityGroup) screen).getLocalActivityManager().getCurrentActivity();
			if (tab != null && tab.isFinishing() && !screen.isFinishing()) {
				shadowOf(tab).resetIsFinishing();
				screen.finishFromChild(tab);
			}
		}
		settle();
	}

	/** Hands a finished screen's result to the screen that started it, and returns that one. */
	public static Activity below(Activity finished) {
		Object[] caller = callers.remove(finished);
		if (caller == null) {
			return null;
		}
		Activity parent = (Activity) caller[0];
		top(parent);
		shadowOf(parent).receiveResult((Intent) caller[1], shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		settle();
		return parent;
	}
}
