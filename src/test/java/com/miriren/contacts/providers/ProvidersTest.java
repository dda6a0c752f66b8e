package com.miriren.contacts.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

	private ContentResolver resolver;

	@Before
	public void setUp() {
		Robolectric.setupContentProvider(HGroupContentProvider.class, "com.miriren.android.groups");
		Robolectric.setupContentProvider(ContactsProvider.class, "com.miriren.contacts.providers.ContactsProvider");
		Robolectric.setupContentProvider(HStatisticsProvider.class, "com.miriren.android.sta");
		Robolectric.setupContentProvider(HAttributionContentProvider.class, "com.miriren.contacts.providers.attribution");
		resolver = RuntimeEnvironment.getApplication().getContentResolver();
	}

	private int count(Uri uri, String selection, String[] args) {
		Cursor c = resolver.query(uri, null, selection, args, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void groupsKeepTheirNumbersUntilDeleted() {
		Uri groups = Uri.parse("content://com.miriren.android.groups/group");
		Uri numbers = Uri.parse("content://com.miriren.android.groups/pnumber");
		// the seeded recent group is row 1
		assertEquals(1, count(groups, "_id = 1", null));
		ContentValues group = new ContentValues();
		group.put("dis_name", "同事");
		long gid = ContentUris.parseId(resolver.insert(groups, group));
		for (String n : new String[] { "13800138000", "13900139000" }) {
			ContentValues v = new ContentValues();
			v.put("number", n);
			v.put("group_id", gid);
			resolver.insert(numbers, v);
		}
		assertEquals(2, count(numbers, "dis_name = ?", new String[] { "同事" }));
		resolver.delete(ContentUris.withAppendedId(groups, gid), null, null);
		assertEquals(0, count(groups, "dis_name = ?", new String[] { "同事" }));
		// a new group takes the freed id and must not inherit the old members
		group.put("dis_name", "同学");
		assertEquals(gid, ContentUris.parseId(resolver.insert(groups, group)));
		assertEquals(0, count(numbers, "group_id = ? and number is not null", new String[] { String.valueOf(gid) }));
	}

	@Test
	public void contactExtrasAreStoredByRowUri() {
		Uri contacts = Uri.parse("content://com.miriren.contacts.providers.ContactsProvider/contacts");
		ContentValues v = new ContentValues();
		v.put("contactid", 7);
		v.put("qq", "10001");
		Uri row = resolver.insert(ContentUris.withAppendedId(contacts, 0), v);
		assertEquals(contacts.toString() + "/" + ContentUris.parseId(row), row.toString());
		ContentValues u = new ContentValues();
		u.put("qq", "10002");
		assertEquals(1, resolver.update(row, u, null, null));
		Cursor c = resolver.query(contacts, new String[] { "qq" }, "contactid = 7", null, null);
		assertTrue(c.moveToFirst());
		assertEquals("10002", c.getString(0));
		c.close();
		assertEquals(1, resolver.delete(row, null, null));
	}

	private String city(String number) {
		Cursor c = resolver.query(Uri.parse("content://com.miriren.contacts.providers.attribution/attribution"),
				null, number, null, null);
		c.moveToFirst();
		String city = c.getString(1);
		c.close();
		return city;
	}

	@Test
	public void attributionNamesTheCityOfAMobileNumber() {
		assertEquals("北京", city("13800138000"));
		// an unknown prefix answers the id of the "unknown area" text, a non-mobile number nothing
		assertEquals(String.valueOf(com.miriren.contacts.R.string.unknown_area), city("15400000000"));
		assertEquals("", city("02088886666"));
	}

	@Test
	public void pinyinSpellsChineseNames() {
		assertEquals("zhang san ", new com.miriren.android.location.PinyinConverter(RuntimeEnvironment.getApplication()).getPinyin("张三").replaceAll(" +", " "));
	}

	@Test
	public void statisticsRowsAreCountedPerEvent() {
		Uri stata = Uri.parse("content://com.miriren.android.sta/stata");
		for (int i = 0; i < 3; i++) {
			ContentValues v = new ContentValues();
			v.put("cz", "z4");
			v.put("dt", "20261212");
			resolver.insert(stata, v);
		}
		assertEquals(3, count(stata, "cz = ?", new String[] { "z4" }));
		assertEquals(3, resolver.delete(stata, "dt = ?", new String[] { "20261212" }));
	}
}
