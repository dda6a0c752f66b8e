package com.miriren.contacts.contactlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CallLog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.miriren.contacts.R;
import com.miriren.stubs.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallLogTest {

	@Test
	public void callsTabListsEachNumbersLatestCallNamedFromTheContactsAndCounted() throws Exception {
		AppTour.phone();
		Host.addContact("张三", "13800138000");
		AppTour.call("13800138000", CallLog.Calls.INCOMING_TYPE, AppTour.at(9, 30), 65);
		AppTour.call("13800138000", CallLog.Calls.OUTGOING_TYPE, AppTour.at(8, 30), 10);
		AppTour.call("13800138000", CallLog.Calls.MISSED_TYPE, AppTour.at(7, 30), 0);
		AppTour.call("10086", CallLog.Calls.MISSED_TYPE, AppTour.at(10, 0), 0);
		HCallLogACT calls = AppTour.calls(AppTour.toMain());
		ListView lv = calls.listView;

		// the names of the rows shown are looked up a second after the list shows, and written
		// back into the log
		AppTour.row(lv, 1);
		AppTour.waitTicking(() -> names("13800138000").equals(Arrays.asList("张三", "张三", "张三")), 5000);
		assertEquals(Arrays.asList("张三", "张三", "张三"), names("13800138000"));
		AppTour.waitTicking(() -> AppTour.rowTexts(lv, R.id.cname).contains("张三 (3)"), 3000);
		assertEquals(Arrays.asList("10086", "张三 (3)"), AppTour.rowTexts(lv, R.id.cname));
		assertEquals(Arrays.asList("10086", "13800138000"), AppTour.rowTexts(lv, R.id.number));
		assertEquals(Arrays.asList("2012-05-06 10:00(0秒)", "2012-05-06 09:30(1分5秒)"), AppTour.rowTexts(lv, R.id.time));
		assertEquals(R.drawable.ic_call_log_header_missed_call, icon(lv, 0, R.id.type));
		assertEquals(R.drawable.ic_call_log_header_incoming_call, icon(lv, 1, R.id.type));
		assertEquals(View.GONE, calls.emptyImage.getVisibility());

		AppTour.row(lv, 1).findViewById(R.id.call).performClick();
		Intent call = AppTour.started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel://13800138000", call.getDataString());

		// the pages HCallLogMainACT makes of the missed, incoming and outgoing calls each list their
		// own (built here as it builds them: nothing in the app opens that frame, and Robolectric's
		// TabActivity has no tab widget)
		assertEquals(Arrays.asList("10086", "张三"), names(1));
		assertEquals(Arrays.asList("张三"), names(2));
		assertEquals(Arrays.asList("张三"), names(3));
	}

	@Test
	public void deletingANumbersCallsAsksFirstAndAnEmptyLogShowsTheImage() throws Exception {
		AppTour.phone();
		AppTour.call("10086", CallLog.Calls.MISSED_TYPE, AppTour.at(10, 0), 0);
		AppTour.call("10086", CallLog.Calls.INCOMING_TYPE, AppTour.at(9, 0), 30);
		AppTour.call("13800138000", CallLog.Calls.OUTGOING_TYPE, AppTour.at(8, 0), 30);
		HCallLogACT calls = AppTour.calls(AppTour.toMain());
		ListView lv = calls.listView;
		assertEquals(2, lv.getCount());

		// from the row's menu: "no" keeps the calls, "yes" deletes every call of the number
		AppTour.contextMenu(lv, 0);
		AppTour.choose("删除");
		assertEquals("确定删除这条通话记录吗？", shadowOf(calls.confirmDialog).getTitle().toString());
		calls.confirmDialog.findViewById(R.id.confirmno).performClick();
		Host.settle();
		assertEquals(3, numbers().size());
		AppTour.contextMenu(lv, 0);
		AppTour.choose("删除");
		calls.confirmDialog.findViewById(R.id.confirmyes).performClick();
		Host.waitFor(() -> lv.getCount() == 1, 3000);
		assertEquals(Arrays.asList("13800138000"), numbers());
		assertEquals(Arrays.asList("13800138000"), AppTour.rowTexts(lv, R.id.number));

		// delete mode: each row's button deletes; with nothing left the empty image shows
		AppTour.menu(calls, "删除");
		assertEquals(R.drawable.delstate_calllog, icon(lv, 0, R.id.call));
		AppTour.row(lv, 0).findViewById(R.id.call).performClick();
		calls.confirmDialog.findViewById(R.id.confirmyes).performClick();
		Host.waitFor(() -> lv.getCount() == 0, 3000);
		assertEquals(0, numbers().size());
		assertEquals(View.VISIBLE, calls.emptyImage.getVisibility());
		assertEquals(R.drawable.nolog, shadowOf(calls.emptyImage.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void oneNumbersLogCallsTextsAndDeletesItsCalls() throws Exception {
		AppTour.phone();
		AppTour.call("10086", CallLog.Calls.MISSED_TYPE, AppTour.at(10, 0), 0);
		AppTour.call("10086", CallLog.Calls.INCOMING_TYPE, AppTour.at(9, 0), 125);
		AppTour.call("10086", CallLog.Calls.OUTGOING_TYPE, AppTour.at(8, 0), 30);
		AppTour.call("13800138000", CallLog.Calls.OUTGOING_TYPE, AppTour.at(7, 0), 30);
		AppTour.call("13800138000", CallLog.Calls.OUTGOING_TYPE, AppTour.at(6, 0), 30);
		HCallLogACT calls = AppTour.calls(AppTour.toMain());

		AppTour.tapRow(calls.listView, 0);
		HOneCallLogACT one = (HOneCallLogACT) AppTour.next(calls);
		assertEquals("10086", one.phoneNumber);
		ListView lv = (ListView) one.findViewById(R.id.onecall_list);
		Host.waitFor(() -> lv.getCount() == 3, 3000);
		assertEquals("全部通话（3）", ((android.widget.TextView) one.findViewById(R.id.onecall_title)).getText().toString());
		assertEquals(Arrays.asList("未接电话", "已接电话", "已拨电话"), AppTour.rowTexts(lv, R.id.number));
		assertEquals(Arrays.asList(" ", "2分5秒", "30秒"), AppTour.rowTexts(lv, R.id.calltime));
		assertTrue(AppTour.rowTexts(lv, R.id.time).get(1).startsWith("2012-05-06 星期日 "));
		assertEquals(R.drawable.ic_call_log_header_outgoing_call, icon(lv, 2, R.id.type));

		one.findViewById(R.id.call).performClick();
		assertEquals("tel://10086", AppTour.started().getDataString());
		one.findViewById(R.id.sms).performClick();
		Intent sms = AppTour.started();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:10086", sms.getDataString());
		AppTour.menu(one, "IP拨号");
		android.widget.Spinner prefixes = (android.widget.Spinner) AppTour.dialog().findViewById(R.id.ipqz);
		AppTour.choose("10086");
		assertEquals("tel:" + prefixes.getSelectedItem() + "10086", AppTour.started().getDataString());

		// one call: "no" keeps it, "yes" deletes it
		AppTour.contextMenu(lv, 1);
		AppTour.choose("删除");
		one.confirmDialog.findViewById(R.id.confirmno).performClick();
		assertEquals(5, numbers().size());
		AppTour.contextMenu(lv, 1);
		AppTour.choose("删除");
		one.confirmDialog.findViewById(R.id.confirmyes).performClick();
		Host.waitFor(() -> lv.getCount() == 2, 3000);
		assertEquals(Arrays.asList("未接电话", "已拨电话"), AppTour.rowTexts(lv, R.id.number));
		assertEquals(4, numbers().size());

		// all of them: the screen closes
		AppTour.contextMenu(lv, 0);
		AppTour.choose("全部删除");
		one.confirmDialog.findViewById(R.id.confirmyes).performClick();
		assertTrue(one.isFinishing());
		assertEquals(Arrays.asList("13800138000", "13800138000"), numbers());

		// the last call deleted closes the screen too
		AppTour.tapRow(calls.listView, 0);
		HOneCallLogACT other = (HOneCallLogACT) AppTour.next(calls);
		ListView otherList = (ListView) other.findViewById(R.id.onecall_list);
		Host.waitFor(() -> otherList.getCount() == 2, 3000);
		for (int left = 2; left > 0; left--) {
			AppTour.contextMenu(otherList, 0);
			AppTour.choose("删除");
			other.confirmDialog.findViewById(R.id.confirmyes).performClick();
			Host.settle();
		}
		assertTrue(other.isFinishing());
		assertEquals(0, numbers().size());
	}

	// the names of the rows of one page of the calls frame
	private static List<String> names(int callType) throws InterruptedException {
		HCallLogACT page = Robolectric.buildActivity(HCallLogACT.class,
				new Intent(RuntimeEnvironment.getApplication(), HCallLogACT.class).putExtra("callType", callType)).setup().get();
		Host.settle();
		return AppTour.rowTexts(page.listView, R.id.cname);
	}

	private static int icon(ListView lv, int position, int id) {
		return shadowOf(((ImageView) AppTour.row(lv, position).findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	// the names the call log holds for a number
	private static List<String> names(String number) {
		List<String> names = new ArrayList<String>();
		Cursor c = resolver().query(CallLog.Calls.CONTENT_URI, new String[] { CallLog.Calls.CACHED_NAME }, "number = ?",
				new String[] { number }, null);
		while (c.moveToNext()) {
			names.add(c.getString(0));
		}
		c.close();
		return names;
	}

	// the numbers of the calls in the log
	private static List<String> numbers() {
		List<String> numbers = new ArrayList<String>();
		Cursor c = resolver().query(CallLog.Calls.CONTENT_URI, new String[] { CallLog.Calls.NUMBER }, null, null, "date desc");
		while (c.moveToNext()) {
			numbers.add(c.getString(0));
		}
		c.close();
		return numbers;
	}

	private static ContentResolver resolver() {
		return RuntimeEnvironment.getApplication().getContentResolver();
	}
}
