package com.miriren.contacts.contactlist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.miriren.android.group.ContactGroupStore;
import com.miriren.android.provider.ContactsTotalUri;
import com.miriren.android.provider.ContactsUpdateUri;
import com.miriren.contacts.R;
import com.miriren.contacts.main.HMainACT;
import com.miriren.contacts.setting.HSettingsACT;
import com.miriren.stubs.Backend;
import com.miriren.stubs.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ContactListTest {

	@Test
	public void contactsTabListsTheDeviceContactsByPinyinAndMarksTheRegistered() throws Exception {
		Backend backend = AppTour.phone();
		backend.addAccount("13700137000", "1").signature = "在开会";
		Host.addContact("张三", "13800138000");
		Host.addContact("李四", "13700137000");
		Host.addContact("阿飞", "13600136000");
		Host.addContact("王五", "13500135000");
		Host.addContact("王二", "13500135001");
		Host.addContact("", "10086");
		HContactListACT list = AppTour.contacts(AppTour.toMain());

		ListView lv = list.listView;
		assertEquals(Arrays.asList("<未命名>", "阿飞", "李四", "王二", "王五", "张三"),
				AppTour.rowTexts(lv, R.id.alllist_txt_name));
		// a header row starts each initial, "#" for a name that has none
		String[] headers = { "#", "A", "L", "W", null, "Z" };
		for (int i = 0; i < headers.length; i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			assertEquals(headers[i] == null ? View.GONE : View.VISIBLE, row.findViewById(R.id.item_label).getVisibility());
			if (headers[i] != null) {
				assertEquals(headers[i], ((TextView) row.findViewById(R.id.alllist_txt_lb)).getText().toString());
			}
		}
		// 李四 has an account: the server's state and signature mark him
		assertTrue(list.contacts.get(2).isOffline());
		assertEquals("在开会", ((TextView) lv.getAdapter().getView(2, null, lv).findViewById(R.id.alllist_txt_label)).getText().toString());
		assertTrue(list.contacts.get(5).isUnregistered());
		assertEquals("13800138000", ((TextView) lv.getAdapter().getView(5, null, lv).findViewById(R.id.alllist_txt_number)).getText().toString());
	}

	@Test
	public void sideBarsJumpAndScrollingShowsTheLetter() throws Exception {
		Backend backend = AppTour.phone();
		backend.addAccount("13700137000", "1");
		Host.addContact("阿飞", "13600136000");
		Host.addContact("李四", "13700137000");
		for (int i = 0; i < 20; i++) {
			Host.addContact("王" + (char) ('一' + i), "135001350" + (10 + i));
		}
		Host.addContact("张三", "13800138000");
		HContactListACT list = AppTour.contacts(AppTour.toMain());
		ListView lv = list.listView;
		assertEquals(23, lv.getCount());

		// scrolling by hand floats the initial of the top row, hidden a second after
		AppTour.drag(lv, 250, 20);
		assertTrue(lv.getFirstVisiblePosition() > 2);
		assertEquals(View.VISIBLE, list.letterHintText.getVisibility());
		assertEquals("W", list.letterHintText.getText().toString());
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals(View.INVISIBLE, list.letterHintText.getVisibility());

		// A-Z bar: "W" shows in the popup and the list jumps to the first 王
		int w = AppTour.barY(list.letterListView, 23, 27);
		AppTour.touch(list.letterListView, w, MotionEvent.ACTION_DOWN);
		assertTrue(list.letterPopup.isShowing());
		assertEquals("W", ((TextView) list.letterPopup.getContentView()).getText().toString());
		AppTour.touch(list.letterListView, w, MotionEvent.ACTION_UP);
		assertEquals(2, lv.getFirstVisiblePosition());
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		assertFalse(list.letterPopup.isShowing());
		// "#" goes back to the top
		int hash = AppTour.barY(list.letterListView, 0, 27);
		AppTour.touch(list.letterListView, hash, MotionEvent.ACTION_DOWN);
		AppTour.touch(list.letterListView, hash, MotionEvent.ACTION_UP);
		assertEquals(0, lv.getFirstVisiblePosition());

		// status bar: 离线 jumps to the first registered contact, 未注册 to the first unregistered
		lv.setSelection(22);
		Host.settle();
		int offline = AppTour.barY(list.hanziListView, 0, 2);
		AppTour.touch(list.hanziListView, offline, MotionEvent.ACTION_DOWN);
		AppTour.touch(list.hanziListView, offline, MotionEvent.ACTION_MOVE);
		assertEquals("离线", ((TextView) list.letterPopup.getContentView()).getText().toString());
		AppTour.touch(list.hanziListView, offline, MotionEvent.ACTION_UP);
		assertEquals(1, lv.getFirstVisiblePosition());
		int unregistered = AppTour.barY(list.hanziListView, 1, 2);
		AppTour.touch(list.hanziListView, unregistered, MotionEvent.ACTION_DOWN);
		AppTour.touch(list.hanziListView, unregistered, MotionEvent.ACTION_MOVE);
		AppTour.touch(list.hanziListView, unregistered, MotionEvent.ACTION_UP);
		assertEquals(0, lv.getFirstVisiblePosition());
	}

	@Test
	public void listRefreshesOnTheUpdateBroadcastAndOnLeavingTheTab() throws Exception {
		AppTour.phone();
		Host.addContact("张三", "13800138000");
		HMainACT main = AppTour.toMain();
		HContactListACT list = AppTour.contacts(main);
		assertEquals(1, list.listView.getCount());

		Host.addContact("阿飞", "13600136000");
		list.sendBroadcast(new Intent("com.miriren.update.contactlist"));
		Host.waitFor(() -> list.listView.getCount() == 2, 5000);
		assertEquals(Arrays.asList("阿飞", "张三"), AppTour.rowTexts(list.listView, R.id.alllist_txt_name));

		Host.addContact("李四", "13700137000");
		AppTour.tab(main, R.id.b2, "calls");
		assertEquals(list, AppTour.contacts(main));
		Host.waitFor(() -> list.listView.getCount() == 3, 5000);
		assertEquals(Arrays.asList("阿飞", "李四", "张三"), AppTour.rowTexts(list.listView, R.id.alllist_txt_name));
	}

	@Test
	public void tapOpensTheDetailAddTheEditorAndMoreTheSettings() throws Exception {
		AppTour.phone();
		long zhang = Host.addContact("张三", "13800138000");
		Host.addContact("阿飞", "13600136000");
		HContactListACT list = AppTour.contacts(AppTour.toMain());

		AppTour.tapRow(list.listView, 1);
		ShadowActivity.IntentForResult detail = AppTour.startedForResult(list);
		assertEquals(HContactDetailACT.class.getName(), detail.intent.getComponent().getClassName());
		assertEquals(4, detail.requestCode);
		assertEquals(zhang, detail.intent.getIntExtra("contactid", -1));
		assertEquals(1, detail.intent.getIntExtra("index", -1));
		assertEquals("张三", ((TextView) AppTour.next(list).findViewById(R.id.name_top)).getText().toString());

		list.findViewById(R.id.contactlist_add).performClick();
		ShadowActivity.IntentForResult add = AppTour.startedForResult(list);
		assertEquals(HContactDetailEdtACT.class.getName(), add.intent.getComponent().getClassName());
		assertEquals(3, add.requestCode);
		assertEquals(0, add.intent.getIntExtra("contactid", -1));
		assertEquals(-1, add.intent.getIntExtra("index", 0));

		list.findViewById(R.id.contactlist_more).performClick();
		assertEquals(HSettingsACT.class.getName(), AppTour.started().getComponent().getClassName());
	}

	@Test
	public void longPressMenuCallsTextsSendsTheCardEditsAndSetsTheRing() throws Exception {
		AppTour.phone();
		long zhang = Host.addContact("张三", "13800138000");
		HContactListACT list = AppTour.contacts(AppTour.toMain());
		ListView lv = list.listView;

		AppTour.longPressRow(lv, 0);
		AppTour.choose("拨打电话");
		Intent call = AppTour.started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800138000", call.getDataString());

		// IP call: the number with the prefix picked from the settings' IP prefixes
		AppTour.longPressRow(lv, 0);
		AppTour.choose("IP拨号");
		Spinner prefixes = (Spinner) AppTour.dialog().findViewById(R.id.ipqz);
		assertEquals(3, prefixes.getCount());
		prefixes.setSelection(1);
		AppTour.choose(mobile(list) + " 13800138000");
		call = AppTour.started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + prefixes.getItemAtPosition(1) + "13800138000", call.getDataString());

		AppTour.longPressRow(lv, 0);
		AppTour.choose("发送短信");
		Intent sms = AppTour.started();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("sms:13800138000", sms.getDataString());

		AppTour.longPressRow(lv, 0);
		AppTour.choose("发送名片");
		Intent card = AppTour.started();
		assertEquals("vnd.android-dir/mms-sms", card.getType());
		assertEquals("姓名：张三，电话：13800138000", card.getStringExtra("sms_body"));

		AppTour.longPressRow(lv, 0);
		AppTour.choose("编辑联系人");
		ShadowActivity.IntentForResult edit = AppTour.startedForResult(list);
		assertEquals(HContactDetailEdtACT.class.getName(), edit.intent.getComponent().getClassName());
		assertEquals(4, edit.requestCode);
		assertEquals(zhang, edit.intent.getIntExtra("contactid", -1));

		// ring: the phone's own ringtones, or the online ones
		AppTour.longPressRow(lv, 0);
		AppTour.choose("设置铃音");
		AppTour.choose("本地铃音");
		ShadowActivity.IntentForResult local = AppTour.startedForResult(list);
		assertEquals(HSystemInRingToneACT.class.getName(), local.intent.getComponent().getClassName());
		assertEquals(101, local.requestCode);
		assertEquals(String.valueOf(zhang), local.intent.getStringExtra("cid"));
		AppTour.longPressRow(lv, 0);
		AppTour.choose("设置铃音");
		AppTour.choose("觅人铃音");
		ShadowActivity.IntentForResult online = AppTour.startedForResult(list);
		assertEquals("com.miriren.net.activity.HRingtoneListActivity", online.intent.getComponent().getClassName());
		assertEquals(11, online.requestCode);
		assertEquals(String.valueOf(zhang), online.intent.getStringExtra("cid"));
	}

	@Test
	public void callAsksForTheNumberWhenThereAreSeveralAndSaysWhenThereIsNone() throws Exception {
		AppTour.phone();
		Host.addContact("张三", "13800138000", "02088886666");
		Host.addContact("阿飞");
		HContactListACT list = AppTour.contacts(AppTour.toMain());

		AppTour.longPressRow(list.listView, 1);
		AppTour.choose("拨打电话");
		assertEquals(Arrays.asList(mobile(list) + " 13800138000", mobile(list) + " 02088886666"), AppTour.items());
		AppTour.choose(mobile(list) + " 02088886666");
		assertEquals("tel:02088886666", AppTour.started().getDataString());

		AppTour.longPressRow(list.listView, 0);
		AppTour.choose("发送短信");
		assertEquals("没有号码", ShadowToast.getTextOfLatestToast());
		assertEquals(null, AppTour.started());
	}

	@Test
	public void deleteAsksFirstThenRemovesTheContactItsGroupRowsAndLogsTheChange() throws Exception {
		AppTour.phone();
		long zhang = Host.addContact("张三", "13800138000");
		Host.addContact("李四", "13700137000");
		HContactListACT list = AppTour.contacts(AppTour.toMain());
		ContactGroupStore groups = new ContactGroupStore(list);
		groups.addGroup("家人");
		groups.addMissingNumbers(new String[] { String.valueOf(zhang) }, "家人");
		ContentResolver resolver = list.getContentResolver();

		// cancelled: nothing goes
		AppTour.longPressRow(list.listView, 1);
		AppTour.choose("删除联系人");
		assertEquals(2, list.listView.getCount());
		AppTour.button(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, count(resolver, ContactsContract.Contacts.CONTENT_URI, "_id = " + zhang));
		assertEquals(1, count(resolver, ContactGroupStore.numberUri, "number = '" + zhang + "'"));
		assertEquals(0, count(resolver, ContactsUpdateUri.uri, null));
		assertEquals(2, list.listView.getCount());

		AppTour.longPressRow(list.listView, 1);
		AppTour.choose("删除联系人");
		AppTour.button(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, count(resolver, ContactsContract.Contacts.CONTENT_URI, "_id = " + zhang));
		assertEquals(0, count(resolver, ContactGroupStore.numberUri, "number = '" + zhang + "'"));
		assertEquals(0, count(resolver, ContactsTotalUri.totalUri, "contacts_id = " + zhang));
		Cursor log = resolver.query(ContactsUpdateUri.uri, new String[] { "name", "number1", "type" }, null, null, null);
		assertTrue(log.moveToFirst());
		assertEquals("张三", log.getString(0));
		assertEquals("13800138000", log.getString(1));
		assertEquals(2, log.getInt(2));
		assertEquals(1, log.getCount());
		log.close();
		assertEquals(Arrays.asList("李四"), AppTour.rowTexts(list.listView, R.id.alllist_txt_name));
	}

	@Test
	public void addToGroupTakesAGroupOrANewNameButNotAnEmptyOrTakenOne() throws Exception {
		AppTour.phone();
		long zhang = Host.addContact("张三", "13800138000");
		long li = Host.addContact("李四", "13700137000");
		HContactListACT list = AppTour.contacts(AppTour.toMain());
		ContactGroupStore groups = new ContactGroupStore(list);
		groups.addGroup("同事");

		AppTour.longPressRow(list.listView, 1);
		AppTour.choose("添加到分组");
		assertTrue(list.groupDialog.isShowing());
		assertEquals(2, list.groupSpinner.getCount());
		list.groupSpinner.setSelection(1);
		Host.waitFor(() -> !list.groupDialog.isShowing(), 3000);
		assertEquals(Arrays.asList(String.valueOf(zhang)), Arrays.asList(groups.getNumbersByGroup("同事")));

		AppTour.longPressRow(list.listView, 0);
		AppTour.choose("添加到分组");
		list.radioButton2.setChecked(true);
		assertEquals(View.VISIBLE, list.groupNameInput.getVisibility());
		list.groupButton.performClick();
		assertEquals("组名不能为空", ShadowToast.getTextOfLatestToast());
		list.groupNameInput.setText("同事");
		list.groupButton.performClick();
		assertEquals("该组名已存在", ShadowToast.getTextOfLatestToast());
		assertTrue(list.groupDialog.isShowing());
		list.groupNameInput.setText("朋友");
		list.groupButton.performClick();
		Host.waitFor(() -> !list.groupDialog.isShowing(), 3000);
		assertEquals(Arrays.asList("同事", "朋友"), Arrays.asList(groups.getFlaggedNames()));
		assertEquals(Arrays.asList(String.valueOf(li)), Arrays.asList(groups.getNumbersByGroup("朋友")));
	}

	@Test
	public void onlyAnUnregisteredContactIsOfferedTheInviteSms() throws Exception {
		Backend backend = AppTour.phone();
		backend.addAccount("13700137000", "1");
		Host.addContact("张三", "13800138000");
		Host.addContact("李四", "13700137000");
		HContactListACT list = AppTour.contacts(AppTour.toMain());

		AppTour.longPressRow(list.listView, 0);
		assertFalse(AppTour.items().contains("邀请开通"));
		AppTour.dialog().dismiss();

		AppTour.longPressRow(list.listView, 1);
		assertEquals("邀请开通", AppTour.items().get(0));
		AppTour.choose("邀请开通");
		AppTour.button(DialogInterface.BUTTON_POSITIVE);
		ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("13800138000", sent.getDestinationAddress());
		assertEquals(list.getString(R.string.sms_content), sent.getText());
	}

	@Test
	public void multiSelectInvitesTheUnregisteredSetsRingsAndDeletesTheChecked() throws Exception {
		Backend backend = AppTour.phone();
		backend.addAccount("13700137000", "1");
		long afei = Host.addContact("阿飞", "13600136000");
		Host.addContact("李四", "13700137000");
		long zhang = Host.addContact("张三", "13800138000");
		HContactListACT list = AppTour.contacts(AppTour.toMain());
		ListView lv = list.listView;

		int toasts = ShadowToast.shownToastCount();
		AppTour.menu(list, "邀请未注册联系人");
		AppTour.button(DialogInterface.BUTTON_POSITIVE);
		assertEquals(2, ShadowToast.shownToastCount() - toasts);
		assertEquals("邀请短信已发送", ShadowToast.getTextOfLatestToast());
		assertEquals("13800138000", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());

		AppTour.menu(list, "批量操作");
		AppTour.menu(list, "删除所选联系人");
		assertEquals("还没有选择成员，请先选择", ShadowToast.getTextOfLatestToast());
		check(lv, 0);
		check(lv, 2);
		AppTour.menu(list, "设置铃音");
		AppTour.choose("本地铃音");
		ShadowActivity.IntentForResult rings = AppTour.startedForResult(list);
		assertEquals(HSystemInRingToneACT.class.getName(), rings.intent.getComponent().getClassName());
		assertEquals(afei + "," + zhang, rings.intent.getStringExtra("cids"));

		AppTour.menu(list, "删除所选联系人");
		AppTour.button(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("李四"), AppTour.rowTexts(lv, R.id.alllist_txt_name));
		assertEquals(1, count(list.getContentResolver(), ContactsContract.Contacts.CONTENT_URI, null));
		assertEquals(2, count(list.getContentResolver(), ContactsUpdateUri.uri, "type = 2"));
		assertFalse(list.multiSelectMode);
		assertEquals(View.GONE, checkBox(AppTour.row(lv, 0)).getVisibility());
	}

	@Test
	public void updateCheckOffersTheNewVersionAndSavesItsApk() throws Exception {
		Backend backend = AppTour.phone();
		HContactListACT list = AppTour.contacts(AppTour.toMain());

		AppTour.menu(list, "检查新版本");
		Host.waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()), 5000);
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

		byte[] apk = "new client".getBytes("UTF-8");
		backend.latestVersion = "9.9";
		backend.apks.put("miriren.apk", apk);
		File saved = new File(list.apkDirectory, "9.9.apk");
		saved.delete();
		AppTour.menu(list, "检查新版本");
		Host.waitFor(() -> list.updateDialog != null && list.updateDialog.isShowing(), 5000);
		assertEquals("检测到新版本miriren，是否下载？", shadowOf(list.updateDialog).getTitle().toString());
		list.confirmYesButton.performClick();
		assertFalse(list.updateDialog.isShowing());
		Host.waitFor(() -> AppTour.peekStarted() != null, 5000);
		Intent install = AppTour.started();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(saved.getPath(), install.getData().getPath());
		assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
	}

	// the phone's label of a mobile number
	private static String mobile(HContactListACT list) {
		return list.getString(ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE));
	}

	private static void check(ListView lv, int position) {
		checkBox(AppTour.row(lv, position)).setChecked(true);
	}

	// the row's check box (the adapter gives it the row's position as its id)
	private static CheckBox checkBox(View row) {
		if (row instanceof CheckBox) {
			return (CheckBox) row;
		}
		for (int i = 0; row instanceof ViewGroup && i < ((ViewGroup) row).getChildCount(); i++) {
			CheckBox box = checkBox(((ViewGroup) row).getChildAt(i));
			if (box != null) {
				return box;
			}
		}
		return null;
	}

	private static int count(ContentResolver resolver, Uri uri, String selection) {
		Cursor c = resolver.query(uri, null, selection, null, null);
		int n = c.getCount();
		c.close();
		return n;
	}
}
