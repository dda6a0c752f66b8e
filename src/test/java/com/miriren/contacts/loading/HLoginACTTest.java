package com.miriren.contacts.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;

import com.miriren.contacts.R;
import com.miriren.contacts.main.HMainACT;
import com.miriren.contacts.setting.HSettingGuideACT;
import com.miriren.contacts.setting.SettingsStore;
import com.miriren.stubs.Backend;
import com.miriren.stubs.Host;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HLoginACTTest
{
	private static final String MOBILE = "13900139000";

	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void loginRefusesEmptyFieldsShowsServerAnswersThenGoesOn() throws Exception
	{
		Backend backend = Flow.fresh();
		backend.addAccount(MOBILE, "123456");
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("860000000000001");
		shadowOf(tm).setSubscriberId("460001234567890");
		HLoginACT login = Flow.toLogin();
		int sent = backend.commands.size();

		assertEquals(app.getString(R.string.mobile_cannot_empty), Flow.click(login, R.id.login_btn));
		Flow.type(login, R.id.mobile_edt, MOBILE);
		assertEquals(app.getString(R.string.pswd_cannot_empty), Flow.click(login, R.id.login_btn));
		assertEquals(sent, backend.commands.size());

		// the server's answers: wrong password, unknown user; OK keeps this screen
		AlertDialog error = null;
		String[][] tries = { { MOBILE, "654321" }, { "13700137000", "123456" } };
		int[] answers = { R.string.pswd_error, R.string.client_no_exist };
		for (int i = 0; i < tries.length; i++)
		{
			Flow.type(login, R.id.mobile_edt, tries[i][0]);
			Flow.type(login, R.id.password_edt, tries[i][1]);
			Flow.click(login, R.id.login_btn);
			error = Flow.dialogAfter(error, 10000);
			assertEquals(app.getString(answers[i]), Flow.message(error));
			Flow.press(error, DialogInterface.BUTTON_NEGATIVE);
			assertNull(shadowOf(login).peekNextStartedActivity());
			assertFalse(login.isFinishing());
		}

		Flow.type(login, R.id.mobile_edt, MOBILE);
		Flow.type(login, R.id.password_edt, "123456");
		Flow.click(login, R.id.login_btn);
		Host.waitFor(login::isFinishing, 10000);
		assertEquals(1, shadowOf(login).getResultCode());
		assertEquals(MOBILE, SettingsStore.getMobileNumber(app));
		assertEquals("123456", SettingsStore.getPassword(app));
		// the install report made on the first login
		assertEquals(Arrays.asList(MOBILE + ",860000000000001,460001234567890,1001"), backend.setups);
		HStartUpACT start = (HStartUpACT) Flow.back(login);
		assertEquals(1, start.service.getAccount().getStatus().getCode());
		// first run: the guide, whose finish returns to the start, which opens the main frame
		Activity guide = Flow.next(start);
		assertEquals(HSettingGuideACT.class, guide.getClass());
		guide.findViewById(R.id.guide_finish).performClick();
		Flow.back(guide);
		assertEquals(HMainACT.class, Flow.next(start).getClass());
		assertTrue(start.isFinishing());
	}

	@Test
	public void useDirectlyGoesOnOffline() throws Exception
	{
		Backend backend = Flow.fresh();
		backend.addAccount(MOBILE, "123456");
		HLoginACT login = Flow.toLogin();
		int sent = backend.commands.size();
		Flow.click(login, R.id.direct_use_btn);
		assertTrue(login.isFinishing());
		HStartUpACT start = (HStartUpACT) Flow.back(login);
		assertEquals(HSettingGuideACT.class, Flow.next(start).getClass());
		assertEquals(0, start.service.getAccount().getStatus().getCode());
		assertEquals(sent, backend.commands.size());
		assertEquals("", SettingsStore.getMobileNumber(app));
	}
}
