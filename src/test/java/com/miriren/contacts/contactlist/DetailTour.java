/*
 * Test helper for the detail and own-card screens: the start of a returning user up to the main
 * frame (MainFlow), a tab, a contact's row; device data rows, provider rows, menus, dialogs.
 */
package com.miriren.contacts.contactlist;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;

import com.miriren.android.model.UserProfile;
import com.miriren.contacts.R;
import com.miriren.contacts.main.HMainACT;
import com.miriren.contacts.main.MainFlow;
import com.miriren.stubs.Backend;
import com.miriren.stubs.Host;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

final class DetailTour {

	static final String ME = MainFlow.MOBILE;

	private DetailTour() {
	}

	/** The phone with the user's account on the backend and stored in the app (statics reset). */
	static Backend phone() throws Exception {
		return MainFlow.fresh();
	}

	/** Launches the app as a returning user: the start opens the main frame, its first tab shown. */
	static HMainACT main() throws Exception {
		return MainFlow.returning();
	}

	/** Taps a tab button of the main frame (b5 own card, b1 contacts, b2 calls) and returns its page. */
	static Activity tab(final HMainACT main, int button, final String tag) throws Exception {
		main.findViewById(button).performClick();
		Host.waitFor(() -> main.getLocalActivityManager().getActivity(tag) != null, 3000);
		return main.getLocalActivityManager().getActivity(tag);
	}

	/** Opens a contact's detail from the contacts tab by tapping its row. */
	static HContactDetailACT detail(HMainACT main, String name) throws Exception {
		HContactListACT list = (HContactListACT) tab(main, R.id.b1, "contacts");
		Host.settle();
		int row = -1;
		for (int i = 0; i < list.contacts.size(); i++) {
			if (name.equals(((UserProfile) list.contacts.get(i)).getNickname())) {
				row = i;
			}
		}
		if (row < 0) {
			throw new AssertionError(name + " not in the contacts tab");
		}
		ListView view = list.listView;
		view.performItemClick(null, row, row);
		return (HContactDetailACT) Host.follow(list).get();
	}

	/** A screen paused by the one it opened comes to the front again. */
	static void resume(Activity a) {
		new Instrumentation().callActivityOnPause(a);
		new Instrumentation().callActivityOnResume(a);
		Host.settle();
	}

	/** Adds a data row of a kind to a device contact, as the phone's own contacts app would. */
	static void data(long contact, String mimetype, String... columnsAndValues) {
		ContentValues v = new ContentValues();
		v.put(ContactsContract.Data.RAW_CONTACT_ID, contact);
		v.put(ContactsContract.Data.MIMETYPE, mimetype);
		for (int i = 0; i < columnsAndValues.length; i += 2) {
			v.put(columnsAndValues[i], columnsAndValues[i + 1]);
		}
		RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, v);
	}

	/** The rows of a table through its provider, each row as column=value text. */
	static List<String> rows(Uri uri, String selection, String... args) {
		List<String> rows = new ArrayList<String>();
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, selection, args, null);
		while (c.moveToNext()) {
			StringBuilder row = new StringBuilder();
			for (int i = 0; i < c.getColumnCount(); i++) {
				row.append(i == 0 ? "" : " ").append(c.getColumnName(i)).append('=').append(c.getString(i));
			}
			rows.add(row.toString());
		}
		c.close();
		return rows;
	}

	/** Opens the options menu of a screen and picks the item with this title. */
	static void menu(Activity a, int title) {
		RoboMenu menu = new RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		a.onPrepareOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			if (a.getString(title).equals(String.valueOf(menu.getItem(i).getTitle()))) {
				a.onOptionsItemSelected(menu.getItem(i));
				Host.settle();
				return;
			}
		}
		throw new AssertionError(a.getString(title) + " not in the menu");
	}

	/** The latest alert dialog. */
	static AlertDialog dialog() {
		Host.settle();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Presses a button of the latest alert dialog (its listener runs on the main looper). */
	static void press(int which) {
		dialog().getButton(which).performClick();
		Host.settle();
	}
}
