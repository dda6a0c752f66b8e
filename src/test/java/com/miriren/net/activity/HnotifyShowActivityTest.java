package com.miriren.net.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.miriren.contacts.R;
import com.miriren.contacts.main.HMainACT;
import com.miriren.stubs.Backend;
import com.miriren.stubs.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HnotifyShowActivityTest {

	static final String RING = "0002P0000000000003";

	/** The net service's notifications (a contact's call ring set for this phone, a new version),
	 * opened: each shows its text and is cancelled; backup and restore texts as well. */
	@Test
	public void notificationsShowTheirTextAndAreCancelled() throws Exception {
		Backend backend = NetTour.fresh();
		HRingtoneListActivity.settingDefaultRing = false;
		backend.addRing(backend.addChannel("C02", "会员"), RING, "会员专享");
		backend.addChannel("C01", "热门");
		long contact = Host.addContact("张三", "13800138000");
		new java.io.File("/sdcard/ringtones/会员专享.mp3").delete();
		HMainACT main = NetTour.main();
		Activity self = NetTour.login(main);
		// 张三's phone set its ring for this one (10066), and the server tells of a new version
		List<String> queued = backend.accounts.get(NetTour.ME).messages;
		queued.add("<T U=\"13800138000\" M=\"\" D=\"2011-10-10 10:10:10\">sp-cmd-sound:" + RING + RING + ".mp3.mp3</T>");
		queued.add("<T U=\"10000\" TYPE=\"2\" M=\"\" D=\"2011-10-10 10:10:10\" TITLE=\"%E6%96%B0%E7%89%88%E6%9C%AC\" C=\"\" URL=\"http://127.0.0.1/v2.apk\"/>");
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		self.findViewById(R.id.refresh_img).performClick();
		Host.waitFor(() -> shadowOf(nm).getNotification(1) != null && shadowOf(nm).getNotification(4) != null, 8000);

		Notification ring = shadowOf(nm).getNotification(1);
		assertEquals(self.getString(R.string.ring_out_setting), ring.tickerText.toString());
		ring.contentIntent.send();
		HnotifyShowActivity shown = (HnotifyShowActivity) NetTour.next(self);
		assertEquals("您的铃音“张三”已设置成功。", text(shown));
		assertEquals(null, shadowOf(nm).getNotification(1));
		// the ring came down and is 张三's ringtone now
		assertEquals("/sdcard/ringtones/会员专享.mp3", HRingtoneListActivityTest.mediaPath(shown,
				android.net.Uri.parse(NetTour.contactRingtone(contact))));

		Notification update = shadowOf(nm).getNotification(4);
		assertEquals(self.getString(R.string.notify_update_title), update.tickerText.toString());
		update.contentIntent.send();
		shown = (HnotifyShowActivity) NetTour.next(self);
		assertEquals("觅人通讯录有新版本了，请点击 下载新版本", text(shown));
		assertEquals(null, shadowOf(nm).getNotification(4));
		shown.findViewById(R.id.bt1).performClick();
		assertTrue(shown.isFinishing());

		// nothing in the app posts types 2 and 3 (backup, restore): their screens are opened as a
		// notification of that type would open them
		assertEquals(self.getString(R.string.notify_backup), text(open(2)));
		assertEquals(self.getString(R.string.notify_rebackup), text(open(3)));
	}

	static HnotifyShowActivity open(int type) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), HnotifyShowActivity.class).putExtra("mType", type).putExtra("value", "");
		return Robolectric.buildActivity(HnotifyShowActivity.class, i).setup().get();
	}

	static String text(Activity a) {
		return ((TextView) a.findViewById(R.id.show)).getText().toString();
	}
}
