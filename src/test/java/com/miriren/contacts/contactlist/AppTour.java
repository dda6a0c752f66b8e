package com.miriren.contacts.contactlist;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.miriren.contacts.R;
import com.miriren.contacts.main.HMainACT;
import com.miriren.contacts.main.MainFlow;
import com.miriren.stubs.Backend;
import com.miriren.stubs.Host;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: the start up to the main frame (MainFlow), its tabs, and the touches the tests
 * make (rows, dialogs, menus).
 */
final class AppTour {

	/** The account logged in. */
	static final String ME = MainFlow.MOBILE;

	private AppTour() {
	}

	/** Starts the phone and the backend, with ME's account on it and stored as the user's. */
	static Backend phone() throws Exception {
		return MainFlow.fresh();
	}

	/** From the launcher to the main frame: the disclaimer accepted, logged in as ME. */
	static HMainACT toMain() throws Exception {
		HMainACT main = MainFlow.loggedIn();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		return main;
	}

	/** Taps a tab of the main frame (R.id.b1 contacts, b2 calls) and returns its page. */
	static Activity tab(HMainACT main, int button, String tag) throws Exception {
		main.findViewById(button).performClick();
		Host.waitFor(() -> main.getLocalActivityManager().getActivity(tag) != null, 3000);
		return main.getLocalActivityManager().getActivity(tag);
	}

	static HContactListACT contacts(HMainACT main) throws Exception {
		return (HContactListACT) tab(main, R.id.b1, "contacts");
	}

	static HCallLogACT calls(HMainACT main) throws Exception {
		return (HCallLogACT) tab(main, R.id.b2, "calls");
	}

	/** Puts a call into the phone's call log. */
	static void call(String number, int type, long date, int seconds) {
		android.content.ContentValues v = new android.content.ContentValues();
		v.put(android.provider.CallLog.Calls.NUMBER, number);
		v.put(android.provider.CallLog.Calls.TYPE, type);
		v.put(android.provider.CallLog.Calls.DATE, date);
		v.put(android.provider.CallLog.Calls.DURATION, seconds);
		RuntimeEnvironment.getApplication().getContentResolver().insert(android.provider.CallLog.Calls.CONTENT_URI, v);
	}

	/** A time of day on 2012-05-06, in the phone's time zone. */
	static long at(int hour, int minute) {
		java.util.Calendar c = java.util.Calendar.getInstance();
		c.clear();
		c.set(2012, 4, 6, hour, minute);
		return c.getTimeInMillis();
	}

	/** Waits for background work up to a time, the phone's clock going on meanwhile. */
	static void waitTicking(java.util.function.BooleanSupplier done, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
			Host.waitFor(() -> false, 20);
		}
		Host.settle();
	}

	/** A long press on a row of a list that has a context menu: the menu's dialog. */
	static void contextMenu(ListView list, int position) {
		row(list, position).performLongClick();
		Host.settle();
	}

	/** The next activity the app started (from any screen, tab pages included), or null. */
	static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static Intent peekStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
	}

	/** The next activity started for a result, with its request code, or null. */
	static ShadowActivity.IntentForResult startedForResult(Activity any) {
		return shadowOf(any).getNextStartedActivityForResult();
	}

	/** The texts of one view of every row of a list, as its adapter draws them. */
	static List<String> rowTexts(ListView list, int id) {
		List<String> texts = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			texts.add(String.valueOf(((android.widget.TextView) adapter.getView(i, null, list).findViewById(id)).getText()));
		}
		return texts;
	}

	/** The row view of a position, scrolled into sight. */
	static View row(ListView list, int position) {
		list.setSelection(position);
		Host.settle();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	static void tapRow(ListView list, int position) {
		list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
		Host.settle();
	}

	static void longPressRow(ListView list, int position) {
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, position);
		Host.settle();
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** The item labels of the latest list dialog. */
	static List<String> items() {
		ListView items = ((AlertDialog) dialog()).getListView();
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			labels.add(String.valueOf(items.getAdapter().getItem(i)));
		}
		return labels;
	}

	/** Picks an item of the latest list dialog by its label. */
	static void choose(String label) {
		ListView items = ((AlertDialog) dialog()).getListView();
		int i = items().indexOf(label);
		if (i < 0) {
			fail(label + " not in " + items());
		}
		items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
		Host.settle();
	}

	static void button(int which) {
		((AlertDialog) dialog()).getButton(which).performClick();
		Host.settle();
	}

	/** Opens the options menu of a screen and picks an item by its title. */
	static void menu(Activity a, String title) {
		RoboMenu menu = new RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		a.onPrepareOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			if (title.equals(String.valueOf(menu.getItem(i).getTitle()))) {
				a.onOptionsItemSelected(menu.getItem(i));
				Host.settle();
				return;
			}
		}
		fail(title + " not in the menu");
	}

	/** A finger down, moving and up at a point of the screen on a view. */
	static void touch(View v, int screenY, int action) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, 5, screenY, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
		Host.settle();
	}

	/** A finger dragging a view up or down, from one y to another of its own. */
	static void drag(View v, int fromY, int toY) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, fromY, 0);
		v.dispatchTouchEvent(e);
		for (int i = 1; i <= 10; i++) {
			e = MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 20, fromY + (toY - fromY) * i / 10, 0);
			v.dispatchTouchEvent(e);
		}
		e = MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 20, toY, 0);
		v.dispatchTouchEvent(e);
		Host.settle();
	}

	/** The screen y of the middle of row i of n equal rows of a side bar. */
	static int barY(View bar, int i, int n) {
		int[] at = new int[2];
		bar.getLocationOnScreen(at);
		return at[1] + bar.getHeight() * i / n + bar.getHeight() / n / 2;
	}

	static Activity next(Activity from) throws Exception {
		Host.settle();
		ActivityController<? extends Activity> c = Host.follow(from);
		return c == null ? from : c.get();
	}

	static Activity back(Activity finished) throws Exception {
		Host.settle();
		Activity below = Host.below(finished);
		return below == null ? finished : below;
	}
}
