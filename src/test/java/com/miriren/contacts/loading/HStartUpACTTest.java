package com.miriren.contacts.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.TextView;

import com.miriren.android.model.UserProfile;
import com.miriren.contacts.R;
import com.miriren.contacts.main.HMainACT;
import com.miriren.contacts.setting.SettingsStore;
import com.miriren.net.session.ServerClient;
import com.miriren.stubs.Backend;
import com.miriren.stubs.Host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HStartUpACTTest
{
	private static final String MOBILE = "13900139000";

	private final Context app = RuntimeEnvironment.getApplication();

	private Backend withStoredUser(String password) throws Exception
	{
		Backend backend = Flow.fresh();
		backend.addAccount(MOBILE, "123456");
		SettingsStore.saveMobileNumber(MOBILE, app);
		SettingsStore.savePassword(password, app);
		return backend;
	}

	private static List<String> watch(TextView view)
	{
		List<String> texts = new ArrayList<String>();
		view.addTextChangedListener(new TextWatcher()
		{
			public void beforeTextChanged(CharSequence s, int a, int b, int c)
			{
			}

			public void onTextChanged(CharSequence s, int a, int b, int c)
			{
			}

			public void afterTextChanged(Editable s)
			{
				texts.add(s.toString());
			}
		});
		return texts;
	}

	@Test
	public void firstRunLogsInWithStoredUserAndLaterStartSkipsDisclaimer() throws Exception
	{
		Backend backend = withStoredUser("123456");
		backend.addAccount("13800138000", "654321").state = 3;
		Host.addContact("张三", "13800138000");

		HStartUpACT start = Flow.launch();
		List<String> texts = watch(start.statusText);
		// the contacts service is bound and holds the phone's contacts; nothing sent yet
		assertSame(HStartUpACT.boundService, start.service);
		UserProfile contact = (UserProfile) start.service.getContacts().get(0);
		assertEquals("张三", contact.getNickname());
		assertTrue(backend.commands.isEmpty());
		Activity disclaimer = Flow.next(start);
		assertEquals(HDisclaimerACT.class, disclaimer.getClass());

		disclaimer.findViewById(R.id.disclaimer_submit).performClick();
		Flow.back(disclaimer);
		Host.waitFor(start::isFinishing, 10000);
		assertEquals(Arrays.asList("10005", "10007", "10008", "10003"), new ArrayList<String>(backend.commands).subList(0, 4));
		assertEquals(Arrays.asList(app.getString(R.string.LogingIn), app.getString(R.string.Acquire_Server_Infomation),
				app.getString(R.string.Synchronousing_Contacts)), texts);
		assertEquals("127.0.0.1:" + backend.port, ServerClient.serverHost);
		assertEquals(1, start.service.getAccount().getStatus().getCode());
		// the contact's state from 10003
		assertEquals(3, contact.getStatus().getCode());
		assertEquals(HMainACT.class, Flow.next(start).getClass());

		// a later start: no disclaimer, straight to the main frame
		HStartUpACT later = Flow.launch();
		assertEquals(HMainACT.class, Flow.next(later).getClass());
		assertTrue(later.isFinishing());
	}

	@Test
	public void declineOrBackOnDisclaimerQuits() throws Exception
	{
		Backend backend = withStoredUser("123456");
		HStartUpACT start = Flow.launch();
		Activity disclaimer = Flow.next(start);
		disclaimer.findViewById(R.id.disclaimer_cl).performClick();
		Flow.back(disclaimer);
		assertTrue(start.isFinishing());

		// declined: the next start shows it again; Back quits as well
		start = Flow.launch();
		disclaimer = Flow.next(start);
		assertEquals(HDisclaimerACT.class, disclaimer.getClass());
		disclaimer.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Flow.back(disclaimer);
		assertTrue(start.isFinishing());
		Thread.sleep(300);
		assertTrue(backend.commands.isEmpty());
	}

	@Test
	public void linkErrorsShowRetryAndRetryRepeatsTheStep() throws Exception
	{
		Backend backend = withStoredUser("123456");
		// the entry host is elsewhere: no answer to the login step
		ServerClient.sourceUrl = "127.0.0.1:1";
		HStartUpACT start = Flow.launch();
		Activity disclaimer = Flow.next(start);
		disclaimer.findViewById(R.id.disclaimer_submit).performClick();
		Flow.back(disclaimer);

		AlertDialog error = Flow.dialogAfter(null, 10000);
		assertEquals(app.getString(R.string.cannot_link_server), Flow.message(error));
		assertEquals(app.getString(R.string.retry), error.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		// step 1 again, the server back, but the web-service address unanswered: link error 12
		ServerClient.sourceUrl = null;
		backend.refused.add("10007");
		Flow.press(error, DialogInterface.BUTTON_NEUTRAL);
		AlertDialog error2 = Flow.dialogAfter(error, 10000);
		assertNotNull(error2);
		assertEquals(Arrays.asList("10005", "10007"), new ArrayList<String>(backend.commands).subList(0, 2));

		// Retry repeats step 2 (no login); contact states unanswered: link error 13
		backend.refused.clear();
		backend.refused.add("10003");
		backend.commands.clear();
		Flow.press(error2, DialogInterface.BUTTON_NEUTRAL);
		AlertDialog error3 = Flow.dialogAfter(error2, 10000);
		assertNotNull(error3);
		assertEquals(Arrays.asList("10007", "10008", "10003"), new ArrayList<String>(backend.commands));
		assertFalse(start.isFinishing());

		// Retry repeats step 3 only, which now goes through to the main frame
		backend.refused.clear();
		backend.commands.clear();
		Flow.press(error3, DialogInterface.BUTTON_NEUTRAL);
		Host.waitFor(start::isFinishing, 10000);
		assertEquals("10003", backend.commands.get(0));
		assertFalse(backend.commands.contains("10005"));
		assertEquals(1, start.service.getAccount().getStatus().getCode());
		assertEquals(HMainACT.class, Flow.next(start).getClass());
	}

	@Test
	public void loginErrorsShowTheirMessageAndOkOpensLogin() throws Exception
	{
		Backend backend = withStoredUser("wrong1");
		int[] messages = { R.string.pswd_error, R.string.reset_pswd, R.string.client_no_exist };
		for (int i = 0; i < messages.length; i++)
		{
			if (i == 1)
			{
				SettingsStore.savePassword("123456", app);
				backend.accounts.get(MOBILE).mustReset = true;
			}
			else if (i == 2)
			{
				backend.accounts.clear();
			}
			app.getSharedPreferences("miriren_contacts", Context.MODE_PRIVATE).edit().remove("is_first_disclaimer").commit();
			HStartUpACT start = Flow.launch();
			Activity disclaimer = Flow.next(start);
			disclaimer.findViewById(R.id.disclaimer_submit).performClick();
			Flow.back(disclaimer);
			AlertDialog error = Flow.dialogAfter(null, 10000);
			assertEquals(app.getString(R.string.login_failure), shadowOf(error).getTitle().toString());
			assertEquals(app.getString(messages[i]), Flow.message(error));
			Flow.press(error, DialogInterface.BUTTON_NEGATIVE);
			assertFalse(error.isShowing());
			assertEquals(5, shadowOf(start).peekNextStartedActivityForResult().requestCode);
			assertEquals(HLoginACT.class, Flow.next(start).getClass());
			assertFalse(start.isFinishing());
		}
	}
}

