package com.miriren.contacts.contactlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.miriren.android.group.ContactGroupStore;
import com.miriren.android.provider.ContactsTotalUri;
import com.miriren.android.provider.ContactsUpdateUri;
import com.miriren.android.provider.ContactsUri;
import com.miriren.contacts.R;
import com.miriren.contacts.groups.HgroupExpandList;
import com.miriren.contacts.main.HMainACT;
import com.miriren.contacts.setting.SettingsStore;
import com.miriren.stubs.Backend;
import com.miriren.stubs.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactDetailTest {

	private Backend backend;
	private Application app;
	private long zhang;

	// a phone with a full contact (three numbers, email, web, note, birthday, ringtone, app fields,
	// a group, two calls), one with a number only and one with no number
	@Before
	public void phone() throws Exception {
		backend = DetailTour.phone();
		app = RuntimeEnvironment.getApplication();
		zhang = Host.addContact("张三", "13800138000", "13700137000", "13500135000");
		DetailTour.data(zhang, CommonDataKinds.Email.CONTENT_ITEM_TYPE, "data1", "zhang@example.com");
		DetailTour.data(zhang, CommonDataKinds.Website.CONTENT_ITEM_TYPE, "data1", "http://zhang.example.com");
		DetailTour.data(zhang, CommonDataKinds.Note.CONTENT_ITEM_TYPE, "data1", "老同学");
		DetailTour.data(zhang, CommonDataKinds.Event.CONTENT_ITEM_TYPE, "data1", "1990-05-17", "data2", "3");
		ContentValues tone = new ContentValues();
		tone.put("custom_ringtone", RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE).toString());
		app.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, tone, "_id = " + zhang, null);
		ContentValues ex = new ContentValues();
		ex.put("contactid", zhang);
		ex.put("qq", "10001");
		ex.put("msn", "zhang@msn.com");
		ex.put("blog", "blog.example.com/zhang");
		ex.put("addr", "北京市海淀区");
		app.getContentResolver().insert(ContactsUri.uri, ex);
		new ContactGroupStore(app).addGroup("同事");
		new ContactGroupStore(app).addNumbers(new String[] { String.valueOf(zhang) }, "同事");
		for (int i = 0; i < 2; i++) {
			ContentValues call = new ContentValues();
			call.put(CallLog.Calls.NUMBER, "13800138000");
			call.put(CallLog.Calls.DATE, System.currentTimeMillis());
			call.put(CallLog.Calls.DURATION, 65);
			call.put(CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE);
			app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
		}
		Host.addContact("李四", "13600136000");
		Host.addContact("王五");
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void detailShowsTheContactAndHidesEmptyRows() throws Exception {
		HMainACT main = DetailTour.main();
		HContactDetailACT detail = DetailTour.detail(main, "张三");
		assertEquals("张三", text(detail, R.id.name_top));
		assertEquals("13800138000 北京", text(detail, R.id.mobileNumEdt));
		assertEquals("13700137000 辽宁抚顺", text(detail, R.id.number_F1_content_edt));
		assertEquals("13500135000 广东汕头", text(detail, R.id.number_F2_content_edt));
		assertEquals("同事", text(detail, R.id.in_group_content_text));
		assertEquals("2", text(detail, R.id.calllog_times_content_text));
		assertEquals("zhang@example.com", text(detail, R.id.email_content_edt));
		assertEquals("北京市海淀区", text(detail, R.id.addr_content_edt));
		assertEquals("10001", text(detail, R.id.qq_content_edt));
		assertEquals("zhang@msn.com", text(detail, R.id.msn_content_edt));
		assertEquals("http://zhang.example.com", text(detail, R.id.web_content_edt));
		assertEquals("blog.example.com/zhang", text(detail, R.id.blog_content_edt));
		assertEquals("1990-05-17（金牛座）", text(detail, R.id.birthday_content_edt));
		assertEquals("老同学", text(detail, R.id.remark_content_edt));
		assertEquals("Ring", text(detail, R.id.inRingTone_content));
		assertTrue(shown(detail, R.id.more_info_LinearLayout));
		assertTrue(shown(detail, R.id.remark_RelativeLayout));
		// the note removed elsewhere is gone when the screen comes back
		app.getContentResolver().delete(ContactsContract.Data.CONTENT_URI, "contact_id = " + zhang + " and mimetype = ?",
				new String[] { CommonDataKinds.Note.CONTENT_ITEM_TYPE });
		DetailTour.resume(detail);
		assertFalse(shown(detail, R.id.remark_RelativeLayout));
		// 'and' binds tighter than 'or' in the app's contact table
		assertEquals(1, DetailTour.rows(ContactsTotalUri.totalUri, "number = ? and name = ? or name = ?", "0", "张三", "李四").size());

		detail.onBackPressed();
		Host.below(detail);
		HContactDetailACT plain = DetailTour.detail(main, "李四");
		assertEquals("13600136000 广东汕头", text(plain, R.id.mobileNumEdt));
		assertEquals("0", text(plain, R.id.calllog_times_content_text));
		assertFalse(shown(plain, R.id.number_F1_RelativeLayout));
		assertFalse(shown(plain, R.id.more_info_LinearLayout));
		assertFalse(shown(plain, R.id.more_info_text));
	}

	// no row of the app's list leads to a missing id, so the screen is built with one
	@Test
	public void unknownContactIdToastsAndCloses() throws Exception {
		DetailTour.main();
		HContactDetailACT detail = Robolectric.buildActivity(HContactDetailACT.class,
				new Intent(app, HContactDetailACT.class).putExtra("contactid", 999)).setup().get();
		assertEquals(app.getString(R.string.nopeople), ShadowToast.getTextOfLatestToast());
		assertTrue(detail.isFinishing());
	}

	@Test
	public void callsEachNumberAndToastsOnABlankOne() throws Exception {
		HMainACT main = DetailTour.main();
		HContactDetailACT detail = DetailTour.detail(main, "张三");
		detail.findViewById(R.id.dialBtn).performClick();
		assertEquals("tel:13800138000", called(detail));
		detail.findViewById(R.id.number_F1_btn).performClick();
		assertEquals("tel:13700137000", called(detail));
		detail.findViewById(R.id.number_F2_btn).performClick();
		assertEquals("tel:13500135000", called(detail));
		// IP call: the dialog lists the numbers, the spinner holds the IP prefixes
		DetailTour.menu(detail, R.string.ipcall);
		AlertDialog ip = DetailTour.dialog();
		assertEquals(3, ip.getListView().getAdapter().getCount());
		shadowOf(ip).clickOnItem(1);
		assertEquals("tel:" + SettingsStore.getIpsArray(app)[0] + "13700137000", called(detail));
		detail.onBackPressed();
		Host.below(detail);

		HContactDetailACT none = DetailTour.detail(main, "王五");
		none.findViewById(R.id.dialBtn).performClick();
		assertEquals(app.getString(R.string.nonum), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(none).getNextStartedActivity());
		ShadowToast.reset();
		DetailTour.menu(none, R.string.ipcall);
		assertEquals(app.getString(R.string.nonum), ShadowToast.getTextOfLatestToast());
	}

	private static String called(Activity a) {
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		return call.getDataString();
	}

	@Test
	public void smsEmailMapPhotoAndSignature() throws Exception {
		HMainACT main = DetailTour.main();
		// the server's signature of the contact, as the state sync stores it
		ContentValues label = new ContentValues();
		label.put("label", "今天很开心");
		app.getContentResolver().update(ContactsTotalUri.totalUri, label, "number = ?", new String[] { "13800138000" });
		HContactDetailACT detail = DetailTour.detail(main, "张三");
		assertEquals("今天很开心", text(detail, R.id.personalSignatureContent));

		detail.findViewById(R.id.messageBtn).performClick();
		Intent sms = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("sms:13800138000", sms.getDataString());

		detail.findViewById(R.id.email_content_edt).performClick();
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("zhang@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		detail.findViewById(R.id.img_addr).performClick();
		Intent map = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, map.getAction());
		assertTrue(map.getDataString().endsWith("q=北京市海淀区"));

		detail.findViewById(R.id.personalSignatureContent).performClick();
		AlertDialog signature = DetailTour.dialog();
		assertTrue(signature.isShowing());
		assertEquals("今天很开心", shadowOf(signature).getMessage().toString());
		DetailTour.press(DialogInterface.BUTTON_POSITIVE);
		assertFalse(signature.isShowing());

		detail.findViewById(R.id.friendphoto).performClick();
		Activity large = Host.follow(detail).get();
		assertTrue(large instanceof LargerPhontACT);
		large.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(large.isFinishing());
	}

	@Test
	public void groupsAndCallCountOpenTheirScreens() throws Exception {
		HMainACT main = DetailTour.main();
		HContactDetailACT detail = DetailTour.detail(main, "张三");
		detail.findViewById(R.id.in_group_content_text).performClick();
		Activity groups = Host.follow(detail).get();
		assertTrue(groups instanceof HgroupExpandList);
		assertEquals("同事", groups.getIntent().getStringExtra("groupName"));

		detail.findViewById(R.id.calllog_times_content_text).performClick();
		Activity log = Host.follow(detail).get();
		assertTrue(log instanceof HOneCallLogACT);
		assertEquals("13800138000", log.getIntent().getStringExtra("number"));
	}

	@Test
	public void refreshAsksTheServerForThisContact() throws Exception {
		Backend.Account friend = backend.addAccount("13800138000", "654321");
		friend.signature = "在开会";
		friend.state = 1;
		HMainACT main = DetailTour.main();
		HContactDetailACT detail = DetailTour.detail(main, "张三");
		assertTrue(shown(detail, R.id.invite_RelativeLayout));
		// offline: the refresh logs in first, and the login brings every contact's state
		detail.findViewById(R.id.refresh_img).performClick();
		Host.waitFor(() -> "在开会".equals(text(detail, R.id.personalSignatureContent)), 10000);
		assertEquals("在开会", text(detail, R.id.personalSignatureContent));
		assertFalse(shown(detail, R.id.invite_RelativeLayout));

		// online: the refresh asks the server for this one contact only
		friend.signature = "出差中";
		backend.commands.clear();
		detail.findViewById(R.id.refresh_img).performClick();
		Host.waitFor(() -> "出差中".equals(text(detail, R.id.personalSignatureContent)), 10000);
		assertEquals("出差中", text(detail, R.id.personalSignatureContent));
		assertTrue(backend.commands.toString(), backend.commands.contains("10003"));
		assertFalse(backend.commands.contains("10005"));
	}

	@Test
	public void invitesAnUnregisteredContactBySms() throws Exception {
		HMainACT main = DetailTour.main();
		HContactDetailACT detail = DetailTour.detail(main, "李四");
		// the phone's sms manager outlives a test: forget what earlier tests sent
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		assertTrue(shown(detail, R.id.invite_RelativeLayout));
		detail.findViewById(R.id.invite_RelativeLayout).performClick();
		assertEquals(app.getString(R.string.sms_title), shadowOf(DetailTour.dialog()).getTitle().toString());
		DetailTour.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("13600136000", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals(app.getString(R.string.sms_content), shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
	}

	@Test
	public void sendsTheContactAsACard() throws Exception {
		HMainACT main = DetailTour.main();
		HContactDetailACT detail = DetailTour.detail(main, "张三");
		DetailTour.menu(detail, R.string.send_carte);
		Intent card = shadowOf(detail).getNextStartedActivity();
		assertEquals("vnd.android-dir/mms-sms", card.getType());
		assertEquals("姓名：张三，电话：13800138000", card.getStringExtra("sms_body"));
		detail.onBackPressed();
		Host.below(detail);

		HContactDetailACT none = DetailTour.detail(main, "王五");
		DetailTour.menu(none, R.string.send_carte);
		assertEquals(app.getString(R.string.info11), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(none).getNextStartedActivity());
	}

	@Test
	public void addsToAGroupOrANewOne() throws Exception {
		new ContactGroupStore(app).addGroup("家人");
		HMainACT main = DetailTour.main();
		HContactDetailACT detail = DetailTour.detail(main, "王五");
		DetailTour.menu(detail, R.string.dialog_list_group);
		assertTrue(detail.groupDialog.isShowing());
		// the spinner's first row is the hint; the groups follow
		assertEquals(app.getString(R.string.selectgroup), detail.groupSpinner.getItemAtPosition(0));
		int family = 1;
		while (!"家人".equals(detail.groupSpinner.getItemAtPosition(family))) {
			family++;
		}
		detail.groupSpinner.setSelection(family);
		Host.waitFor(() -> text(detail, R.id.in_group_content_text).contains("家人"), 3000);
		assertEquals("家人", text(detail, R.id.in_group_content_text));

		DetailTour.menu(detail, R.string.dialog_list_group);
		detail.newGroupRadio.setChecked(true);
		assertEquals(View.VISIBLE, detail.groupNameInput.getVisibility());
		detail.groupButton.performClick();
		assertEquals(app.getString(R.string.groupnamenotnull), ShadowToast.getTextOfLatestToast());
		detail.groupNameInput.setText("同事");
		detail.groupButton.performClick();
		assertEquals(app.getString(R.string.info4), ShadowToast.getTextOfLatestToast());
		detail.groupNameInput.setText("球友");
		detail.groupButton.performClick();
		Host.waitFor(() -> text(detail, R.id.in_group_content_text).contains("球友"), 3000);
		assertEquals("家人、球友", text(detail, R.id.in_group_content_text));
		assertFalse(detail.groupDialog.isShowing());
	}

	@Test
	public void deletesOnlyAfterConfirmation() throws Exception {
		HMainACT main = DetailTour.main();
		HContactDetailACT detail = DetailTour.detail(main, "张三");
		DetailTour.menu(detail, R.string.menu_sel);
		DetailTour.press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(detail.isFinishing());
		assertEquals(1, DetailTour.rows(ContactsContract.Contacts.CONTENT_URI, "_id = " + zhang).size());

		DetailTour.menu(detail, R.string.menu_sel);
		DetailTour.press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(detail.isFinishing());
		assertEquals(0, DetailTour.rows(ContactsContract.Contacts.CONTENT_URI, "_id = " + zhang).size());
		assertEquals(0, DetailTour.rows(ContactGroupStore.numberUri, "number = ?", String.valueOf(zhang)).size());
		assertEquals(0, DetailTour.rows(ContactsTotalUri.totalUri, "contacts_id = " + zhang).size());
		List<String> log = DetailTour.rows(ContactsUpdateUri.uri, null);
		assertEquals(1, log.size());
		assertTrue(log.get(0), log.get(0).contains("name=张三 number1=13800138000 number2= type=2"));
	}
}
