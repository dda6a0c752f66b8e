package com.miriren.contacts.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.miriren.contacts.R;
import com.miriren.contacts.loading.HStartUpACT;
import com.miriren.contacts.setting.SettingsStore;
import com.miriren.stubs.Backend;
import com.miriren.stubs.Host;

import org.robolectric.RuntimeEnvironment;

/**
 * Steps the main frame and sync tests share: a phone whose user has an account, and the start
 * from the launcher to the main frame.
 */
public final class MainFlow
{
	public static final String MOBILE = "13900139000";
	public static final String PASSWORD = "123456";

	private MainFlow()
	{
	}

	/** Clears the statics a start depends on, sets up the phone with the user's stored account. */
	public static Backend fresh() throws Exception
	{
		Backend backend = Host.start();
		backend.addAccount(MOBILE, PASSWORD);
		Context app = RuntimeEnvironment.getApplication();
		SettingsStore.saveMobileNumber(MOBILE, app);
		SettingsStore.savePassword(PASSWORD, app);
		return backend;
	}

	/** A returning user (disclaimer accepted before): the start opens the main frame. */
	public static HMainACT returning() throws Exception
	{
		RuntimeEnvironment.getApplication().getSharedPreferences("miriren_contacts", Context.MODE_PRIVATE).edit()
				.putBoolean("is_first_disclaimer", false).commit();
		HStartUpACT start = (HStartUpACT) Host.launch().get();
		Host.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null, 5000);
		return shown((HMainACT) Host.follow(start).get());
	}

	/** The first start with the stored user: the disclaimer accepted, the login, the main frame. */
	public static HMainACT loggedIn() throws Exception
	{
		HStartUpACT start = (HStartUpACT) Host.launch().get();
		Host.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null, 5000);
		Activity disclaimer = Host.follow(start).get();
		disclaimer.findViewById(R.id.disclaimer_submit).performClick();
		Host.settle();
		Host.below(disclaimer);
		Host.waitFor(start::isFinishing, 10000);
		return shown((HMainACT) Host.follow(start).get());
	}

	// the first tab comes about 100 ms after onResume
	private static HMainACT shown(HMainACT main) throws InterruptedException
	{
		Host.waitFor(() -> main.getLocalActivityManager().getCurrentActivity() != null, 3000);
		return main;
	}
}
