package com.miriren.contacts.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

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
public class HRegisterACTTest
{
	private static final String MOBILE = "13700137000";

	private final Context app = RuntimeEnvironment.getApplication();

	private String submit(Activity register, String mobile, String password, String password2)
	{
		Flow.type(register, R.id.mobile_edt, mobile);
		Flow.type(register, R.id.password_edt, password);
		Flow.type(register, R.id.password2_edt, password2);
		return Flow.click(register, R.id.register_btn);
	}

	@Test
	public void registerChecksFieldsAndVerifyCodeThenLogsIn() throws Exception
	{
		Backend backend = Flow.fresh();
		backend.addAccount("13900139000", "123456");
		HLoginACT login = Flow.toLogin();
		Flow.click(login, R.id.register_btn);
		Activity register = Flow.next(login);
		assertEquals(HRegisterACT.class, register.getClass());

		assertEquals(app.getString(R.string.mobile_cannot_empty), submit(register, "", "abcdef", "abcdef"));
		assertEquals(app.getString(R.string.pswd_cannot_empty), submit(register, MOBILE, "", "abcdef"));
		assertEquals(app.getString(R.string.pswd_cannot_empty), submit(register, MOBILE, "abcdef", ""));
		assertEquals(app.getString(R.string.twice_pswd_not_same), submit(register, MOBILE, "abcdef", "abcdeg"));
		assertEquals("", ((EditText) register.findViewById(R.id.password_edt)).getText().toString());
		assertEquals("", ((EditText) register.findViewById(R.id.password2_edt)).getText().toString());
		assertEquals(app.getString(R.string.psws_not_lessthan_six), submit(register, MOBILE, "abcde", "abcde"));
		assertTrue(backend.verifyCodes.isEmpty());
		// a number already registered: the server's answer, no code
		assertEquals("该号码已注册", submit(register, "13900139000", "abcdef", "abcdef"));
		assertNull(shadowOf(register).peekNextStartedActivity());

		submit(register, MOBILE, "abcdef", "abcdef");
		String code = backend.verifyCodes.get(MOBILE);
		Activity validate = Flow.next(register);
		assertEquals(HValidateACT.class, validate.getClass());
		assertEquals(1, validate.getIntent().getIntExtra("entry", 0));

		Flow.type(validate, R.id.validate_code_edt, code.equals("111111") ? "222222" : "111111");
		assertEquals("验证码错误", Flow.click(validate, R.id.ok_btn));
		assertFalse(backend.accounts.containsKey(MOBILE));
		assertFalse(validate.isFinishing());

		Flow.type(validate, R.id.validate_code_edt, code);
		Flow.click(validate, R.id.ok_btn);
		assertEquals("abcdef", backend.accounts.get(MOBILE).password);
		// logged in with the new account, each screen hands the success down
		Host.waitFor(validate::isFinishing, 10000);
		assertTrue(Flow.back(validate).isFinishing());
		assertTrue(Flow.back(register).isFinishing());
		assertEquals(1, shadowOf(login).getResultCode());
		assertEquals(MOBILE, backend.current);
		assertEquals(MOBILE, SettingsStore.getMobileNumber(app));
		HStartUpACT start = (HStartUpACT) Flow.back(login);
		assertEquals(HSettingGuideACT.class, Flow.next(start).getClass());
	}
}
