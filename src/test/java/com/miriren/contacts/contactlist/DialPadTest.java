package com.miriren.contacts.contactlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.provider.CallLog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.miriren.contacts.R;
import com.miriren.contacts.setting.SettingsStore;
import com.miriren.contacts.xml.DialHelper;
import com.miriren.stubs.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DialPadTest {

	private static final int[] KEYS = { R.id.jp_0, R.id.jp_1, R.id.jp_2, R.id.jp_3, R.id.jp_4, R.id.jp_5, R.id.jp_6,
			R.id.jp_7, R.id.jp_8, R.id.jp_9 };

	@Test
	public void dialPadTakesUpTo28DigitsErasesAndCalls() throws Exception {
		AppTour.phone();
		HCallLogACT calls = AppTour.calls(AppTour.toMain());
		TextView shown = (TextView) calls.findViewById(R.id.jp_key);

		// nothing typed: a toast, no call
		calls.findViewById(R.id.jp_call).performClick();
		assertEquals("号码不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(AppTour.started());

		type(calls, "1380013800");
		assertEquals("1380013800", shown.getText().toString());
		calls.findViewById(R.id.jp_back).performClick();
		assertEquals("138001380", shown.getText().toString());
		calls.findViewById(R.id.jp_back).performLongClick();
		assertEquals("", shown.getText().toString());

		type(calls, "1234567890123456789012345678");
		type(calls, "9");
		assertEquals("1234567890123456789012345678", shown.getText().toString());
		assertEquals("输入的号码太长", ShadowToast.getTextOfLatestToast());
		calls.findViewById(R.id.jp_back).performLongClick();

		type(calls, "10086");
		calls.findViewById(R.id.jp_call).performClick();
		Intent call = AppTour.started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:10086", call.getDataString());
		assertEquals("", shown.getText().toString());
	}

	@Test
	public void starMakesAContactOfTheNumberAndHashTextsIt() throws Exception {
		AppTour.phone();
		HCallLogACT calls = AppTour.calls(AppTour.toMain());

		calls.findViewById(R.id.jp_11).performClick();
		assertEquals("请先输入号码再新建联系人", ShadowToast.getTextOfLatestToast());
		calls.findViewById(R.id.jp_12).performClick();
		assertEquals("请先输入号码再发送短信", ShadowToast.getTextOfLatestToast());
		assertNull(AppTour.started());

		type(calls, "10086");
		calls.findViewById(R.id.jp_11).performClick();
		Intent add = AppTour.started();
		assertEquals(HContactDetailEdtACT.class.getName(), add.getComponent().getClassName());
		assertEquals(0, add.getIntExtra("contactid", -1));
		assertEquals("10086", add.getStringExtra("number"));
		calls.findViewById(R.id.jp_12).performClick();
		Intent sms = AppTour.started();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("sms:10086", sms.getDataString());
		assertEquals("10086", ((TextView) calls.findViewById(R.id.jp_key)).getText().toString());
	}

	@Test
	public void digitsFindContactsToCallAndClearingBringsBackTheLog() throws Exception {
		AppTour.phone();
		Host.addContact("张三", "13800138000");
		Host.addContact("李四", "13700137000");
		AppTour.call("10086", CallLog.Calls.MISSED_TYPE, AppTour.at(10, 0), 0);
		HCallLogACT calls = AppTour.calls(AppTour.toMain());
		ListView lv = calls.listView;
		assertSame(calls.callLogAdapter, lv.getAdapter());

		// by number, then by the name's letters on the keys (zs is 97)
		type(calls, "1380");
		assertEquals(Arrays.asList("张三"), AppTour.rowTexts(lv, R.id.cname));
		assertEquals(Arrays.asList("13800138000"), AppTour.rowTexts(lv, R.id.number));
		calls.findViewById(R.id.jp_back).performLongClick();
		type(calls, "13");
		assertEquals(Arrays.asList("李四", "张三"), AppTour.rowTexts(lv, R.id.cname));
		calls.findViewById(R.id.jp_back).performLongClick();
		type(calls, "97");
		assertEquals(Arrays.asList("张三"), AppTour.rowTexts(lv, R.id.cname));
		AppTour.row(lv, 0).findViewById(R.id.call).performClick();
		Intent call = AppTour.started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel://13800138000", call.getDataString());

		// the call cleared the input: the log is back
		assertSame(calls.callLogAdapter, lv.getAdapter());
		assertEquals(Arrays.asList("10086"), AppTour.rowTexts(lv, R.id.number));
		type(calls, "6");
		assertEquals(0, lv.getCount());
		assertEquals(View.VISIBLE, calls.emptyImage.getVisibility());
		calls.findViewById(R.id.jp_back).performClick();
		assertSame(calls.callLogAdapter, lv.getAdapter());
		assertEquals(Arrays.asList("10086"), AppTour.rowTexts(lv, R.id.number));
		assertEquals(View.GONE, calls.emptyImage.getVisibility());

		// the right-hand half of the bar searches names only
		calls.findViewById(R.id.rightl).performClick();
		type(calls, "13");
		assertEquals(0, lv.getCount());
		calls.findViewById(R.id.jp_back).performLongClick();
		type(calls, "5");
		assertEquals(Arrays.asList("李四"), AppTour.rowTexts(lv, R.id.cname));
	}

	@Test
	public void keysSoundOnlyWhenTheDialSoundSettingIsOn() throws Exception {
		AppTour.phone();
		Map<?, ?> players = ReflectionHelpers.getStaticField(DialHelper.class, "players");
		players.clear();
		SettingsStore.saveDialSound(0, RuntimeEnvironment.getApplication());
		HCallLogACT calls = AppTour.calls(AppTour.toMain());
		type(calls, "1");
		Thread.sleep(200);
		assertTrue(players.isEmpty());

		SettingsStore.saveDialSound(1, calls);
		calls.onPause();
		calls.onResume();
		type(calls, "2");
		Host.waitFor(() -> !players.isEmpty(), 2000);
		MediaPlayer tone = (MediaPlayer) players.values().iterator().next();
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(tone).getState());
		assertEquals(R.raw.video_record, shadowOf(tone).getSourceResId());
	}

	// presses the dial pad's keys for the digits
	private static void type(HCallLogACT calls, String digits) {
		for (char c : digits.toCharArray()) {
			calls.findViewById(KEYS[c - '0']).performClick();
		}
		Host.settle();
	}
}
