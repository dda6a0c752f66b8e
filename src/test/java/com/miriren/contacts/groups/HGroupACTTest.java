package com.miriren.contacts.groups;

import static com.miriren.contacts.groups.GroupsFixture.choose;
import static com.miriren.contacts.groups.GroupsFixture.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.miriren.contacts.R;
import com.miriren.stubs.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The group list. Nothing in the app starts HGroupACT (no menu, button or intent names it), so
 * it is built directly once the app has started: 最近分组 (张三), 家人 (张三, 李四), 同事 (王五).
 */
@RunWith(RobolectricTestRunner.class)
public class HGroupACTTest {

	private static View row(ListView list, int position) {
		Host.settle();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static String rowText(ListView list, int position) {
		View row = row(list, position);
		return ((TextView) row.findViewById(R.id.group_name)).getText() + " "
				+ ((TextView) row.findViewById(R.id.group_members)).getText();
	}

	private static void longPress(ListView list, int position, int choice) {
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, position);
		Host.settle();
		choose(choice);
	}

	private static void name(String name) {
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.group_name_edit)).setText(name);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
	}

	private static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.confirmyes).performClick();
		Host.settle();
	}

	private static HGroupACT groupList() throws Exception {
		GroupsFixture.start();
		HGroupACT.functionStyle = 0;
		return Robolectric.buildActivity(HGroupACT.class).setup().get();
	}

	@Test
	public void groupListAddsRenamesDeletesAndOpensAGroup() throws Exception {
		HGroupACT groups = groupList();
		ListView list = (ListView) groups.findViewById(R.id.group_list);
		assertEquals("家人  (2个) 张三、李四、", rowText(list, 1));

		groups.findViewById(R.id.group_add).performClick();
		name("朋友");
		assertEquals("添加成功", toast());
		assertEquals("朋友  (0个) ", rowText(list, 3));

		// rename by long-press, then by the row icon
		longPress(list, 1, 0);
		assertEquals("家人", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.group_name_edit)).getText().toString());
		name("亲戚");
		assertEquals("亲戚  (2个) 张三、李四、", rowText(list, 1));
		groups.findViewById(R.id.group_rename).performClick();
		row(list, 1).findViewById(R.id.menustate).performClick();
		assertEquals("亲戚", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.group_name_edit)).getText().toString());
		name("亲人");
		assertEquals("亲人  (2个) 张三、李四、", rowText(list, 1));

		// delete by the row icon, then by long-press
		groups.findViewById(R.id.group_delete).performClick();
		row(list, 2).findViewById(R.id.menustate).performClick();
		confirm();
		assertEquals(Arrays.asList("最近分组", "亲人", "朋友"), Arrays.asList(GroupsFixture.store.getAllNames()));
		assertEquals(3, list.getChildCount());
		assertEquals("朋友  (0个) ", rowText(list, 2));
		longPress(list, 2, 1);
		assertEquals(Arrays.asList("最近分组", "亲人"), Arrays.asList(GroupsFixture.store.getAllNames()));
		assertEquals(2, list.getChildCount());
		assertEquals("亲人  (2个) 张三、李四、", rowText(list, 1));

		// a tap opens the group
		list.performItemClick(row(list, 1), 1, 1);
		HgroupExpandList expand = (HgroupExpandList) Host.follow(groups).get();
		assertEquals("亲人", expand.getIntent().getStringExtra("groupname"));
		assertTrue(expand.expandableList.isGroupExpanded(1));
	}

	@Test
	public void fixedGroupIsNeitherRenamedNorDeletedAndNamesMustBeNew() throws Exception {
		HGroupACT groups = groupList();
		ListView list = (ListView) groups.findViewById(R.id.group_list);
		longPress(list, 0, 0);
		assertEquals("最近分组是固定分组，不能重命名", toast());
		longPress(list, 0, 1);
		groups.findViewById(R.id.group_rename).performClick();
		row(list, 0).findViewById(R.id.menustate).performClick();
		assertTrue(ShadowToast.showedToast("最近分组是固定分组，不能重命名"));
		groups.findViewById(R.id.group_delete).performClick();
		row(list, 0).findViewById(R.id.menustate).performClick();
		confirm();
		assertEquals(Arrays.asList("最近分组", "家人", "同事"), Arrays.asList(GroupsFixture.store.getAllNames()));
		assertEquals("最近分组  (1个) 张三、", rowText(list, 0));

		groups.findViewById(R.id.group_add).performClick();
		name("同事");
		assertEquals("该组名已存在，请重新命名", toast());
		longPress(list, 1, 0);
		name("同事");
		assertEquals("该组名已存在，请重新命名", toast());
		assertEquals(Arrays.asList("最近分组", "家人", "同事"), Arrays.asList(GroupsFixture.store.getAllNames()));
		groups.findViewById(R.id.group_sms).performClick();
		row(list, 1).findViewById(R.id.menustate).performClick();
		assertEquals("正在准备群发…", toast());
	}
}
