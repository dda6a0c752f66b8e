package com.miriren.contacts.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miriren.contacts.R;
import com.miriren.contacts.service.Hdcservice;
import com.miriren.stubs.Host;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HAboutACTTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	private static List<String> texts(Activity activity)
	{
		List<String> texts = new ArrayList<String>();
		collect(activity.findViewById(android.R.id.content), texts);
		return texts;
	}

	private static void collect(View v, List<String> texts)
	{
		if (v instanceof TextView) {
			texts.add(((TextView) v).getText().toString());
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			collect(((ViewGroup) v).getChildAt(i), texts);
		}
	}

	// Built directly: they are opened by class name (About and help from the settings screen,
	// see HSettingsACTTest) and need nothing of the start.
	@Test
	public void aboutHelpAndBuildingShowTheirLayouts()
	{
		Activity about = Robolectric.buildActivity(HAboutACT.class).setup().get();
		assertEquals(app.getString(R.string.about_title), about.getTitle().toString());
		assertEquals("觅人通讯录\n版本：1.0\n内部版本：1000", ((TextView) about.findViewById(R.id.about_title2)).getText().toString());

		Activity help = Robolectric.buildActivity(HHelpACT.class).setup().get();
		assertEquals(app.getString(R.string.help_title), help.getTitle().toString());
		assertTrue(texts(help).contains(app.getString(R.string.help_title)));

		Activity building = Robolectric.buildActivity(Hbuilding.class).setup().get();
		assertEquals("[建设中]", texts(building).toString());
	}

	@Test
	public void bootStartsTheContactsServiceAndTheToolsPackageRebindsIt() throws Exception
	{
		Host.start();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(Hdcservice.class.getName(), started.getComponent().getClassName());
		assertFalse(started.getBooleanExtra("falgll", false));

		// the tools package installed: started again to bind anew; removed: bind anew on the next start
		Hdcservice.serviceBound = true;
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.miriren.android")));
		shadowOf(Looper.getMainLooper()).idle();
		started = shadowOf(app).getNextStartedService();
		assertEquals(Hdcservice.class.getName(), started.getComponent().getClassName());
		assertTrue(started.getBooleanExtra("falgll", false));
		assertFalse(Hdcservice.serviceBound);
		Hdcservice.serviceBound = true;
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.miriren.android")));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(Hdcservice.serviceBound);
		assertNull(shadowOf(app).getNextStartedService());

		// another package: nothing
		Hdcservice.serviceBound = true;
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.other.app")));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Hdcservice.serviceBound);
		assertNull(shadowOf(app).getNextStartedService());
	}
}
