/*
 * The way into the net screens for their tests: a second run of the app (disclaimer accepted,
 * guide done, credentials saved) launched from the manifest's launcher through the host stand-in
 * to the main frame, its own-card or contacts tab, a login as the own card's refresh makes; and
 * what the tests read back from the phone.
 */
package com.miriren.net.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContentUris;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.ViewGroup;
import android.widget.ListView;

import com.miriren.android.provider.ContactsTotalUri;
import com.miriren.android.provider.ContactsUri;
import com.miriren.contacts.R;
import com.miriren.contacts.main.HMainACT;
import com.miriren.contacts.setting.SettingsStore;
import com.miriren.net.session.ResourceSession;
import com.miriren.stubs.Backend;
import com.miriren.stubs.Host;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

final class NetTour {

	static final String ME = "13900139000";
	static final String PASSWORD = "123456";

	private NetTour() {
	}

	/** An emptied backend with this phone's account, the statics a start depends on cleared. */
	static Backend fresh() throws Exception {
		ReflectionHelpers.setStaticField(ResourceSession.class, "cachedCategories", null);
		shadowOf(android.telephony.SmsManager.getDefault()).clearLastSentTextMessageParams();
		Backend backend = Host.start();
		backend.addAccount(ME, PASSWORD);
		return backend;
	}

	/** Launches the app as on its second run and returns the main frame, its first tab shown. */
	static HMainACT main() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("miriren_contacts", Context.MODE_PRIVATE).edit()
				.putBoolean("is_first_disclaimer", false).putInt("is_first", 0).commit();
		SettingsStore.saveMobileNumber(ME, app);
		SettingsStore.savePassword(PASSWORD, app);
		final Activity start = Host.launch().get();
		Host.waitFor(() -> start.isFinishing(), 8000);
		final HMainACT main = (HMainACT) Host.follow(start).get();
		Host.waitFor(() -> main.getLocalActivityManager().getCurrentActivity() != null, 5000);
		return main;
	}

	/** Logs in as the own card's refresh does (the second run starts offline); returns the own card. */
	static Activity login(HMainACT main) throws Exception {
		Activity self = tab(main, 0, "self");
		self.findViewById(R.id.refresh_img).performClick();
		Host.waitFor(() -> ResourceSession.serverUrl != null && !"0".equals(selfState()), 15000);
		return self;
	}

	// the own online state the net service keeps (0 offline)
	private static String selfState() {
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(ContactsTotalUri.selfUri,
				new String[] { "state_state" }, null, null, null);
		try {
			return c.moveToFirst() ? c.getString(0) : "0";
		} finally {
			c.close();
		}
	}

	/** Taps a tab of the main frame and returns the screen it shows. */
	static Activity tab(final HMainACT main, int index, final String tag) throws Exception {
		((ViewGroup) main.findViewById(R.id.tr)).getChildAt(index).performClick();
		Host.waitFor(() -> main.getLocalActivityManager().getActivity(tag) != null, 3000);
		return main.getLocalActivityManager().getActivity(tag);
	}

	/** From the contacts tab: a contact's menu, its ringtone setting, online; the ring list it opens. */
	static HRingtoneListActivity contactRingList(Activity contacts, int row) throws Exception {
		final ListView list = (ListView) contacts.findViewById(R.id.contactlist_list);
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > row, 5000);
		list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
		AlertDialog menu = dialogAfter(null, 5000);
		item(menu, java.util.Arrays.asList(shadowOf(menu).getItems()).indexOf(contacts.getString(R.string.dialog_list_ringsetting)));
		item(dialogAfter(menu, 5000), 0);
		return HRingtoneListActivityTest.open(contacts);
	}

	/** A contact's ringtone in the phone's contacts, or null. */
	static String contactRingtone(long contact) {
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
				ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contact),
				new String[] { ContactsContract.Contacts.CUSTOM_RINGTONE }, null, null, null);
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	/** A column of the app's contacts_ex row of a contact id ("0" the own card), or null. */
	static String ownRow(String contactId, String column) {
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(ContactsUri.uri, new String[] { column },
				"contactid = ?", new String[] { contactId }, null);
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	/** The next screen the given one started, created and shown. */
	static Activity next(Activity from) throws Exception {
		Host.settle();
		return Host.follow(from).get();
	}

	/** Waits for an alert dialog (not a progress one) other than the given one to show, and returns it. */
	static AlertDialog dialogAfter(Dialog old, long millis) throws InterruptedException {
		Host.waitFor(() -> alert(old) != null, millis);
		return alert(old);
	}

	private static AlertDialog alert(Dialog old) {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != old && d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing() ? (AlertDialog) d : null;
	}

	/** Taps an item of a list dialog. */
	static void item(AlertDialog dialog, int index) {
		shadowOf(dialog).clickOnItem(index);
		Host.settle();
	}
}
