package com.miriren.net.session.module.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.miriren.contacts.R;
import com.miriren.contacts.loading.HStartUpACT;
import com.miriren.contacts.main.HMainACT;
import com.miriren.net.db.NetDatabaseHelper;
import com.miriren.net.session.module.ApkDownloader;
import com.miriren.net.session.module.ModuleStore;
import com.miriren.stubs.Backend;
import com.miriren.stubs.Host;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/**
 * Steps the tools tests share: a phone past its first run with no module files, the app started
 * to its tools tab, the next screen, the rows of a list.
 */
public final class ToolsFlow {

	public static final String MODULE_DIR = "/sdcard/miriren/module/";
	public static final String ICON_DIR = "/sdcard/miriren/moduleIcon/";

	private ToolsFlow() {
	}

	/** Clears the statics a start and the module code depend on and the module files; returns the empty backend. */
	public static Backend fresh() throws Exception {
		Backend backend = Host.start();
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("miriren_contacts", 0).edit().putBoolean("is_first_disclaimer", false)
				.putInt("is_first", 0).commit();
		// the module code's process statics, kept from an earlier test's application
		HToolsACT.context = null;
		ApkDownloader.handler = null;
		ReflectionHelpers.setStaticField(ApkDownloader.class, "tasks", null);
		ReflectionHelpers.setStaticField(ModuleStore.class, "dbHelper", new NetDatabaseHelper(app));
		for (String dir : new String[] { MODULE_DIR, ICON_DIR }) {
			File[] files = new File(dir).listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				files[i].delete();
			}
		}
		return backend;
	}

	/** The main frame toMain reached. */
	public static ActivityController<? extends Activity> main;

	/** Launches the app; returns the main frame it opens. */
	public static HMainACT toMain() throws Exception {
		HStartUpACT start = (HStartUpACT) Host.launch().get();
		Host.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null, 8000);
		Host.settle();
		main = Host.follow(start);
		HMainACT main = (HMainACT) ToolsFlow.main.get();
		Host.waitFor(() -> main.getLocalActivityManager().getCurrentActivity() != null, 3000);
		return main;
	}

	/** From the app's start: the tools tab (the fifth), once its list has loaded. */
	public static HToolsACT toTools() throws Exception {
		HMainACT main = toMain();
		main.findViewById(R.id.b4).performClick();
		Host.waitFor(() -> main.getLocalActivityManager().getActivity("tools") != null, 3000);
		HToolsACT tools = (HToolsACT) main.getLocalActivityManager().getActivity("tools");
		Host.waitFor(() -> !tools.progressDialog.isShowing(), 8000);
		return tools;
	}

	/** The screen a tab opened, shown over the main frame, which goes to the background as on the phone. */
	public static Activity fromTab(Activity tab) throws Exception {
		Activity next = next(tab);
		main.pause();
		return next;
	}

	public static Activity next(Activity from) throws Exception {
		Host.settle();
		ActivityController<? extends Activity> c = Host.follow(from);
		return c == null ? null : c.get();
	}

	/** Row i of a list as its adapter draws it. */
	public static View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Taps row i of a list. */
	public static void tap(ListView list, int i) {
		list.performItemClick(row(list, i), i, list.getAdapter().getItemId(i));
		Host.settle();
	}
}
