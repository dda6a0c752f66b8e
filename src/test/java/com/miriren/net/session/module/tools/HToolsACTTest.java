package com.miriren.net.session.module.tools;

import static com.miriren.net.session.module.tools.ToolsFlow.row;
import static com.miriren.net.session.module.tools.ToolsFlow.tap;
import static com.miriren.net.session.module.tools.ToolsFlow.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;

import com.miriren.contacts.R;
import com.miriren.net.session.module.HModulesProvider;
import com.miriren.stubs.Backend;
import com.miriren.stubs.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HToolsACTTest {

	@Test
	public void moduleDownloadsInThreeRangesInstallsAndFollowsItsPackage() throws Exception {
		Backend backend = ToolsFlow.fresh();
		backend.addModuleType("0", "0", "常用工具", "常用的小工具");
		Backend.Module torch = backend.addModule("0", "手电筒", "照亮黑暗", "com.example.torch", 30000);
		byte[] apk = backend.moduleFiles.get(torch.pu);

		HToolsACT tools = ToolsFlow.toTools();
		ListView downloads = (ListView) tools.findViewById(R.id.tools_list);
		assertEquals(1, downloads.getAdapter().getCount());
		assertEquals("手电筒", text(row(downloads, 0), R.id.down_f_a_name));
		// the catalog holds the tools category (0): its module list opens at once
		tools.findViewById(R.id.tools_all).performClick();
		HAllToolsACT all = (HAllToolsACT) ToolsFlow.fromTab(tools);
		Host.waitFor(all::isFinishing, 8000);
		Host.settle();
		ActivityController<? extends android.app.Activity> controller = Host.follow(all);
		HAllModulesACT modules = (HAllModulesACT) controller.get();
		assertEquals("0", modules.getIntent().getStringExtra("ID"));
		ListView rows = modules.getListView();
		Host.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1, 8000);
		tap(rows, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		Host.settle();
		assertEquals("已加入下载列表", ShadowToast.getTextOfLatestToast());

		// queued with a notification that opens the downloads tab
		Application app = RuntimeEnvironment.getApplication();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Host.waitFor(() -> shadowOf(nm).getAllNotifications().size() > 0, 3000);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("正在下载", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("手电筒", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(HToolsACT.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

		// fetched in three ranges, then handed to the installer
		Host.waitFor(() -> installIntent(app) != null, 20000);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(ToolsFlow.MODULE_DIR + torch.pu, install.getData().getPath());
		assertArrayEquals(apk, Files.readAllBytes(Paths.get(ToolsFlow.MODULE_DIR + torch.pu)));
		int block = apk.length / 3 + 1;
		assertEquals(Arrays.asList(torch.pu, torch.pu + " bytes=0-" + (block - 1),
				torch.pu + " bytes=" + block + "-" + (2 * block - 1), torch.pu + " bytes=" + 2 * block + "-" + (3 * block - 1)),
				backend.moduleRequests.subList(backend.moduleRequests.indexOf(torch.pu), backend.moduleRequests.size()));
		assertEquals("1|com.example.torch|" + apk.length, moduleState(torch.uid));
		assertEquals(0, count("select * from filedown"));

		// the installed package shows in the module list, and so does its removal
		assertEquals(torch.uid, Host.installPackage(install));
		Object adapter = rows.getAdapter();
		controller.pause().resume();
		Host.waitFor(() -> rows.getAdapter() != adapter, 8000);
		assertEquals("已安装", text(row(rows, 0), R.id.isinstall));
		Host.removePackage(torch.uid);
		Object installedAdapter = rows.getAdapter();
		controller.pause().resume();
		Host.waitFor(() -> rows.getAdapter() != installedAdapter, 8000);
		assertEquals("未安装", text(row(rows, 0), R.id.isinstall));
	}

	@Test
	public void toolsTabReloadsAfterAFailedLoadAndInstallsAPackageItDownloads() throws Exception {
		Backend backend = ToolsFlow.fresh();
		backend.addModuleType("0", "0", "常用工具", "常用的小工具");
		Backend.Module torch = backend.addModule("0", "手电筒", "照亮黑暗", "com.example.torch", 12000);
		backend.modulesDown = true;

		HToolsACT tools = ToolsFlow.toTools();
		ListView downloads = (ListView) tools.findViewById(R.id.tools_list);
		AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(error.isShowing());
		assertEquals("连接失败", shadowOf(error).getTitle().toString());
		assertEquals("无法连接服务器，是否重试？", shadowOf(error).getMessage().toString());
		assertEquals(View.VISIBLE, tools.findViewById(R.id.tools_empty).getVisibility());
		// retry while the server is still down: the dialog is removed and comes back
		error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.waitFor(() -> ShadowDialog.getLatestDialog() != error && ShadowDialog.getLatestDialog().isShowing(), 8000);
		AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotSame(error, again);
		assertFalse(error.isShowing());
		backend.modulesDown = false;
		again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.waitFor(() -> downloads.getAdapter().getCount() == 1 && !tools.progressDialog.isShowing(), 8000);
		assertFalse(again.isShowing());
		assertEquals(View.GONE, tools.findViewById(R.id.tools_empty).getVisibility());
		View r = row(downloads, 0);
		assertEquals("手电筒", text(r, R.id.down_f_a_name));
		assertEquals("照亮黑暗", text(r, R.id.down_f_a_info));
		assertEquals("未安装", text(r, R.id.down_f_a_state));

		// a package not on the card: asked, downloaded whole, handed to the installer
		tap(downloads, 0);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("手电筒，是否下载？", shadowOf(ask).getTitle().toString());
		ask.findViewById(R.id.confirmyes).performClick();
		Application app = RuntimeEnvironment.getApplication();
		Host.waitFor(() -> installIntent(app) != null, 8000);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(ToolsFlow.MODULE_DIR + torch.pu, install.getData().getPath());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(backend.moduleFiles.get(torch.pu), Files.readAllBytes(Paths.get(ToolsFlow.MODULE_DIR + torch.pu)));
		assertFalse(tools.progressDialog.isShowing());
	}

	// the activity started last if it is an install (a package archive view)
	static Intent installIntent(Application app) {
		Intent i = shadowOf(app).peekNextStartedActivity();
		return i != null && "application/vnd.android.package-archive".equals(i.getType()) ? i : null;
	}

	// install, packageName and size of a module's row
	static String moduleState(String uid) {
		try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(HModulesProvider.CONTENT_URI,
				new String[] { "install", "packageName", "size" }, "uid=?", new String[] { uid }, null)) {
			c.moveToFirst();
			return c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2);
		}
	}

	static int count(String sql) {
		try (Cursor c = new com.miriren.net.db.NetDatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
				.rawQuery(sql, null)) {
			return c.getCount();
		}
	}
}
