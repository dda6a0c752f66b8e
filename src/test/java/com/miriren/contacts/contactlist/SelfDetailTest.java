package com.miriren.contacts.contactlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miriren.android.provider.ContactsUri;
import com.miriren.contacts.R;
import com.miriren.contacts.main.HMainACT;
import com.miriren.net.activity.HCutPhotoACT;
import com.miriren.stubs.Backend;
import com.miriren.stubs.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelfDetailTest {

	private Backend backend;
	private Application app;

	@Before
	public void phone() throws Exception {
		backend = DetailTour.phone();
		app = RuntimeEnvironment.getApplication();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static HSelfDetailACT ownCard(HMainACT main) throws Exception {
		return (HSelfDetailACT) DetailTour.tab(main, R.id.b5, "self");
	}

	@Test
	public void ownCardShowsTheUsersFields() throws Exception {
		ContentValues own = new ContentValues();
		own.put("contactid", "0");
		own.put("number", DetailTour.ME);
		own.put("number1", "13700137000");
		own.put("email", "me@example.com");
		own.put("qq", "20002");
		own.put("birthday", "1988-12-25");
		own.put("remark", "备注");
		own.put("addr", "上海");
		app.getContentResolver().insert(ContactsUri.uri, own);
		HSelfDetailACT self = ownCard(DetailTour.main());
		assertEquals(DetailTour.ME, text(self, R.id.self_MobileNum_content));
		assertEquals("13700137000", text(self, R.id.self_number_F1_content_edt));
		assertEquals("me@example.com", text(self, R.id.self_email_content_edt));
		assertEquals("20002", text(self, R.id.self_qq_content_edt));
		assertEquals("1988-12-25（" + app.getString(R.string.mo_xie) + "）", text(self, R.id.self_birthday_content_edt));
		assertEquals("备注", text(self, R.id.self_remark_content_edt));
		assertEquals("上海", text(self, R.id.self_addr_content_edt));
		// the phone's default ringtone
		assertEquals("Ring", text(self, R.id.self_inRingTone_content));
		assertEquals(app.getString(R.string.input_signature), text(self, R.id.self_personalSignatureContent));
		assertTrue(shown(self, R.id.qq_RelativeLayout));
		assertFalse(shown(self, R.id.msn_RelativeLayout));
		assertFalse(shown(self, R.id.number_F2_RelativeLayout));
		// the address opens the map
		self.findViewById(R.id.img_addr).performClick();
		Intent map = shadowOf(self).getNextStartedActivity();
		assertTrue(map.getDataString().endsWith("q=上海"));
	}

	private static HSelfDetailEdtACT edit(HSelfDetailACT self) throws Exception {
		DetailTour.menu(self, R.string.Edit);
		return (HSelfDetailEdtACT) Host.follow(self).get();
	}

	@Test
	public void ownCardEditInsertsThenUpdatesTheRow() throws Exception {
		HSelfDetailACT self = ownCard(DetailTour.main());
		HSelfDetailEdtACT edit = edit(self);
		((EditText) edit.findViewById(R.id.self_MobileNum_content)).setText(DetailTour.ME);
		((EditText) edit.findViewById(R.id.self_qq_content_edt)).setText("30003");
		DetailTour.menu(edit, R.string.save);
		assertTrue(edit.isFinishing());
		List<String> rows = DetailTour.rows(ContactsUri.uri, "contactid = '0'");
		assertEquals(1, rows.size());
		assertTrue(rows.get(0), rows.get(0).contains("qq=30003"));
		Host.below(edit);
		assertEquals("30003", text(self, R.id.self_qq_content_edt));

		HSelfDetailEdtACT again = edit(self);
		assertEquals("30003", text(again, R.id.self_qq_content_edt));
		((EditText) again.findViewById(R.id.self_qq_content_edt)).setText("40004");
		DetailTour.menu(again, R.string.save);
		rows = DetailTour.rows(ContactsUri.uri, "contactid = '0'");
		assertEquals(1, rows.size());
		assertTrue(rows.get(0), rows.get(0).contains("qq=40004"));
		Host.below(again);

		// Back with a change asks first; No leaves the row as it was
		HSelfDetailEdtACT third = edit(self);
		((EditText) third.findViewById(R.id.self_qq_content_edt)).setText("50005");
		third.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(app.getString(R.string.save_before_quit), shadowOf(DetailTour.dialog()).getTitle().toString());
		DetailTour.press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(third.isFinishing());
		assertTrue(DetailTour.rows(ContactsUri.uri, "contactid = '0'").get(0).contains("qq=40004"));
	}

	// the date as the system messages carry it, a number of days from the Monday that opens
	// this week (as the own card counts weeks)
	private static String day(int fromMonday) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		c.add(Calendar.DAY_OF_MONTH, fromMonday);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	// a system message queued for the heartbeat, its texts url-encoded as the server sends them
	private static void message(Backend.Account to, String date, String title, String content) throws Exception {
		to.messages.add("<T U=\"10000\" TYPE=\"1\" D=\"" + date + " 10:00:00\" TITLE=\"" + URLEncoder.encode(title, "UTF-8")
				+ "\" C=\"" + URLEncoder.encode(content, "UTF-8") + "\" URL=\"http://example.com/news\" M=\"\"/>");
	}

	private static List<String> rows(HSelfDetailACT self) {
		List<String> rows = new ArrayList<String>();
		for (SystemInfoItem item : self.sysInfoItems) {
			rows.add(item.isDivider ? "[" + item.dividerText + "]" : item.title);
		}
		return rows;
	}

	@Test
	public void refreshBringsSystemMessagesGroupedByWeek() throws Exception {
		Backend.Account me = backend.accounts.get(DetailTour.ME);
		message(me, day(0), "新版", "新版本发布");
		message(me, day(-4), "活动", "上周的活动");
		message(me, day(-30), "欢迎", "欢迎使用");
		HSelfDetailACT self = ownCard(DetailTour.main());
		assertFalse(shown(self, R.id.sysinfocount_text));
		self.findViewById(R.id.refresh_img).performClick();
		Host.waitFor(() -> self.sysInfoItems.size() == 6, 10000);
		assertEquals("[[本周], 新版, [上周], 活动, [更早], 欢迎]", rows(self).toString());
		assertEquals(" 3", text(self, R.id.sysinfocount_text));
		assertTrue(shown(self, R.id.sysinfocount_text));

		// the badge switches to the messages; a tap marks one read and opens it
		self.findViewById(R.id.sysinfocount_text).performClick();
		assertEquals(1, ((ViewFlipper) self.findViewById(R.id.sysinfo_contents_switcher)).getDisplayedChild());
		ListView list = (ListView) self.findViewById(R.id.system_info_list);
		list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
		assertEquals(" 2", text(self, R.id.sysinfocount_text));
		AlertDialog opened = DetailTour.dialog();
		assertEquals("上周的活动", ((TextView) opened.findViewById(R.id.sysinfo_content_text)).getText().toString());
		assertEquals("活动", shadowOf(opened).getTitle().toString());
		DetailTour.press(DialogInterface.BUTTON_POSITIVE);

		// clear all from the messages page's menu, then back to the card through the menu
		DetailTour.menu(self, R.string.clear_sysinfo);
		assertEquals(0, self.sysInfoItems.size());
		assertFalse(shown(self, R.id.sysinfocount_text));
		DetailTour.menu(self, R.string.menu_bottom_self_detail);
		assertEquals(0, ((ViewFlipper) self.findViewById(R.id.sysinfo_contents_switcher)).getDisplayedChild());
	}

	@Test
	public void pagesSwitchByBadgeMenuBackAndSwipe() throws Exception {
		HSelfDetailACT self = ownCard(DetailTour.main());
		ViewFlipper pages = (ViewFlipper) self.findViewById(R.id.sysinfo_contents_switcher);
		DetailTour.menu(self, R.string.sys_info);
		assertEquals(1, pages.getDisplayedChild());
		self.findViewById(R.id.info_back_img).performClick();
		assertEquals(0, pages.getDisplayedChild());
		self.findViewById(R.id.info_count_img).performClick();
		assertEquals(1, pages.getDisplayedChild());
		swipe(self.findViewById(R.id.mainLayout), 400, 100);
		assertEquals(0, pages.getDisplayedChild());
		swipe(self.findViewById(R.id.mainLayout), 100, 400);
		assertEquals(1, pages.getDisplayedChild());
	}

	// a quick horizontal finger move across a view
	private static void swipe(View v, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 200, 0));
		Host.settle();
	}

	@Test
	public void photoFromCameraOrGalleryGoesToTheCutter() throws Exception {
		HSelfDetailACT self = ownCard(DetailTour.main());
		// the photo needs a login first, then offers camera, gallery and the online pictures
		self.findViewById(R.id.self_photo).performClick();
		Host.waitFor(() -> DetailTour.dialog() != null && DetailTour.dialog().getListView() != null, 10000);
		AlertDialog sources = DetailTour.dialog();
		assertEquals(3, sources.getListView().getAdapter().getCount());
		shadowOf(sources).clickOnItem(0);
		ShadowActivity.IntentForResult camera = shadowOf(self).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(777, camera.requestCode);
		// the camera writes its picture where it was asked to
		File shot = new File("/sdcard/DCIM/Camera/" + self.sPotoName);
		shot.getParentFile().mkdirs();
		shot.createNewFile();
		shadowOf(self).receiveResult(camera.intent, Activity.RESULT_OK, null);
		ShadowActivity.IntentForResult cut = shadowOf(self).getNextStartedActivityForResult();
		assertEquals(HCutPhotoACT.class.getName(), cut.intent.getComponent().getClassName());
		assertEquals(shot.getName(), cut.intent.getStringExtra("PotoName"));
		shot.delete();

		self.findViewById(R.id.self_photo).performClick();
		Host.settle();
		shadowOf(DetailTour.dialog()).clickOnItem(1);
		ShadowActivity.IntentForResult gallery = shadowOf(self).getNextStartedActivityForResult();
		assertEquals(107, gallery.requestCode);
		assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) gallery.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		// a pick without a picture only tells so
		shadowOf(self).receiveResult(gallery.intent, Activity.RESULT_OK, null);
		assertEquals(app.getString(R.string.without_effective_images), ShadowToast.getTextOfLatestToast());
		Intent picked = new Intent().putExtra("data", Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888));
		shadowOf(self).receiveResult(gallery.intent, Activity.RESULT_OK, picked);
		cut = shadowOf(self).getNextStartedActivityForResult();
		assertEquals(HCutPhotoACT.class.getName(), cut.intent.getComponent().getClassName());
		assertNotNull(cut.intent.getParcelableExtra("data"));

		self.findViewById(R.id.self_photo).performClick();
		Host.settle();
		shadowOf(DetailTour.dialog()).clickOnItem(2);
		Host.waitFor(() -> shadowOf(self).peekNextStartedActivityForResult() != null, 3000);
		assertEquals("com.miriren.net.activity.HimgGridActivity",
				shadowOf(self).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}
}
