package com.miriren.contacts.groups;

import static com.miriren.contacts.groups.GroupsFixture.ids;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.miriren.contacts.R;
import com.miriren.stubs.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A group's contacts. Nothing in the app starts HGroupContactsACT, so it is built directly once
 * the app has started.
 */
@RunWith(RobolectricTestRunner.class)
public class HGroupContactsACTTest {

	private static HGroupContactsACT open(String group) {
		HGroupContactsACT a = Robolectric.buildActivity(HGroupContactsACT.class,
				new Intent().putExtra("groupname", group)).setup().get();
		Host.settle();
		return a;
	}

	@Test
	public void groupContactsAreListedAndAnEmptyGroupOffersReloadOrClose() throws Exception {
		GroupsFixture.start();
		HGroupContactsACT family = open("家人");
		ListView list = (ListView) family.findViewById(R.id.group_contacts_list);
		assertEquals(2, list.getCount());
		assertEquals("张三  13800138000", list.getItemAtPosition(0));
		assertEquals("李四  13900139000", list.getItemAtPosition(1));
		assertEquals("家人", family.getTitle().toString());

		GroupsFixture.store.clearGroupNumbers("同事");
		HGroupContactsACT colleagues = open("同事");
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("该组没有成员，是否重新加载？", ask.getWindow().getAttributes().getTitle().toString());
		GroupsFixture.store.addNumbers(ids(GroupsFixture.wang), "同事");
		ask.findViewById(R.id.confirmyes).performClick();
		Host.settle();
		assertFalse(ask.isShowing());
		assertEquals("王五  02088886666", ((ListView) colleagues.findViewById(R.id.group_contacts_list)).getItemAtPosition(0));
		assertFalse(colleagues.isFinishing());

		GroupsFixture.store.clearGroupNumbers("同事");
		colleagues = open("同事");
		ShadowDialog.getLatestDialog().findViewById(R.id.confirmno).performClick();
		assertTrue(colleagues.isFinishing());
	}
}
