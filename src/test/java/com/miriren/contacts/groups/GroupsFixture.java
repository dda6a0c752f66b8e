package com.miriren.contacts.groups;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;

import com.miriren.android.group.ContactGroupStore;
import com.miriren.contacts.R;
import com.miriren.contacts.main.HMainACT;
import com.miriren.stubs.Host;

import org.robolectric.RuntimeEnvironment;

/**
 * The app started as for a returning user (disclaimer accepted before) on a phone with three
 * contacts; 家人 holds 张三 and 李四, 同事 holds 王五, the recent group holds 张三.
 */
final class GroupsFixture {

	static long zhang, li, wang;
	static ContactGroupStore store;
	static HMainACT main;

	static HMainACT start() throws Exception {
		Host.start();
		zhang = Host.addContact("张三", "13800138000");
		li = Host.addContact("李四", "13900139000");
		wang = Host.addContact("王五", "02088886666");
		RuntimeEnvironment.getApplication().getSharedPreferences("miriren_contacts", 0).edit()
				.putBoolean("is_first_disclaimer", false).commit();
		store = new ContactGroupStore(RuntimeEnvironment.getApplication());
		store.addNumbers(ids(zhang), RuntimeEnvironment.getApplication().getString(R.string.Recent_group));
		store.addGroup("家人");
		store.addNumbers(ids(zhang, li), "家人");
		store.addGroup("同事");
		store.addNumbers(ids(wang), "同事");
		final Activity start = Host.launch().get();
		Host.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null, 5000);
		main = (HMainACT) Host.follow(start).get();
		return main;
	}

	/** Taps the groups tab (tab 3) of the main frame. */
	static HgroupExpandList groupsTab() {
		main.findViewById(R.id.b3).performClick();
		Host.settle();
		return (HgroupExpandList) main.getLocalActivityManager().getActivity("groups");
	}

	static String[] ids(long... contacts) {
		String[] s = new String[contacts.length];
		for (int i = 0; i < s.length; i++) {
			s[i] = String.valueOf(contacts[i]);
		}
		return s;
	}

	/** The row at a flat position of the list, laid out. */
	static View row(ExpandableListView list, int flat) {
		Host.settle();
		if (flat < list.getFirstVisiblePosition() || flat > list.getLastVisiblePosition()) {
			list.setSelection(flat);
			Host.settle();
		}
		return list.getChildAt(flat - list.getFirstVisiblePosition());
	}

	/** Taps a group row as the list does. */
	static void tapGroup(ExpandableListView list, int group) {
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
		list.performItemClick(row(list, flat), flat, group);
		Host.settle();
	}

	/** The member row of a group, which must be open. */
	static View member(ExpandableListView list, int group, int child) {
		return row(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)));
	}

	/** The text of a group row. */
	static String groupText(ExpandableListView list, int group) {
		return ((android.widget.TextView) row(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)))
				.findViewById(R.id.group_name)).getText().toString();
	}

	/** The next screen a screen (or a tab of the main frame) started. */
	static android.content.Intent started(Activity a) {
		android.content.Intent i = shadowOf(a).getNextStartedActivity();
		if (i == null && a.getParent() != null) {
			i = shadowOf(a.getParent()).getNextStartedActivity();
		}
		return i != null ? i : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Taps an item of the list dialog shown last. */
	static void choose(int item) {
		((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView()
				.performItemClick(null, item, item);
		Host.settle();
	}

	/** Long-presses a group row of the tab and taps its first choice (edit members). */
	static HGroupEditACT editMembers(HgroupExpandList tab, int group) throws Exception {
		ExpandableListView list = tab.expandableList;
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, flat), flat, group);
		Host.settle();
		choose(0);
		return (HGroupEditACT) Host.follow(tab).get();
	}

	/** The text of the toast shown last. */
	static String toast() {
		return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
	}

	/** The row button of a group. */
	static View groupButton(ExpandableListView list, int group) {
		return row(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)))
				.findViewById(R.id.menustate);
	}
}
