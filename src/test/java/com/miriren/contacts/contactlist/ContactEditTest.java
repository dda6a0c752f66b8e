package com.miriren.contacts.contactlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.miriren.android.provider.ContactsTotalUri;
import com.miriren.android.provider.ContactsUpdateUri;
import com.miriren.android.provider.ContactsUri;
import com.miriren.contacts.R;
import com.miriren.contacts.main.HMainACT;
import com.miriren.stubs.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactEditTest {

	private Application app;
	private long zhang;

	@Before
	public void phone() throws Exception {
		DetailTour.phone();
		app = RuntimeEnvironment.getApplication();
		zhang = Host.addContact("张三", "13800138000", "13700137000");
		DetailTour.data(zhang, CommonDataKinds.Email.CONTENT_ITEM_TYPE, "data1", "zhang@example.com");
		DetailTour.data(zhang, CommonDataKinds.Event.CONTENT_ITEM_TYPE, "data1", "1990-05-17", "data2", "3");
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private HContactDetailEdtACT edit(HContactDetailACT detail) throws Exception {
		DetailTour.menu(detail, R.string.group_edit);
		return (HContactDetailEdtACT) Host.follow(detail).get();
	}

	private static boolean back(Activity a) {
		return a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static List<String> data(long contact, String mimetype) {
		return DetailTour.rows(ContactsContract.Data.CONTENT_URI, "contact_id = " + contact + " and mimetype = ?", mimetype);
	}

	@Test
	public void saveWritesTheChangedFieldsToThePhoneAndTheApp() throws Exception {
		HMainACT main = DetailTour.main();
		HContactDetailACT detail = DetailTour.detail(main, "张三");
		HContactDetailEdtACT edit = edit(detail);
		assertEquals("张三", text(edit, R.id.userNameEdt));
		assertEquals("13800138000", text(edit, R.id.mobileNum_content));
		assertEquals("13700137000", text(edit, R.id.number_F1_content_edt));
		assertEquals("zhang@example.com", text(edit, R.id.email_content_edt));
		assertEquals("1990-05-17（金牛座）", text(edit, R.id.birthday_content_edt));

		type(edit, R.id.userNameEdt, "张三丰");
		type(edit, R.id.number_F2_content_edt, "13500135000");
		type(edit, R.id.email_content_edt, "san@example.com");
		type(edit, R.id.web_content_edt, "http://san.example.com");
		type(edit, R.id.remark_content_edt, "武当");
		type(edit, R.id.qq_content_edt, "10002");
		type(edit, R.id.addr_content_edt, "湖北十堰");
		// the birthday through its date picker, which opens on the stored date
		edit.findViewById(R.id.birthday_content_edt).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertEquals(1990, picker.getDatePicker().getYear());
		assertEquals(4, picker.getDatePicker().getMonth());
		picker.updateDate(1985, 9, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
		assertEquals("1985-10-01（" + app.getString(R.string.tian_ping) + "）", text(edit, R.id.birthday_content_edt));

		DetailTour.menu(edit, R.string.group_save);
		assertTrue(edit.isFinishing());
		assertEquals(1, DetailTour.rows(ContactsContract.Contacts.CONTENT_URI, "_id = " + zhang + " and display_name = '张三丰'").size());
		assertTrue(data(zhang, CommonDataKinds.Phone.CONTENT_ITEM_TYPE).toString().contains("data1=13500135000"));
		assertEquals(1, data(zhang, CommonDataKinds.Email.CONTENT_ITEM_TYPE).size());
		assertTrue(data(zhang, CommonDataKinds.Email.CONTENT_ITEM_TYPE).get(0).contains("data1=san@example.com"));
		assertTrue(data(zhang, CommonDataKinds.Website.CONTENT_ITEM_TYPE).get(0).contains("data1=http://san.example.com"));
		assertTrue(data(zhang, CommonDataKinds.Note.CONTENT_ITEM_TYPE).get(0).contains("data1=武当"));
		assertEquals(1, data(zhang, CommonDataKinds.Event.CONTENT_ITEM_TYPE).size());
		assertTrue(data(zhang, CommonDataKinds.Event.CONTENT_ITEM_TYPE).get(0).contains("data1=1985-10-01"));
		List<String> ex = DetailTour.rows(ContactsUri.uri, "contactid = " + zhang);
		assertEquals(1, ex.size());
		assertTrue(ex.get(0), ex.get(0).contains("qq=10002") && ex.get(0).contains("addr=湖北十堰"));
		List<String> log = DetailTour.rows(ContactsUpdateUri.uri, null);
		assertEquals(1, log.size());
		assertTrue(log.get(0), log.get(0).contains("name=张三丰 number1=13800138000 number2=13800138000 type=3"));

		// the detail shows the saved contact when it comes back
		Host.below(edit);
		DetailTour.resume(detail);
		assertEquals("张三丰", text(detail, R.id.name_top));
		assertEquals("湖北十堰", text(detail, R.id.addr_content_edt));
	}

	@Test
	public void saveWithoutChangesOnlyCloses() throws Exception {
		HMainACT main = DetailTour.main();
		HContactDetailEdtACT edit = edit(DetailTour.detail(main, "张三"));
		DetailTour.menu(edit, R.string.group_save);
		assertTrue(edit.isFinishing());
		assertEquals(0, DetailTour.rows(ContactsUpdateUri.uri, null).size());
		assertEquals(0, DetailTour.rows(ContactsUri.uri, "contactid = " + zhang).size());
	}

	@Test
	public void backWithChangesAsksToSave() throws Exception {
		HMainACT main = DetailTour.main();
		HContactDetailACT detail = DetailTour.detail(main, "张三");
		HContactDetailEdtACT edit = edit(detail);
		// no change: Back asks nothing
		back(edit);
		assertNull(ShadowDialog.getLatestDialog());

		type(edit, R.id.qq_content_edt, "10003");
		// a pause (a call, the home key) keeps what was typed
		DetailTour.resume(edit);
		assertEquals("10003", text(edit, R.id.qq_content_edt));
		assertTrue(back(edit));
		assertEquals(app.getString(R.string.info5), shadowOf(DetailTour.dialog()).getTitle().toString());
		DetailTour.press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(edit.isFinishing());
		assertEquals(0, DetailTour.rows(ContactsUri.uri, "contactid = " + zhang).size());
		Host.below(edit);

		HContactDetailEdtACT again = edit(detail);
		type(again, R.id.qq_content_edt, "10003");
		back(again);
		DetailTour.press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(again.isFinishing());
		assertTrue(DetailTour.rows(ContactsUri.uri, "contactid = " + zhang).get(0).contains("qq=10003"));
	}

	@Test
	public void newContactFromTheDialPadComesPreFilled() throws Exception {
		HMainACT main = DetailTour.main();
		HCallLogACT calls = (HCallLogACT) DetailTour.tab(main, R.id.b2, "calls");
		for (int key : new int[] { R.id.jp_1, R.id.jp_3, R.id.jp_3, R.id.jp_1, R.id.jp_2, R.id.jp_3, R.id.jp_4,
				R.id.jp_5, R.id.jp_6, R.id.jp_7, R.id.jp_8 }) {
			calls.findViewById(key).performClick();
		}
		calls.findViewById(R.id.jp_11).performClick();
		HContactDetailEdtACT edit = (HContactDetailEdtACT) Host.follow(calls).get();
		assertEquals("13312345678", text(edit, R.id.mobileNum_content));
		type(edit, R.id.userNameEdt, "赵六");
		DetailTour.menu(edit, R.string.group_save);
		assertTrue(edit.isFinishing());

		List<String> added = DetailTour.rows(ContactsContract.Contacts.CONTENT_URI, "display_name = '赵六'");
		assertEquals(1, added.size());
		String id = added.get(0).replaceFirst("^_id=(\\d+).*$", "$1");
		assertTrue(data(Long.parseLong(id), CommonDataKinds.Phone.CONTENT_ITEM_TYPE).get(0).contains("data1=13312345678"));
		assertEquals(1, DetailTour.rows(ContactsTotalUri.totalUri, "contacts_id = " + id).size());
		assertTrue(DetailTour.rows(ContactsUpdateUri.uri, null).get(0).contains("name=赵六 number1=13312345678 number2= type=1"));
	}
}
