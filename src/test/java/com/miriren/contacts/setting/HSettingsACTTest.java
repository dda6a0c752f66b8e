package com.miriren.contacts.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.miriren.contacts.R;
import com.miriren.contacts.loading.HLoginACT;
import com.miriren.contacts.loading.HRegisterACT;
import com.miriren.contacts.main.HAboutACT;
import com.miriren.contacts.main.HHelpACT;
import com.miriren.net.session.module.tools.HSendInfoACT;
import com.miriren.stubs.Backend;
import com.miriren.stubs.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class HSettingsACTTest
{

	@Test
	public void settingsOpensItsEntriesSharesBySmsAndGoesBack() throws Exception
	{
		SettingsFlow.fresh();
		HSettingsACT settings = SettingsFlow.toSettings().get();
		assertEquals(settings.getString(R.string.noLogin), settings.loginNameText.getText().toString());
		assertEquals(settings.getString(R.string.setting_register), settings.passwordButton.getText().toString());

		assertOpens(settings, R.id.setting_conventional, HSettingsConventionalACT.class);
		assertOpens(settings, R.id.setting_ip, HSettingIPsACT.class);
		assertOpens(settings, R.id.setting_about, HAboutACT.class);
		assertOpens(settings, R.id.setting_help, HHelpACT.class);
		assertOpens(settings, R.id.setting_send_info, HSendInfoACT.class);
		// not logged in: register (request 10) and log in (request 1)
		settings.findViewById(R.id.setting_password).performClick();
		ShadowActivity.IntentForResult register = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(HRegisterACT.class.getName(), register.intent.getComponent().getClassName());
		assertEquals(10, register.requestCode);
		settings.findViewById(R.id.setting_login).performClick();
		ShadowActivity.IntentForResult login = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(HLoginACT.class.getName(), login.intent.getComponent().getClassName());
		assertEquals(1, login.requestCode);

		settings.findViewById(R.id.setting_sms_share).performClick();
		Intent sms = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals(settings.getString(R.string.sms_content), sms.getStringExtra("sms_body"));
		assertEquals(1, SettingsFlow.statistic("z3"));

		settings.findViewById(R.id.setting_back).performClick();
		assertTrue(settings.isFinishing());
	}

	private static void assertOpens(Activity from, int button, Class<? extends Activity> screen) throws Exception
	{
		from.findViewById(button).performClick();
		ActivityController<? extends Activity> opened = SettingsFlow.next(from);
		assertEquals(screen, opened.get().getClass());
	}

	@Test
	public void logInFromSettingsThenCancelTheLoginAfterConfirming() throws Exception
	{
		Backend backend = SettingsFlow.fresh();
		backend.addAccount(SettingsFlow.MOBILE, "123456");
		ActivityController<HSettingsACT> c = SettingsFlow.toSettings();
		HSettingsACT settings = c.get();
		SettingsFlow.logIn(c, "123456");
		assertEquals(SettingsFlow.MOBILE, settings.loginNameText.getText().toString());
		assertEquals(settings.getString(R.string.setting_cancel_login), settings.loginButton.getText().toString());
		assertEquals(settings.getString(R.string.setting_update_password), settings.passwordButton.getText().toString());
		settings.findViewById(R.id.setting_password).performClick();
		assertEquals(HUpdatePasswordACT.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

		// cancel login asks first; its cancel keeps the login
		settings.findViewById(R.id.setting_login).performClick();
		AlertDialog confirm = (AlertDialog) SettingsFlow.dialogAfter(null, 1000);
		assertEquals(settings.getString(R.string.setting_cancel_login_confirm), shadowOf(confirm).getMessage().toString());
		SettingsFlow.press(confirm, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(confirm.isShowing());
		assertFalse(settings.hdcManager.getAccount().isOffline());
		assertEquals(SettingsFlow.MOBILE, SettingsStore.getMobileNumber(settings));

		settings.findViewById(R.id.setting_login).performClick();
		confirm = (AlertDialog) SettingsFlow.dialogAfter(confirm, 1000);
		SettingsFlow.press(confirm, DialogInterface.BUTTON_POSITIVE);
		assertTrue(settings.hdcManager.getAccount().isOffline());
		assertEquals("", SettingsStore.getMobileNumber(settings));
		assertEquals("", SettingsStore.getPassword(settings));
		assertEquals(settings.getString(R.string.noLogin), settings.loginNameText.getText().toString());
		assertEquals(settings.getString(R.string.cancel_hll_login), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void versionCheckFindsANewVersionAndDownloadsItsApk() throws Exception
	{
		Backend backend = SettingsFlow.fresh();
		HSettingsACT settings = SettingsFlow.toSettings().get();
		settings.findViewById(R.id.setting_check_edition).performClick();
		String newest = settings.getString(R.string.the_newest_edition);
		Host.waitFor(() -> newest.equals(ShadowToast.getTextOfLatestToast()), 5000);
		assertEquals(newest, ShadowToast.getTextOfLatestToast());
		assertFalse(settings.progressDialog.isShowing());

		byte[] apk = "PK apk of version 9.9".getBytes("UTF-8");
		backend.latestVersion = "9.9";
		backend.latestName = "miriren_settings_test";
		backend.apks.put("miriren_settings_test.apk", apk);
		File saved = new File(settings.apkDir + "miriren_settings_test.apk");
		saved.delete();
		settings.findViewById(R.id.setting_check_edition).performClick();
		Host.waitFor(() -> settings.confirmDialog != null && settings.confirmDialog.isShowing(), 5000);
		assertTrue(shadowOf(settings.confirmDialog).getTitle().toString().contains("9.9"));
		settings.confirmNoButton.performClick();
		assertFalse(settings.confirmDialog.isShowing());
		assertNull(shadowOf(settings).getNextStartedActivity());

		settings.findViewById(R.id.setting_check_edition).performClick();
		Host.waitFor(() -> settings.confirmDialog.isShowing(), 5000);
		settings.confirmYesButton.performClick();
		Host.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null, 5000);
		Intent install = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(saved.getAbsolutePath(), new File(install.getData().getPath()).getAbsolutePath());
		assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
		assertEquals(1, SettingsFlow.statistic("z27"));
	}

	@Test
	public void versionCheckReportsAFailedDownloadAndAServerDown() throws Exception
	{
		Backend backend = SettingsFlow.fresh();
		HSettingsACT settings = SettingsFlow.toSettings().get();
		backend.latestVersion = "9.9";
		backend.latestName = "miriren_settings_gone";
		new File(settings.apkDir + "miriren_settings_gone.apk").delete();
		settings.findViewById(R.id.setting_check_edition).performClick();
		Host.waitFor(() -> settings.confirmDialog != null && settings.confirmDialog.isShowing(), 5000);
		settings.confirmYesButton.performClick();
		String failed = settings.getString(R.string.downloadFailure);
		Host.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()), 5000);
		assertEquals(failed, ShadowToast.getTextOfLatestToast());
		assertFalse(settings.progressDialog.isShowing());
		assertNull(shadowOf(settings).getNextStartedActivity());

		backend.clientDown = true;
		settings.findViewById(R.id.setting_check_edition).performClick();
		String down = settings.getString(R.string.net_connection_failed_ellipsis);
		Host.waitFor(() -> down.equals(ShadowToast.getTextOfLatestToast()), 5000);
		assertEquals(down, ShadowToast.getTextOfLatestToast());
		assertFalse(settings.progressDialog.isShowing());
	}
}
