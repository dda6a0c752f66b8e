package com.miriren.contacts.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.miriren.contacts.R;
import com.miriren.contacts.setting.HSettingGuideACT;
import com.miriren.contacts.setting.SettingsStore;
import com.miriren.stubs.Backend;
import com.miriren.stubs.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HForgetPasswordACTTest
{
	private static final String MOBILE = "13900139000";

	private final Context app = RuntimeEnvironment.getApplication();

	private String reset(Activity screen, String password, String password2)
	{
		Flow.type(screen, R.id.new_password_edt, password);
		Flow.type(screen, R.id.new_password2_edt, password2);
		return Flow.click(screen, R.id.reset_password_btn);
	}

	private Activity validate(Activity validate, String code) throws Exception
	{
		Flow.type(validate, R.id.validate_code_edt, code);
		Flow.click(validate, R.id.ok_btn);
		return Flow.next(validate);
	}

	@Test
	public void forgotPasswordChecksVerifyCodeThenLogsInWithTheNewOne() throws Exception
	{
		Backend backend = Flow.fresh();
		backend.addAccount(MOBILE, "123456");
		HLoginACT login = Flow.toLogin();
		Flow.click(login, R.id.forget_password_text);
		Activity forget = Flow.next(login);
		assertEquals(HForgetPasswordACT.class, forget.getClass());

		assertEquals(app.getString(R.string.mobile_cannot_empty), Flow.click(forget, R.id.ok_btn));
		Flow.type(forget, R.id.mobile_edt, "13700137000");
		assertEquals("该号码未注册", Flow.click(forget, R.id.ok_btn));
		assertNull(shadowOf(forget).peekNextStartedActivity());

		Flow.type(forget, R.id.mobile_edt, MOBILE);
		Flow.click(forget, R.id.ok_btn);
		String code = backend.verifyCodes.get(MOBILE);
		Activity validate = Flow.next(forget);
		assertEquals(2, validate.getIntent().getIntExtra("entry", 0));

		// a wrong code is turned down when the new password is sent
		Activity screen = validate(validate, code.equals("111111") ? "222222" : "111111");
		assertEquals(HResetPasswordACT.class, screen.getClass());
		assertEquals(app.getString(R.string.pswd_cannot_empty), reset(screen, "", "654321"));
		assertEquals(app.getString(R.string.twice_new_pswd_not_same), reset(screen, "654321", "654320"));
		assertEquals(app.getString(R.string.psws_not_lessthan_six), reset(screen, "65432", "65432"));
		assertEquals("验证码错误", reset(screen, "654321", "654321"));
		assertEquals("123456", backend.accounts.get(MOBILE).password);
		assertFalse(screen.isFinishing());
		Flow.click(screen, R.id.exit_btn);
		Flow.back(screen);
		assertFalse(validate.isFinishing());

		screen = validate(validate, code);
		reset(screen, "654321", "654321");
		assertEquals("654321", backend.accounts.get(MOBILE).password);
		// logged in with the new password, each screen hands the success down
		Host.waitFor(screen::isFinishing, 10000);
		assertTrue(Flow.back(screen).isFinishing());
		assertTrue(Flow.back(validate).isFinishing());
		assertTrue(Flow.back(forget).isFinishing());
		assertEquals(1, shadowOf(login).getResultCode());
		assertEquals("654321", SettingsStore.getPassword(app));
		HStartUpACT start = (HStartUpACT) Flow.back(login);
		assertEquals(HSettingGuideACT.class, Flow.next(start).getClass());
	}
}
