package com.miriren.contacts.groups;

import static com.miriren.contacts.groups.GroupsFixture.choose;
import static com.miriren.contacts.groups.GroupsFixture.ids;
import static com.miriren.contacts.groups.GroupsFixture.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.Spinner;

import com.miriren.contacts.R;
import com.miriren.stubs.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;

/** Member edit, opened from the groups tab's group menu on 家人 (张三, 李四); 同事 holds 王五. */
@RunWith(RobolectricTestRunner.class)
public class HGroupEditACTTest {

	private static void check(HGroupEditACT edit, int row) {
		ListView members = (ListView) edit.findViewById(R.id.group_member_list);
		Host.settle();
		members.getChildAt(row).findViewById(R.id.member_check).performClick();
	}

	// picks a target group, then a way in the transfer dialog, and waits for the thread's message
	private static void transfer(HGroupEditACT edit, int target, int way) throws Exception {
		ShadowToast.reset();
		((Spinner) edit.findViewById(R.id.group_spinner)).setSelection(target);
		Host.settle();
		choose(way);
		Host.waitFor(() -> toast() != null, 3000);
	}

	@Test
	public void checkedMembersAreTransferredTheChosenWayAndTheGroupRenamed() throws Exception {
		GroupsFixture.start();
		HGroupEditACT edit = GroupsFixture.editMembers(GroupsFixture.groupsTab(), 1);
		ListView members = (ListView) edit.findViewById(R.id.group_member_list);
		Spinner spinner = (Spinner) edit.findViewById(R.id.group_spinner);
		assertEquals(2, members.getCount());
		assertEquals("家人", spinner.getItemAtPosition(0));
		assertEquals("同事", spinner.getItemAtPosition(2));

		// add, not keeping them in the old group
		check(edit, 1);
		transfer(edit, 2, 1);
		assertEquals("处理完成", toast());
		assertEquals(new HashSet<String>(Arrays.asList(ids(GroupsFixture.wang, GroupsFixture.li))),
				new HashSet<String>(Arrays.asList(GroupsFixture.store.getNumbersByGroup("同事"))));
		assertArrayEquals(ids(GroupsFixture.zhang), GroupsFixture.store.getNumbersByGroup("家人"));
		assertEquals(1, members.getCount());
		assertEquals(0, spinner.getSelectedItemPosition());
		assertNull(edit.progressDialog);

		// overwrite, keeping them in the old group
		check(edit, 0);
		transfer(edit, 2, 2);
		assertEquals("处理完成", toast());
		assertArrayEquals(ids(GroupsFixture.zhang), GroupsFixture.store.getNumbersByGroup("同事"));
		assertArrayEquals(ids(GroupsFixture.zhang), GroupsFixture.store.getNumbersByGroup("家人"));

		// cancel
		check(edit, 0);
		transfer(edit, 1, 4);
		assertEquals("已取消转移", toast());
		assertEquals(0, spinner.getSelectedItemPosition());
		assertArrayEquals(ids(GroupsFixture.zhang), GroupsFixture.store.getNumbersByGroup("最近分组"));

		// rename; the screen then works on the group under its new name
		edit.findViewById(R.id.group_rename).performClick();
		AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
		edit.renameEdit.setText("亲人");
		rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
		assertEquals("亲人  编辑", edit.getTitle().toString());
		assertArrayEquals(ids(GroupsFixture.zhang), GroupsFixture.store.getNumbersByGroup("亲人"));
		// 张三 is still checked from the cancelled transfer
		transfer(edit, 1, 0);
		assertArrayEquals(ids(GroupsFixture.zhang), GroupsFixture.store.getNumbersByGroup("最近分组"));
		assertNull(GroupsFixture.store.getNumbersByGroup("亲人"));
		assertEquals(0, members.getCount());
	}

	@Test
	public void transferIsRefusedForAnEmptyGroupOrNoCheckedMember() throws Exception {
		GroupsFixture.start();
		HgroupExpandList tab = GroupsFixture.groupsTab();
		HGroupEditACT edit = GroupsFixture.editMembers(tab, 1);
		Spinner spinner = (Spinner) edit.findViewById(R.id.group_spinner);
		Host.settle();
		spinner.setSelection(2);
		Host.settle();
		assertEquals("还没有选择成员，请先选择", toast());
		assertEquals(0, spinner.getSelectedItemPosition());
		assertTrue(GroupsFixture.store.getNumbersByGroup("同事").length == 1);

		// the recent group emptied: its target spinner does not open
		GroupsFixture.store.clearGroupNumbers("最近分组");
		edit = GroupsFixture.editMembers(tab, 0);
		spinner = (Spinner) edit.findViewById(R.id.group_spinner);
		Host.settle();
		long now = SystemClock.uptimeMillis();
		spinner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		spinner.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 5, 5, 0));
		Host.settle();
		assertEquals("当前最近分组组没有成员，无法转移", toast());
		assertEquals(false, ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(spinner, "mPopup"), "isShowing"));
	}
}
