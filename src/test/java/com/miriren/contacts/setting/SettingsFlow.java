package com.miriren.contacts.setting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.widget.EditText;

import com.miriren.contacts.R;
import com.miriren.contacts.contactlist.HContactListACT;
import com.miriren.contacts.loading.HLoginACT;
import com.miriren.contacts.loading.HStartUpACT;
import com.miriren.contacts.main.HMainACT;
import com.miriren.stubs.Backend;
import com.miriren.stubs.Host;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Steps the settings tests share: a phone past its first run (disclaimer and guide done), the
 * app started to its main frame, the contacts tab's More button to the settings screen.
 */
final class SettingsFlow
{
	static final String MOBILE = "13900139000";
	/** The main frame of the last start. */
	static HMainACT main;

	private SettingsFlow()
	{
	}

	/** Clears the statics a start depends on and sets up the phone; returns the empty backend. */
	static Backend fresh() throws Exception
	{
		Backend backend = Host.start();
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("miriren_contacts", 0).edit().putBoolean("is_first_disclaimer", false)
				.putInt("is_first", 0).commit();
		return backend;
	}

	/** Launches the app; returns the main frame it opens, its start tab shown. */
	static HMainACT toMain() throws Exception
	{
		HStartUpACT start = (HStartUpACT) Host.launch().get();
		Host.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null, 8000);
		main = (HMainACT) next(start).get();
		Host.waitFor(() -> main.getLocalActivityManager().getCurrentActivity() != null, 3000);
		return main;
	}

	/** From the app's start: the contacts tab's More button. */
	static ActivityController<HSettingsACT> toSettings() throws Exception
	{
		toMain();
		main.findViewById(R.id.b1).performClick();
		Host.waitFor(() -> main.getLocalActivityManager().getActivity("contacts") != null, 3000);
		HContactListACT contacts = (HContactListACT) main.getLocalActivityManager().getActivity("contacts");
		contacts.findViewById(R.id.contactlist_more).performClick();
		@SuppressWarnings("unchecked")
		ActivityController<HSettingsACT> settings = (ActivityController<HSettingsACT>) next(contacts);
		return settings;
	}

	/** From settings, logs in as MOBILE on the login screen and comes back to settings. */
	static void logIn(ActivityController<HSettingsACT> settings, String password) throws Exception
	{
		settings.get().findViewById(R.id.setting_login).performClick();
		HLoginACT login = (HLoginACT) next(settings.get()).get();
		((EditText) login.findViewById(R.id.mobile_edt)).setText(MOBILE);
		((EditText) login.findViewById(R.id.password_edt)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		Host.waitFor(login::isFinishing, 15000);
		back(login, settings);
	}

	/** The next screen the given one started, created and shown. */
	static ActivityController<? extends Activity> next(Activity from) throws Exception
	{
		Host.settle();
		return Host.follow(from);
	}

	/** Hands a finished screen's result to the one below, which then resumes. */
	static void back(Activity finished, ActivityController<? extends Activity> below)
	{
		Host.settle();
		Host.below(finished);
		below.pause().resume();
		Host.settle();
	}

	/** Waits for a dialog other than the given one to show, and returns it. */
	static Dialog dialogAfter(Dialog old, long millis) throws InterruptedException
	{
		Host.waitFor(() -> ShadowDialog.getLatestDialog() != old && ShadowDialog.getLatestDialog().isShowing(), millis);
		Dialog d = ShadowDialog.getLatestDialog();
		return d != old ? d : null;
	}

	static void press(AlertDialog dialog, int which)
	{
		dialog.getButton(which).performClick();
		Host.settle();
	}

	/** How many times a statistic has been recorded. */
	static int statistic(String cz)
	{
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
				Uri.parse("content://com.miriren.android.sta/stata"), null, "cz = ?", new String[] { cz }, null);
		int n = c.getCount();
		c.close();
		return n;
	}
}
