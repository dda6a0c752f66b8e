/*
 * Stand-in for the host's part of running the app, which Robolectric leaves out: it registers
 * the device providers, grants the manifest's permissions (as an install does for this target),
 * starts the backend stand-in, creates the app's two services when they are started or bound,
 * hands their binders to the binding component, and delivers their start commands.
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
		Robolectric.setupContentProvider(DeviceContactsProvider.class, ContactsContract.AUTHORITY);
		Robolectric.setupContentProvider(CallLogProvider.class, CallLogProvider.AUTHORITY);
		Robolectric.setupContentProvider(MediaAudioProvider.class, MediaAudioProvider.AUTHORITY);
		Robolectric.setupContentProvider(CarrierProvider.class, CarrierProvider.AUTHORITY);
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
		shadowOf(app).grantPermissions(info.requestedPermissions);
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
		return backend;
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
