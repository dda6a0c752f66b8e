package com.miriren.net.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.miriren.android.provider.ContactsTotalUri;
import com.miriren.android.provider.ContactsUpdateUri;
import com.miriren.android.provider.StatisticsHelper;
import com.miriren.contacts.R;
import com.miriren.contacts.contactlist.store.ContactLogStore;
import com.miriren.contacts.main.MainFlow;
import com.miriren.contacts.setting.SettingsStore;
import com.miriren.net.service.sync.Pacemaker;
import com.miriren.stubs.Backend;
import com.miriren.stubs.Host;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HdcserviceTest
{
	private static final String FRIEND = "13800138000";
	private static final String OTHER = "13700137000";

	private final Context app = RuntimeEnvironment.getApplication();

	// number, state_state, state_string, label, header, path of a contact in the contactstotal provider
	private String[] total(String number)
	{
		Cursor c = app.getContentResolver().query(ContactsTotalUri.totalUri,
				new String[] { "number", "state_state", "state_string", "label", "header", "path" }, "number = ?", new String[] { number }, null);
		assertTrue(c.moveToFirst());
		String[] row = { c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5) };
		c.close();
		return row;
	}

	private static String enc(String s) throws Exception
	{
		return URLEncoder.encode(s, "UTF-8");
	}

	@Test
	public void loginPutsTheContactStatesIntoContactsTotal() throws Exception
	{
		Backend backend = MainFlow.fresh();
		Backend.Account friend = backend.addAccount(FRIEND, "111111");
		friend.state = 2;
		friend.signature = "开会中";
		friend.header = "H00000000000000001custom";
		Backend.Account other = backend.addAccount(OTHER, "222222");
		other.state = 10;
		other.stateText = "出差中";
		Host.addContact("张三", FRIEND);
		Host.addContact("李四", OTHER);
		Host.addContact("王五", "02088886666");

		MainFlow.loggedIn();
		assertEquals(Arrays.asList(FRIEND, "2", app.getString(R.string.state_ml), "开会中", "H00000000000000001", "custom"),
				Arrays.asList(total(FRIEND)));
		assertEquals(Arrays.asList(OTHER, "10", "出差中", "", ""), Arrays.asList(total(OTHER)).subList(0, 5));
		// not a user: stays unregistered
		assertEquals(Arrays.asList("02088886666", "-1", app.getString(R.string.state_wzc)),
				Arrays.asList(total("02088886666")).subList(0, 3));
	}

	@Test
	public void heartbeatSendsContactChangesAndTakesTheServerMessages() throws Exception
	{
		Backend backend = MainFlow.fresh();
		Backend.Account friend = backend.addAccount(FRIEND, "111111");
		friend.state = 1;
		Host.addContact("张三", FRIEND);
		Backend.Shelf cards = backend.addShelf("c", "9", "贺卡");
		backend.addPicture(cards, "P00000000000000001", "生日", "cartoon");
		backend.addRing(backend.addChannel("1", "流行"), "R00000000000000001", "小苹果");
		MainFlow.loggedIn();
		com.miriren.contacts.service.Hdcservice service = (com.miriren.contacts.service.Hdcservice) Host.service(Host.CONTACTS_SERVICE);
		Object loaded = service.contacts.get(0);
		friend.state = 3;
		friend.signature = "在开会";
		friend.header = "H00000000000000002custom";

		Backend.Account self = backend.accounts.get(MainFlow.MOBILE);
		self.contacts.addAll(Arrays.asList("02088886666", FRIEND));
		ContactLogStore log = new ContactLogStore(app);
		log.insert(change("李四", OTHER, null, 1));
		log.insert(change("王五", "02088886666", null, 2));
		log.insert(change("张三", FRIEND, "13800138001", 3));
		String apk = backend.url("/apk/miriren.apk");
		self.messages.add("<T U=\"10000\" TYPE=\"1\" M=\"\" D=\"1700000000000\" TITLE=\"" + enc("系统通知") + "\" C=\""
				+ enc("欢迎使用") + "\" URL=\"\"/>");
		self.messages.add("<T U=\"10000\" TYPE=\"2\" M=\"\" D=\"1700000000001\" TITLE=\"" + enc("新版本") + "\" C=\""
				+ enc("请升级") + "\" URL=\"" + apk + "\"/>");
		self.messages.add("<T U=\"" + FRIEND + "\" M=\"P00000000000000001cartoon\" D=\"1700000000002\">" + enc("生日快乐") + "</T>");
		self.messages.add("<T U=\"" + FRIEND + "\" M=\"\" D=\"1700000000003\">sp-cmd-sound:R00000000000000001.mp3</T>");
		backend.commands.clear();

		// the heartbeat, woken as the own card's refresh does
		AtomicInteger passes = new AtomicInteger();
		Pacemaker.listener = passes::incrementAndGet;
		app.startService(new Intent(app, Hdcservice.class).putExtra("from", 88));
		Host.waitFor(() -> passes.get() > 0, 15000);
		assertEquals(1, passes.get());

		assertEquals(Arrays.asList("10037", "10035", "10039", "10067"), new ArrayList<String>(backend.commands));
		assertEquals(new LinkedHashSet<String>(Arrays.asList(OTHER, "13800138001")), self.contacts);
		Cursor left = app.getContentResolver().query(ContactsUpdateUri.uri, null, null, null, null);
		assertEquals(0, left.getCount());
		left.close();

		// system messages kept, decoded
		Cursor messages = app.getContentResolver().query(Uri.parse("content://com.miriren.android.contacts/softinfo"),
				new String[] { "type", "title", "info", "url" }, null, null, "type");
		List<String> kept = new ArrayList<String>();
		while (messages.moveToNext()) {
			kept.add(messages.getInt(0) + " " + messages.getString(1) + " " + messages.getString(2) + " " + messages.getString(3));
		}
		messages.close();
		assertEquals("1 系统通知 欢迎使用 ", kept.get(0));
		assertEquals("2 新版本 请升级 " + apk, kept.get(1));

		// notifications: the upgrade, the card, the ring set for the sender
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification upgrade = shadowOf(nm).getNotification(4);
		assertNotNull(upgrade);
		assertEquals(app.getString(R.string.notify_update_title), upgrade.tickerText.toString());
		assertEquals(apk, shadowOf(upgrade.contentIntent).getSavedIntent().getStringExtra("value"));
		Notification card = null;
		for (Notification n : shadowOf(nm).getAllNotifications()) {
			if (n.tickerText != null && n.tickerText.toString().endsWith(app.getString(R.string.sendcard))) {
				card = n;
			}
		}
		assertNotNull(card);
		assertEquals("张三" + app.getString(R.string.zai) + "1700000000002" + app.getString(R.string.sendcard), card.tickerText.toString());
		Intent show = shadowOf(card.contentIntent).getSavedIntent();
		assertEquals("P00000000000000001", show.getStringExtra("mpath"));
		assertEquals("生日快乐", show.getStringExtra("mstr"));
		assertEquals(FRIEND, show.getStringExtra("mnum"));
		Notification ring = shadowOf(nm).getNotification(1);
		assertNotNull(ring);
		assertEquals(app.getString(R.string.ring_out_setting), ring.tickerText.toString());
		assertEquals("张三", shadowOf(ring.contentIntent).getSavedIntent().getStringExtra("value"));
		// the ring changed the phone's contacts: the reloaded list keeps the heartbeat's state
		Host.waitFor(() -> { synchronized (service.contacts) { return !service.contacts.contains(loaded); } }, 5000);
		assertEquals(Arrays.asList(FRIEND, "3", app.getString(R.string.state_lk), "在开会", "H00000000000000002", "custom"),
				Arrays.asList(total(FRIEND)));
	}

	@Test
	public void statisticsAreReportedAtTenOClockAndThePastDaysDropped() throws Exception
	{
		Backend backend = MainFlow.fresh();
		MainFlow.loggedIn();
		Uri stats = Uri.parse("content://com.miriren.android.sta/stata");
		TimeZone zone = TimeZone.getDefault();
		try {
			// a 12-hour clock, and no preferred APN (no SIM card)
			Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "12");
			app.getContentResolver().delete(Uri.parse("content://telephony/carriers"), null, null);
			TimeZone.setDefault(clockAt(9, 59));
			app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
			Host.settle();
			Thread.sleep(500);
			assertTrue(backend.statistics.isEmpty());

			// 10:00 (a zone with the day's start moved: the day's use is recorded in it)
			TimeZone.setDefault(clockAt(10, 0));
			Calendar day = Calendar.getInstance();
			String today = String.valueOf(new GregorianCalendar(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE)).getTimeInMillis());
			String yesterday = String.valueOf(new GregorianCalendar(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE) - 1).getTimeInMillis());
			ContentValues used = new ContentValues();
			used.put("cz", "z4");
			used.put("dt", yesterday);
			app.getContentResolver().insert(stats, used);
			app.getContentResolver().insert(stats, used);
			StatisticsHelper.recordStatistic("z4", "", "", "", app);
			app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
			Host.waitFor(() -> !backend.statistics.isEmpty(), 5000);
			assertEquals(1, backend.statistics.size());
			String report = backend.statistics.get(0);
			assertTrue(report, report.startsWith("<c><srqh><r1>5</r1>"));
			assertTrue(report, report.contains("<e1>" + MainFlow.MOBILE + "</e1>"));
			assertTrue(report, report.contains("<k>report</k>"));
			// yesterday's row: z4 counted twice
			assertTrue(report, report.matches("(?s).*<z>0\\.\\d+\\|1\\.0\\|2\\.0\\|3\\.0\\|4\\.2\\|.*</z></r></c>"));
			// reported: the past days dropped, today's use kept
			Host.waitFor(() -> count(stats, "dt = ?", yesterday) == 0, 3000);
			assertEquals(0, count(stats, "dt = ?", yesterday));
			assertEquals(1, count(stats, "dt = ?", today));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void installIsReportedOnce() throws Exception
	{
		Backend backend = MainFlow.fresh();
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSubscriberId("460001234567890");
		MainFlow.returning();
		assertEquals(Arrays.asList("460001234567890,"), backend.installs);
		assertEquals(1, SettingsStore.getInstallInfoTransed(app));

		// a later start does not report again
		MainFlow.returning();
		assertEquals(1, backend.installs.size());
	}

	// a time zone in which the clock now reads hour:minute
	private static TimeZone clockAt(int hour, int minute)
	{
		long now = new java.util.Date().getTime() % 86400000L;
		return new SimpleTimeZone((int) ((hour * 60 + minute) * 60000L - now), "Clock");
	}

	private int count(Uri uri, String selection, String arg)
	{
		Cursor c = app.getContentResolver().query(uri, new String[] { "count(*)" }, selection, new String[] { arg }, null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	private static ContentValues change(String name, String number1, String number2, int type)
	{
		ContentValues v = new ContentValues();
		v.put("name", name);
		v.put("number1", number1);
		v.put("number2", number2);
		v.put("type", type);
		return v;
	}
}
