package com.miriren.net.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.media.RingtoneManager;
import android.net.Uri;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.miriren.contacts.R;
import com.miriren.contacts.main.HMainACT;
import com.miriren.stubs.Backend;
import com.miriren.stubs.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class HRingtoneListActivityTest {

	static final String FREE = "0001F0000000000001", MEMBER = "0001P0000000000002", VIP = "0002P0000000000003";

	Backend backend;

	@Before
	public void catalog() throws Exception {
		backend = NetTour.fresh();
		HRingtoneListActivity.played = false;
		HRingtoneListActivity.cancelled = false;
		HRingtoneListActivity.downloading = false;
		HRingtoneListActivity.downloadingPosition = -1;
		HRingtoneListActivity.playAfterDownload = false;
		HRingtoneListActivity.settingActive = false;
		HRingtoneListActivity.songDialog = null;
		Backend.Channel hot = backend.addChannel("C01", "热门");
		Backend.Channel song = backend.addSong(hot, "S0101", "月亮之上");
		backend.addRing(song, FREE, "月亮之上前奏");
		backend.addRing(song, MEMBER, "月亮之上副歌");
		backend.addRing(backend.addChannel("C02", "会员"), VIP, "会员专享");
		// the SD card keeps files between runs: none of these rings is on it yet
		for (String name : new String[] { "月亮之上前奏", "月亮之上副歌", "会员专享" }) {
			new File("/sdcard/ringtones/" + name + ".mp3").delete();
			new File("/sdcard/miriren/temp/" + name + ".mp3.tmp").delete();
		}
	}

	/** The own card's ringtone, online: channels as tabs, a song's rings, a preview, a bought ring as the default. */
	@Test
	public void ownCardSetsBoughtRingAsDefaultRingtone() throws Exception {
		backend.pay(NetTour.ME, VIP);
		HMainACT main = NetTour.main();
		Activity self = NetTour.tab(main, 0, "self");
		self.findViewById(R.id.self_inRingTone_content).performClick();
		NetTour.item(NetTour.dialogAfter(null, 5000), 0);
		HRingtoneListActivity ring = open(self);

		ViewGroup tabs = (ViewGroup) ring.findViewById(R.id.tr);
		assertEquals(2, tabs.getChildCount());
		assertEquals("热门", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("会员", ((TextView) tabs.getChildAt(1)).getText().toString());
		assertEquals("[月亮之上]", rows(ring));

		// the song's rings, then a preview: downloaded to the card's temp folder and played
		click(ring, 0);
		Host.waitFor(() -> ring.listAdapter.getCount() == 2, 5000);
		assertEquals("[月亮之上前奏, 月亮之上副歌]", rows(ring));
		click(ring, 0);
		Dialog player = ShadowDialog.getLatestDialog();
		assertTrue(player.isShowing());
		player.findViewById(R.id.ImageButton01).performClick();
		Host.waitFor(() -> ring.player != null, 5000);
		assertTrue(ring.playing);
		assertEquals("/sdcard/miriren/temp/月亮之上前奏.mp3.tmp", ring.playPath);
		assertEquals("ID3" + FREE + "月亮之上前奏", new String(Files.readAllBytes(new File(ring.playPath).toPath()), "UTF-8"));
		player.findViewById(R.id.cancel_Btn).performClick();
		assertNull(ring.player);

		// the other channel's bought member ring: set without a purchase
		tabs.getChildAt(1).performClick();
		Host.waitFor(() -> "[会员专享]".equals(rows(ring)), 3000);
		assertEquals("[会员专享]", rows(ring));
		click(ring, 0);
		player = ShadowDialog.getLatestDialog();
		player.findViewById(R.id.setRingTone_Btn).performClick();
		AlertDialog confirm = NetTour.dialogAfter(player, 5000);
		assertEquals(ring.getString(R.string.ring_set_default_confirm), shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.waitFor(() -> ring.getString(R.string.toast_callinring_ok).equals(ShadowToast.getTextOfLatestToast()), 5000);
		assertEquals(ring.getString(R.string.toast_callinring_ok), ShadowToast.getTextOfLatestToast());
		Uri tone = RingtoneManager.getActualDefaultRingtoneUri(ring, RingtoneManager.TYPE_RINGTONE);
		assertEquals("/sdcard/ringtones/会员专享.mp3", mediaPath(ring, tone));
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
		assertTrue(backend.payRecords.contains(NetTour.ME + ":" + VIP));

		// back on the own card, its ringtone names the ring
		back(ring);
		Host.below(ring);
		assertEquals("会员专享", ((TextView) self.findViewById(R.id.self_inRingTone_content)).getText().toString());
	}

	/** A contact's ringtone, online: an unpaid member ring shows its account text; declined, nothing is
	 * bought or set; accepted, the purchase sms goes out and the ring, not bought yet, is refused. */
	@Test
	public void unpaidMemberRingIsRefusedAfterItsPurchaseSms() throws Exception {
		long contact = Host.addContact("张三", "13800138000");
		HMainACT main = NetTour.main();
		Activity contacts = NetTour.tab(main, 1, "contacts");
		HRingtoneListActivity ring = NetTour.contactRingList(contacts, 0);
		assertEquals(String.valueOf(contact), ring.getIntent().getStringExtra("cid"));

		((ViewGroup) ring.findViewById(R.id.tr)).getChildAt(1).performClick();
		Host.waitFor(() -> "[会员专享]".equals(rows(ring)), 5000);
		click(ring, 0);
		Dialog player = ShadowDialog.getLatestDialog();
		player.findViewById(R.id.setRingTone_Btn).performClick();
		AlertDialog pay = NetTour.dialogAfter(player, 5000);
		assertEquals("《会员专享》为会员铃声，资费2元，确定后发送短信购买。", shadowOf(pay).getMessage().toString());
		pay.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Host.waitFor(() -> false, 500);
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());

		player.findViewById(R.id.setRingTone_Btn).performClick();
		Host.waitFor(() -> pay.isShowing(), 5000);
		pay.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.waitFor(() -> ring.getString(R.string.toast_buy_aborted).equals(ShadowToast.getTextOfLatestToast()), 5000);
		assertEquals(ring.getString(R.string.toast_buy_aborted), ShadowToast.getTextOfLatestToast());
		assertEquals("10658008", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("DG" + VIP, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
		assertNull(NetTour.contactRingtone(contact));
		assertFalse(new File("/sdcard/ringtones/会员专享.mp3").exists());
		assertTrue(backend.payRecords.isEmpty());
	}

	/** Checked contacts' call ring: the ring goes out to their numbers (10066) and is noted on them;
	 * a member ring not bought is refused. */
	@Test
	public void callRingGoesToTheCheckedContacts() throws Exception {
		long contact = Host.addContact("张三", "13800138000");
		backend.addAccount("13800138000", "888888");
		HMainACT main = NetTour.main();
		Activity contacts = NetTour.tab(main, 1, "contacts");
		ListView list = (ListView) contacts.findViewById(R.id.contactlist_list);
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 5000);
		shadowOf(contacts).clickMenuItem(1);
		checkBox(list.getAdapter().getView(0, null, list)).setChecked(true);
		shadowOf(contacts).clickMenuItem(6);
		NetTour.item(NetTour.dialogAfter(null, 5000), 0);
		HRingtoneListActivity ring = open(contacts);

		click(ring, 0);
		Host.waitFor(() -> ring.listAdapter.getCount() == 2, 5000);
		click(ring, 0);
		Dialog player = ShadowDialog.getLatestDialog();
		player.findViewById(R.id.setRingTone_Btn).performClick();
		AlertDialog confirm = NetTour.dialogAfter(player, 5000);
		assertEquals(ring.getString(R.string.ring_set_out_confirm), shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.waitFor(() -> !backend.accounts.get("13800138000").messages.isEmpty(), 5000);
		assertEquals(ring.getString(R.string.toast_calloutring_ok), ShadowToast.getTextOfLatestToast());
		String notice = backend.accounts.get("13800138000").messages.get(0);
		assertTrue(notice, notice.startsWith("<T U=\"" + NetTour.ME + "\" M=\"\""));
		assertTrue(notice, notice.contains(">sp-cmd-sound:" + FREE));
		assertEquals("月亮之上前奏", NetTour.ownRow(String.valueOf(contact), "outring"));

		// an unpaid member ring: its account text, the purchase sms, and no call ring sent
		((ViewGroup) ring.findViewById(R.id.tr)).getChildAt(1).performClick();
		Host.waitFor(() -> "[会员专享]".equals(rows(ring)), 5000);
		click(ring, 0);
		player = ShadowDialog.getLatestDialog();
		player.findViewById(R.id.setRingTone_Btn).performClick();
		String text = "《会员专享》为会员铃声，资费2元，确定后发送短信购买。";
		Host.waitFor(() -> confirm.isShowing() && text.equals(shadowOf(confirm).getMessage().toString()), 5000);
		assertEquals(text, shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.settle();
		assertEquals(ring.getString(R.string.toast_calloutring_aborted), ShadowToast.getTextOfLatestToast());
		assertEquals("DG" + VIP, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
		assertEquals(1, backend.accounts.get("13800138000").messages.size());
		assertEquals("月亮之上前奏", NetTour.ownRow(String.valueOf(contact), "outring"));
	}

	/** A ring gone from the server: the preview and the setting report the network error, nothing is set. */
	@Test
	public void missingRingIsReportedAndNothingSet() throws Exception {
		backend.missing.add("/ring/" + FREE + ".mp3");
		Uri before = RingtoneManager.getActualDefaultRingtoneUri(org.robolectric.RuntimeEnvironment.getApplication(), RingtoneManager.TYPE_RINGTONE);
		HMainACT main = NetTour.main();
		Activity self = NetTour.tab(main, 0, "self");
		self.findViewById(R.id.self_inRingTone_content).performClick();
		NetTour.item(NetTour.dialogAfter(null, 5000), 0);
		HRingtoneListActivity ring = open(self);
		click(ring, 0);
		Host.waitFor(() -> ring.listAdapter.getCount() == 2, 5000);
		click(ring, 0);
		Dialog player = ShadowDialog.getLatestDialog();
		player.findViewById(R.id.ImageButton01).performClick();
		Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
		assertEquals(ring.getString(R.string.toast_urlexception), ShadowToast.getTextOfLatestToast());
		assertNull(ring.player);
		assertFalse(new File("/sdcard/miriren/temp/月亮之上前奏.mp3.tmp").exists());

		ShadowToast.reset();
		player.findViewById(R.id.setRingTone_Btn).performClick();
		NetTour.dialogAfter(player, 5000).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
		assertEquals(ring.getString(R.string.toast_urlexception), ShadowToast.getTextOfLatestToast());
		assertFalse(new File("/sdcard/ringtones/月亮之上前奏.mp3").exists());
		assertEquals(before, RingtoneManager.getActualDefaultRingtoneUri(ring, RingtoneManager.TYPE_RINGTONE));
		assertNull(NetTour.ownRow("0", "inring"));
	}

	/** A music server without channels: the list says so and closes. */
	@Test
	public void emptyCatalogClosesTheList() throws Exception {
		backend.channels.clear();
		HMainACT main = NetTour.main();
		Activity self = NetTour.tab(main, 0, "self");
		self.findViewById(R.id.self_inRingTone_content).performClick();
		NetTour.item(NetTour.dialogAfter(null, 5000), 0);
		HRingtoneListActivity ring = open(self);
		assertTrue(ring.isFinishing());
		assertEquals(ring.getString(R.string.toast_urlexception), ShadowToast.getTextOfLatestToast());
	}

	// the ring list the given screen started, once its channels are shown
	static HRingtoneListActivity open(Activity from) throws Exception {
		Host.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null, 3000);
		HRingtoneListActivity ring = (HRingtoneListActivity) NetTour.next(from);
		Host.waitFor(() -> ring.listAdapter != null && ring.listAdapter.getCount() > 0 || ring.isFinishing(), 8000);
		return ring;
	}

	static void click(HRingtoneListActivity ring, int row) {
		ListView list = (ListView) ring.findViewById(R.id.ringList);
		list.performItemClick(null, row, row);
		Host.settle();
	}

	// the names the list shows
	static String rows(HRingtoneListActivity ring) {
		ListView list = (ListView) ring.findViewById(R.id.ringList);
		StringBuilder out = new StringBuilder("[");
		for (int i = 0; i < ring.listAdapter.getCount(); i++) {
			View row = ring.listAdapter.getView(i, null, list);
			out.append(i == 0 ? "" : ", ").append(((TextView) row.findViewById(R.id.ringname)).getText());
		}
		return out.append("]").toString();
	}

	static String mediaPath(Activity a, Uri uri) {
		android.database.Cursor c = a.getContentResolver().query(uri, new String[] { "_data" }, null, null, null);
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	// the row's check box (its id is the row's position)
	static android.widget.CheckBox checkBox(View v) {
		if (v instanceof android.widget.CheckBox) {
			return (android.widget.CheckBox) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			android.widget.CheckBox box = checkBox(((ViewGroup) v).getChildAt(i));
			if (box != null) {
				return box;
			}
		}
		return null;
	}

	static void back(Activity a) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Host.settle();
	}
}
