package com.miriren.contacts.groups;

import static com.miriren.contacts.groups.GroupsFixture.choose;
import static com.miriren.contacts.groups.GroupsFixture.groupButton;
import static com.miriren.contacts.groups.GroupsFixture.groupText;
import static com.miriren.contacts.groups.GroupsFixture.member;
import static com.miriren.contacts.groups.GroupsFixture.started;
import static com.miriren.contacts.groups.GroupsFixture.tapGroup;
import static com.miriren.contacts.groups.GroupsFixture.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.miriren.contacts.R;
import com.miriren.contacts.contactlist.HContactDetailACT;
import com.miriren.contacts.setting.SettingsStore;
import com.miriren.stubs.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The groups tab: groups 0 最近分组 (张三), 1 家人 (张三, 李四), 2 同事 (王五). */
@RunWith(RobolectricTestRunner.class)
public class HgroupExpandListTest {

	private static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	private static void confirm() {
		dialog().findViewById(R.id.confirmyes).performClick();
		Host.settle();
	}

	// types a name into the new / rename dialog and confirms it
	private static void name(String name) {
		AlertDialog d = (AlertDialog) dialog();
		((EditText) d.findViewById(R.id.group_name_edit)).setText(name);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
	}

	// types a name into the save-as dialog and confirms it
	private static void saveAs(HgroupExpandList tab, String name) {
		tab.findViewById(R.id.group_saveas).performClick();
		Host.settle();
		((EditText) dialog().findViewById(R.id.group_save_name)).setText(name);
		dialog().findViewById(R.id.yestosave).performClick();
		Host.settle();
	}

	@Test
	public void tabListsGroupsWithMembersAndAMemberOpensItsDetail() throws Exception {
		GroupsFixture.start();
		HgroupExpandList tab = GroupsFixture.groupsTab();
		ExpandableListView list = tab.expandableList;
		assertEquals("最近分组  (1)", groupText(list, 0));
		assertEquals("家人  (2)", groupText(list, 1));
		assertEquals("同事  (1)", groupText(list, 2));
		tapGroup(list, 1);
		assertTrue(list.isGroupExpanded(1));
		assertEquals("李四", ((TextView) member(list, 1, 1).findViewById(R.id.name)).getText().toString());

		member(list, 1, 1).performClick();
		Activity detail = Host.follow(tab).get();
		assertTrue(detail instanceof HContactDetailACT);
		assertEquals(GroupsFixture.li, detail.getIntent().getIntExtra("contactid", 0));
		// the detail's group line opens the groups screen on the contact's group
		detail.findViewById(R.id.in_group_content_text).performClick();
		HgroupExpandList opened = (HgroupExpandList) Host.follow(detail).get();
		assertTrue(opened.expandableList.isGroupExpanded(1));
		assertFalse(opened.expandableList.isGroupExpanded(0));
	}

	@Test
	public void memberIconCallsOrRemovesAfterAConfirmByMode() throws Exception {
		GroupsFixture.start();
		HgroupExpandList tab = GroupsFixture.groupsTab();
		ExpandableListView list = tab.expandableList;
		tapGroup(list, 1);
		member(list, 1, 0).findViewById(R.id.call).performClick();
		Intent call = started(tab);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertTrue(call.getDataString().endsWith("13800138000"));

		// delete mode: the icon asks, then takes 李四 out of 家人 only
		tab.findViewById(R.id.group_delete).performClick();
		member(list, 1, 1).findViewById(R.id.call).performClick();
		Host.settle();
		assertEquals("确定删除李四吗？", dialog().getWindow().getAttributes().getTitle().toString());
		confirm();
		assertArrayEquals(GroupsFixture.ids(GroupsFixture.zhang), GroupsFixture.store.getNumbersByGroup("家人"));
		assertEquals("家人  (1)", groupText(list, 1));
		assertEquals("同事  (1)", groupText(list, 2));
		assertNull(started(tab));
	}

	@Test
	public void groupButtonDeletesRenamesOrTextsTheGroupByMode() throws Exception {
		GroupsFixture.start();
		HgroupExpandList tab = GroupsFixture.groupsTab();
		ExpandableListView list = tab.expandableList;
		tab.findViewById(R.id.group_sms).performClick();
		groupButton(list, 1).performClick();
		Intent sms = started(tab);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13800138000;13900139000", sms.getDataString());

		tab.findViewById(R.id.group_rename).performClick();
		assertEquals("重命名", ((Button) groupButton(list, 1)).getText().toString());
		groupButton(list, 1).performClick();
		Host.settle();
		assertEquals("家人", ((EditText) dialog().findViewById(R.id.group_name_edit)).getText().toString());
		name("亲人");
		assertEquals("亲人  (2)", groupText(list, 1));

		tab.findViewById(R.id.group_delete).performClick();
		assertEquals("删除", ((Button) groupButton(list, 1)).getText().toString());
		groupButton(list, 1).performClick();
		Host.settle();
		// the list redraws before the confirm: the group picked is still the one deleted
		tab.adapter.notifyDataSetChanged();
		Host.settle();
		confirm();
		assertEquals(Arrays.asList("最近分组", "同事"), Arrays.asList(GroupsFixture.store.getAllNames()));
		assertEquals("同事  (1)", groupText(list, 1));
		// its members stay in the other groups
		assertArrayEquals(GroupsFixture.ids(GroupsFixture.zhang), GroupsFixture.store.getNumbersByGroup("最近分组"));
	}

	@Test
	public void recentGroupIsOnlyClearedAndNeverRenamed() throws Exception {
		GroupsFixture.start();
		HgroupExpandList tab = GroupsFixture.groupsTab();
		ExpandableListView list = tab.expandableList;
		tab.findViewById(R.id.group_rename).performClick();
		assertEquals("", ((Button) groupButton(list, 0)).getText().toString());
		Dialog before = dialog();
		groupButton(list, 0).performClick();
		Host.settle();
		assertTrue(dialog() == before);

		tab.findViewById(R.id.group_delete).performClick();
		assertEquals("清空", ((Button) groupButton(list, 0)).getText().toString());
		groupButton(list, 0).performClick();
		Host.settle();
		assertEquals("确定清空最近分组组吗？", dialog().getWindow().getAttributes().getTitle().toString());
		confirm();
		assertEquals(Arrays.asList("最近分组", "家人", "同事"), Arrays.asList(GroupsFixture.store.getAllNames()));
		assertEquals("最近分组  (0)", groupText(list, 0));
		assertEquals("家人  (2)", groupText(list, 1));
	}

	@Test
	public void newSaveAsAndRenameRefuseEmptyOrDuplicateNames() throws Exception {
		GroupsFixture.start();
		HgroupExpandList tab = GroupsFixture.groupsTab();
		ExpandableListView list = tab.expandableList;
		tab.findViewById(R.id.group_new).performClick();
		name("  ");
		assertEquals("组名不能为空", toast());
		tab.findViewById(R.id.group_new).performClick();
		name("同事");
		assertEquals("该组名已存在，请重新命名", toast());
		assertEquals(3, GroupsFixture.store.getAllNames().length);
		tab.findViewById(R.id.group_new).performClick();
		name("朋友");
		assertEquals("朋友  (0)", groupText(list, 3));

		// save as: the recent group's members under a new name
		saveAs(tab, "");
		assertEquals("组名不能为空", toast());
		assertTrue(dialog().isShowing());
		dialog().findViewById(R.id.notosave).performClick();
		saveAs(tab, "家人");
		assertEquals("该组名已存在，请重新命名", toast());
		assertEquals(4, GroupsFixture.store.getAllNames().length);
		saveAs(tab, "常用");
		assertEquals("常用  (1)", groupText(list, 4));
		assertArrayEquals(GroupsFixture.ids(GroupsFixture.zhang), GroupsFixture.store.getNumbersByGroup("常用"));

		tab.findViewById(R.id.group_rename).performClick();
		groupButton(list, 1).performClick();
		name("");
		assertEquals("组名不能为空", toast());
		groupButton(list, 1).performClick();
		name("同事");
		assertEquals("该组名已存在，请重新命名", toast());
		assertEquals("家人  (2)", groupText(list, 1));
		assertEquals("同事  (1)", groupText(list, 2));
	}

	@Test
	public void memberMenuDialsTextsOrIpDialsAChosenNumber() throws Exception {
		GroupsFixture.start();
		HgroupExpandList tab = GroupsFixture.groupsTab();
		ExpandableListView list = tab.expandableList;
		tapGroup(list, 1);
		member(list, 1, 1).performLongClick();
		Host.settle();
		choose(0);
		choose(0);
		Intent call = started(tab);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900139000", call.getDataString());

		member(list, 1, 1).performLongClick();
		Host.settle();
		choose(1);
		choose(0);
		Intent sms = started(tab);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("sms:13900139000", sms.getDataString());

		member(list, 1, 1).performLongClick();
		Host.settle();
		choose(2);
		choose(0);
		Intent ip = started(tab);
		assertEquals(Intent.ACTION_CALL, ip.getAction());
		assertEquals("tel:" + SettingsStore.getIpsArray(tab)[0] + "13900139000", ip.getDataString());
	}

	@Test
	public void groupMenuEditsOrDeletesTheMembers() throws Exception {
		GroupsFixture.start();
		HgroupExpandList tab = GroupsFixture.groupsTab();
		ExpandableListView list = tab.expandableList;
		list.getOnItemLongClickListener().onItemLongClick(list, GroupsFixture.row(list, 1), 1, 1);
		Host.settle();
		choose(0);
		Intent edit = started(tab);
		assertEquals(HGroupEditACT.class.getName(), edit.getComponent().getClassName());
		assertEquals("家人", edit.getStringExtra("groupname"));

		// deleting the members leaves an empty group, whose menu then deletes it
		list.getOnItemLongClickListener().onItemLongClick(list, GroupsFixture.row(list, 1), 1, 1);
		Host.settle();
		choose(1);
		assertEquals("家人  (0)", groupText(list, 1));
		list.getOnItemLongClickListener().onItemLongClick(list, GroupsFixture.row(list, 1), 1, 1);
		Host.settle();
		choose(1);
		confirm();
		assertEquals(Arrays.asList("最近分组", "同事"), Arrays.asList(GroupsFixture.store.getAllNames()));
	}

	@Test
	public void leavingTheTabRedrawsItOnReturn() throws Exception {
		GroupsFixture.start();
		HgroupExpandList tab = GroupsFixture.groupsTab();
		ExpandableListView list = tab.expandableList;
		tab.findViewById(R.id.group_delete).performClick();
		assertEquals("删除", ((Button) groupButton(list, 1)).getText().toString());
		GroupsFixture.main.findViewById(R.id.b1).performClick();
		Host.settle();
		// meanwhile another screen puts 王五 into 家人
		GroupsFixture.store.addMissingNumbers(GroupsFixture.ids(GroupsFixture.wang), "家人");
		GroupsFixture.groupsTab();
		assertEquals("家人  (3)", groupText(list, 1));
		assertEquals("", ((Button) groupButton(list, 1)).getText().toString());
		assertEquals(1, tab.childMode);
	}
}
