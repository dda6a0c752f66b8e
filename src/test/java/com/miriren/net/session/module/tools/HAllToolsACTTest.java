package com.miriren.net.session.module.tools;

import static com.miriren.net.session.module.tools.ToolsFlow.row;
import static com.miriren.net.session.module.tools.ToolsFlow.tap;
import static com.miriren.net.session.module.tools.ToolsFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.miriren.contacts.R;
import com.miriren.net.session.module.HModulesProvider;
import com.miriren.stubs.Backend;
import com.miriren.stubs.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HAllToolsACTTest {

	@Test
	public void catalogShowsCategoriesExpandsOneAndListsAModulesCategory() throws Exception {
		Backend backend = ToolsFlow.fresh();
		backend.addModuleType("1", "0", "系统工具", "清理与管理");
		backend.addModuleType("2", "0", "生活助手", "天气与出行");
		backend.addModuleType("11", "1", "清理", "清理缓存");
		backend.addModuleType("12", "1", "备份", "备份资料");
		backend.addModuleType("13", "1", "省电", "省电管理");
		Backend.Module clean = backend.addModule("11", "清理大师", "一键清理缓存", "com.example.clean", 20000);
		Backend.Module junk = backend.addModule("11", "垃圾清理", "清理垃圾文件", "com.example.junk", 9000);
		junk.et = "2";

		HToolsACT tools = ToolsFlow.toTools();
		tools.findViewById(R.id.tools_all).performClick();
		HAllToolsACT all = (HAllToolsACT) ToolsFlow.fromTab(tools);
		ListView list = all.getListView();
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 8000);
		// the top categories with their icons, names, descriptions and module counts
		assertEquals(2, list.getAdapter().getCount());
		View first = row(list, 0);
		assertEquals("系统工具", text(first, R.id.name));
		assertEquals("清理与管理", text(first, R.id.info));
		assertEquals("0个应用", text(first, R.id.state));
		assertNotNull(((ImageView) first.findViewById(R.id.icon)).getDrawable());
		assertEquals("生活助手", text(row(list, 1), R.id.name));
		assertNotNull(((ImageView) row(list, 1).findViewById(R.id.icon)).getDrawable());

		// a category with sub-categories expands in place
		Object topAdapter = list.getAdapter();
		tap(list, 0);
		Host.waitFor(() -> list.getAdapter() != topAdapter, 5000);
		assertEquals(3, list.getAdapter().getCount());
		View child = row(list, 0);
		assertEquals("清理", text(child, R.id.name));
		assertEquals("2个应用", text(child, R.id.state));
		assertNotNull(((ImageView) child.findViewById(R.id.icon)).getDrawable());
		assertEquals("省电", text(row(list, 2), R.id.name));

		// one without opens its modules
		tap(list, 0);
		assertTrue(all.isFinishing());
		Host.settle();
		ActivityController<? extends android.app.Activity> controller = Host.follow(all);
		HAllModulesACT modules = (HAllModulesACT) controller.get();
		assertEquals("11", modules.getIntent().getStringExtra("ID"));
		ListView rows = modules.getListView();
		Host.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2, 8000);
		View r = row(rows, 0);
		assertEquals("清理大师", text(r, R.id.name));
		assertEquals("一键清理缓存", text(r, R.id.info));
		assertEquals(clean.fs + "KB", text(r, R.id.state));
		assertEquals("未安装", text(r, R.id.isinstall));
		assertEquals(4f, ((RatingBar) r.findViewById(R.id.app_rating)).getRating(), 0.01);
		assertNotNull(((ImageView) r.findViewById(R.id.icon)).getDrawable());
		assertEquals(2f, ((RatingBar) row(rows, 1).findViewById(R.id.app_rating)).getRating(), 0.01);

		// a module not installed: its info with a download button
		tap(rows, 0);
		AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(info.isShowing());
		assertEquals("清理大师", text(info.getWindow().getDecorView(), R.id.appname));
		assertEquals("大小：" + clean.fs + "KB", text(info.getWindow().getDecorView(), R.id.appsize));
		assertEquals("下载", text(info.getWindow().getDecorView(), R.id.yes));
		info.findViewById(R.id.no).performClick();

		// an installed module with an update: marked so, and a tap offers the update (the app
		// reads the update flag but nothing in it writes one: the row is marked here)
		ContentValues v = new ContentValues();
		v.put("install", "1");
		v.put("needup", "1");
		modules.getContentResolver().update(HModulesProvider.CONTENT_URI, v, "uid=?", new String[] { junk.uid });
		// and one with no rating shows none
		ContentValues unrated = new ContentValues();
		unrated.putNull("et");
		modules.getContentResolver().update(HModulesProvider.CONTENT_URI, unrated, "uid=?", new String[] { clean.uid });
		Object moduleAdapter = rows.getAdapter();
		controller.pause().resume();
		Host.waitFor(() -> rows.getAdapter() != moduleAdapter, 8000);
		assertEquals(0f, ((RatingBar) row(rows, 0).findViewById(R.id.app_rating)).getRating(), 0.01);
		assertEquals("可更新", text(row(rows, 1), R.id.isinstall));
		assertEquals("未安装", text(row(rows, 0), R.id.isinstall));
		tap(rows, 1);
		AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(update.isShowing());
		assertEquals("更新垃圾清理？", shadowOf(update).getTitle().toString());
		assertEquals("更新", text(update.getWindow().getDecorView(), R.id.confirmyes));
	}
}
