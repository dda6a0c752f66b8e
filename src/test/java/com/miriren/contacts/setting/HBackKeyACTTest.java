package com.miriren.contacts.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.RadioGroup;

import com.miriren.contacts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The back-key and start mode screens: first opened from their settings entries, then built
 * directly.
 */
@RunWith(RobolectricTestRunner.class)
public class HBackKeyACTTest
{

	private static int checked(Activity a)
	{
		return ((RadioGroup) a.findViewById(R.id.rg)).getCheckedRadioButtonId();
	}

	// the screen a settings entry opens, from the app's start
	private static ActivityController<? extends Activity> fromSettings(int entry) throws Exception
	{
		SettingsFlow.fresh();
		HSettingsACT settings = SettingsFlow.toSettings().get();
		settings.findViewById(entry).performClick();
		return SettingsFlow.next(settings);
	}

	// opens the screen, picks a radio button, finishes it and lets it be destroyed
	private static <T extends Activity> ActivityController<T> choose(Class<T> screen, int radio)
	{
		ActivityController<T> c = Robolectric.buildActivity(screen).setup();
		c.get().findViewById(radio).performClick();
		c.get().findViewById(R.id.finish).performClick();
		assertTrue(c.get().isFinishing());
		c.pause().stop().destroy();
		return c;
	}

	@Test
	public void backKeyModeIsSavedAndReadBack() throws Exception
	{
		Context app = RuntimeEnvironment.getApplication();
		// the stored default, 1, is the first button
		ActivityController<? extends Activity> c = fromSettings(R.id.setting_back_key);
		assertEquals(HBackKeyACT.class, c.get().getClass());
		assertEquals(R.id.rb1, checked(c.get()));
		c.pause().stop().destroy();

		choose(HBackKeyACT.class, R.id.rb2);
		assertEquals(2, SettingsStore.getBackMode(app));
		assertEquals(R.id.rb2, checked(Robolectric.buildActivity(HBackKeyACT.class).setup().get()));
		choose(HBackKeyACT.class, R.id.rb3);
		assertEquals(0, SettingsStore.getBackMode(app));
		assertEquals(R.id.rb3, checked(Robolectric.buildActivity(HBackKeyACT.class).setup().get()));
		choose(HBackKeyACT.class, R.id.rb1);
		assertEquals(1, SettingsStore.getBackMode(app));
	}

	@Test
	public void startModeIsSavedAndReadBack() throws Exception
	{
		Context app = RuntimeEnvironment.getApplication();
		ActivityController<? extends Activity> c = fromSettings(R.id.setting_start_up);
		assertEquals(HStartUpACT.class, c.get().getClass());
		assertEquals(R.id.rb3, checked(c.get()));
		c.pause().stop().destroy();
		assertEquals(0, app.getSharedPreferences("miriren_contacts", 0).getInt("startup", -1));

		choose(HStartUpACT.class, R.id.rb1);
		assertEquals(1, app.getSharedPreferences("miriren_contacts", 0).getInt("startup", -1));
		assertEquals(R.id.rb1, checked(Robolectric.buildActivity(HStartUpACT.class).setup().get()));
		choose(HStartUpACT.class, R.id.rb2);
		assertEquals(2, app.getSharedPreferences("miriren_contacts", 0).getInt("startup", -1));
		assertEquals(R.id.rb2, checked(Robolectric.buildActivity(HStartUpACT.class).setup().get()));
		// an unknown stored mode shows as the last button
		app.getSharedPreferences("miriren_contacts", 0).edit().putInt("startup", 7).commit();
		assertEquals(R.id.rb3, checked(Robolectric.buildActivity(HStartUpACT.class).setup().get()));
	}
}
