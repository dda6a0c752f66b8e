package com.miriren.contacts.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.miriren.contacts.R;
import com.miriren.stubs.Backend;
import com.miriren.stubs.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HUpdatePasswordACTTest
{

	private static String update(HUpdatePasswordACT screen, String old, String password, String again)
	{
		ShadowToast.reset();
		((EditText) screen.findViewById(R.id.old_password_edt)).setText(old);
		((EditText) screen.findViewById(R.id.new_password_edt)).setText(password);
		((EditText) screen.findViewById(R.id.new_password2_edt)).setText(again);
		screen.findViewById(R.id.update_password_btn).performClick();
		Host.settle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void passwordChangeRefusesBadInputShowsTheAnswerAndLogsInWithTheNewOne() throws Exception
	{
		Backend backend = SettingsFlow.fresh();
		backend.addAccount(SettingsFlow.MOBILE, "123456");
		ActivityController<HSettingsACT> c = SettingsFlow.toSettings();
		HSettingsACT settings = c.get();
		SettingsFlow.logIn(c, "123456");
		settings.findViewById(R.id.setting_password).performClick();
		HUpdatePasswordACT screen = (HUpdatePasswordACT) SettingsFlow.next(settings).get();

		assertEquals(screen.getString(R.string.old_pswd_musnt_empty), update(screen, "", "654321", "654321"));
		assertEquals(screen.getString(R.string.new_pswd_musnt_empty), update(screen, "123456", "", "654321"));
		assertEquals(screen.getString(R.string.new_pswd_musnt_empty), update(screen, "123456", "654321", ""));
		assertEquals(screen.getString(R.string.twice_new_pswd_not_same), update(screen, "123456", "654321", "654322"));
		assertEquals(screen.getString(R.string.psws_not_lessthan_six), update(screen, "123456", "65432", "65432"));
		assertEquals("123456", backend.accounts.get(SettingsFlow.MOBILE).password);
		// the server's answer: a wrong old password is refused, the screen stays
		assertEquals("原密码错误", update(screen, "000000", "654321", "654321"));
		assertFalse(screen.isFinishing());
		assertEquals("123456", backend.accounts.get(SettingsFlow.MOBILE).password);

		assertEquals("密码已修改", update(screen, "123456", "654321", "654321"));
		assertTrue(screen.isFinishing());
		assertEquals(3, shadowOf(screen).getResultCode());
		assertEquals("654321", backend.accounts.get(SettingsFlow.MOBILE).password);
		// the app's own logins use the stored password
		assertEquals("654321", SettingsStore.getPassword(screen));

		// log out, then in again with the new password
		SettingsFlow.back(screen, c);
		settings.findViewById(R.id.setting_login).performClick();
		SettingsFlow.press((AlertDialog) SettingsFlow.dialogAfter(null, 1000), DialogInterface.BUTTON_POSITIVE);
		assertTrue(settings.hdcManager.getAccount().isOffline());
		SettingsFlow.logIn(c, "654321");
		assertFalse(settings.hdcManager.getAccount().isOffline());
		assertEquals(SettingsFlow.MOBILE, settings.loginNameText.getText().toString());
	}
}
