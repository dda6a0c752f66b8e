package com.miriren.contacts.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.miriren.contacts.R;
import com.miriren.contacts.contactlist.HContactListACT;
import com.miriren.contacts.contactlist.HSearchACT;
import com.miriren.contacts.groups.HgroupExpandList;
import com.miriren.contacts.loading.HStartUpACT;
import com.miriren.contacts.setting.SettingsStore;
import com.miriren.stubs.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HMainACTTest
{
	private final Context app = RuntimeEnvironment.getApplication();

	private static void select(HMainACT main, int button)
	{
		main.findViewById(button).performClick();
		Host.settle();
	}

	private static int shown(HContactListACT contacts)
	{
		return ((ListView) contacts.findViewById(R.id.contactlist_list)).getAdapter().getCount();
	}

	@Test
	public void startTabFromSettingsLeavingATabRefreshesItAndSearchKeyOpensSearch() throws Exception
	{
		MainFlow.fresh();
		Host.addContact("张三", "13800138000");
		SettingsStore.saveStartPageMode(3, app);

		HMainACT main = MainFlow.returning();
		assertEquals("groups", main.getLocalActivityManager().getCurrentId());
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof HgroupExpandList);
		assertEquals(app.getString(R.string.menu_bottom_group), ((TextView) main.findViewById(R.id.mt)).getText().toString());

		select(main, R.id.b1);
		HContactListACT contacts = (HContactListACT) main.getLocalActivityManager().getCurrentActivity();
		assertEquals("contacts", main.getLocalActivityManager().getCurrentId());
		assertEquals(View.GONE, main.getLocalActivityManager().getActivity("groups").getWindow().getDecorView().getVisibility());
		assertEquals(1, shown(contacts));

		// a contact added meanwhile shows once the tab has been left (its refresh) and is back
		Host.addContact("李四", "13700137000");
		Host.waitFor(() -> HStartUpACT.boundService.getContacts().size() == 2, 3000);
		select(main, R.id.b1);
		assertEquals(1, shown(contacts));
		select(main, R.id.b2);
		assertEquals("calls", main.getLocalActivityManager().getCurrentId());
		select(main, R.id.b1);
		Host.waitFor(() -> shown(contacts) == 2, 3000);
		assertEquals(2, shown(contacts));

		assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH)));
		Intent search = shadowOf(main).getNextStartedActivity();
		assertEquals(HSearchACT.class.getName(), search.getComponent().getClassName());
	}

	@Test
	public void backFollowsTheBackKeySetting() throws Exception
	{
		MainFlow.fresh();
		HMainACT main = MainFlow.loggedIn();
		assertEquals(1, HStartUpACT.boundService.getAccount().getStatus().getCode());

		// default: leave and stay online, the frame only goes to the back
		Host.pressBack(main);
		assertFalse(main.isFinishing());
		assertFalse(HBaseACT.needSetup);
		assertEquals(1, HStartUpACT.boundService.getAccount().getStatus().getCode());

		// from another tab as well, now set to leave and go offline
		select(main, R.id.b3);
		SettingsStore.saveBackMode(0, app);
		Host.pressBack(main);
		assertTrue(main.isFinishing());
		assertEquals(0, HStartUpACT.boundService.getAccount().getStatus().getCode());
	}
}
