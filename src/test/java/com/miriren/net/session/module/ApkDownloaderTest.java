package com.miriren.net.session.module;

import static com.miriren.net.session.module.tools.ToolsFlow.row;
import static com.miriren.net.session.module.tools.ToolsFlow.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.database.Cursor;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.miriren.contacts.R;
import com.miriren.net.db.NetDatabaseHelper;
import com.miriren.net.session.module.tools.HAllModulesACT;
import com.miriren.net.session.module.tools.HAllToolsACT;
import com.miriren.net.session.module.tools.HToolsACT;
import com.miriren.net.session.module.tools.ToolsFlow;
import com.miriren.stubs.Backend;
import com.miriren.stubs.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The ranged download's failure paths, for a download started from the module list with the
 * downloads tab loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkDownloaderTest {

	@Test
	public void aFailedChunkIsRetriedAndAfterThreeFailuresItsDownloadStops() throws Exception {
		Backend backend = ToolsFlow.fresh();
		Backend.Module torch = backend.addModule("0", "手电筒", "照亮黑暗", "com.example.torch", 30000);
		int length = backend.moduleFiles.get(torch.pu).length;
		int block = length / 3 + 1;
		backend.failures.put(block, 1);
		backend.failures.put(2 * block, 3);
		String url = "http://127.0.0.1:" + backend.port + "/module/" + torch.pu;

		startDownload(backend);
		Host.waitFor(() -> ranged(backend, 2 * block) == 3 && position(url, 2) == 2 * block, 20000);
		// the second chunk, failed once, was fetched again; the third gave up after three tries
		assertEquals(2, ranged(backend, block));
		assertEquals(Arrays.asList(block, 2 * block, 2 * block), positions(url));
		Thread.sleep(2500);
		assertEquals(3, ranged(backend, 2 * block));
		assertEquals(2, ranged(backend, block));
		// still a download in progress, resumable from its blocks
		assertEquals("2|" + length, state(torch.uid));
	}

	@Test
	public void anInterruptedDownloadShowsItsProgressAndResumesWhereItStopped() throws Exception {
		Backend backend = ToolsFlow.fresh();
		Backend.Module torch = backend.addModule("0", "手电筒", "照亮黑暗", "com.example.torch", 30000);
		byte[] apk = backend.moduleFiles.get(torch.pu);
		int block = apk.length / 3 + 1;
		backend.cuts.put(block, 5000);
		String url = "http://127.0.0.1:" + backend.port + "/module/" + torch.pu;

		HToolsACT tools = startDownload(backend);
		Host.waitFor(() -> position(url, 1) == block && position(url, 3) == apk.length && position(url, 2) == block + 5000, 20000);
		assertEquals(Arrays.asList(block, block + 5000, apk.length), positions(url));

		// the downloads tab of the same session: a progress row with what is on the card
		ListView downloads = (ListView) tools.findViewById(R.id.tools_list);
		assertEquals(1, downloads.getAdapter().getCount());
		ProgressBar bar = (ProgressBar) row(downloads, 0).findViewById(R.id.down_n_a_downloadbar);
		assertNotNull(bar);
		assertEquals(apk.length, bar.getMax());
		assertEquals(apk.length - block + 5000, bar.getProgress());
		int before = backend.moduleRequests.size();
		tap(downloads, 0);
		Host.waitFor(() -> "1".equals(state(torch.uid).split("\\|")[0]), 15000);
		assertArrayEquals(apk, Files.readAllBytes(Paths.get(ToolsFlow.MODULE_DIR + torch.pu)));
		List<String> resumed = new ArrayList<String>(backend.moduleRequests.subList(before, backend.moduleRequests.size()));
		// only the missing part of the second chunk was fetched again
		assertEquals(torch.pu + " bytes=0-" + (apk.length - 1), resumed.get(0));
		assertEquals(1, resumed.stream().filter(r -> r.equals(torch.pu + " bytes=" + (block + 5000) + "-" + (2 * block - 1))).count());
		assertEquals(0, resumed.stream().filter(r -> r.startsWith(torch.pu + " bytes=" + block + "-")).count());
		assertEquals(0, positions(url).size());
		Host.settle();
		assertNotNull(row(downloads, 0).findViewById(R.id.down_f_a_state));
		// the finished last chunk is asked for again past the file's end (416, tried three
		// times): let those tries end before the next test
		Host.waitFor(() -> ranged(backend, apk.length) == 3, 6000);
	}

	@Test
	public void aDownloadThatIsNoPackageIsStillRecordedAsDone() throws Exception {
		Backend backend = ToolsFlow.fresh();
		Backend.Module torch = backend.addModule("0", "手电筒", "照亮黑暗", "com.example.torch", 30000);
		byte[] broken = new byte[backend.moduleFiles.get(torch.pu).length];
		backend.moduleFiles.put(torch.pu, broken);
		String url = "http://127.0.0.1:" + backend.port + "/module/" + torch.pu;

		startDownload(backend);
		Host.waitFor(() -> "1".equals(state(torch.uid).split("\\|")[0]), 15000);
		assertEquals("1|" + broken.length, state(torch.uid));
		assertEquals(0, positions(url).size());
	}

	// from the app's start: the downloads tab, then 全部工具, whose one category opens its module
	// list at once: download its first module
	private static HToolsACT startDownload(Backend backend) throws Exception {
		backend.addModuleType("0", "0", "常用工具", "常用的小工具");
		HToolsACT tools = ToolsFlow.toTools();
		tools.findViewById(R.id.tools_all).performClick();
		HAllToolsACT all = (HAllToolsACT) ToolsFlow.fromTab(tools);
		Host.waitFor(all::isFinishing, 8000);
		HAllModulesACT modules = (HAllModulesACT) ToolsFlow.next(all);
		ListView rows = modules.getListView();
		Host.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1, 8000);
		tap(rows, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		Host.settle();
		return tools;
	}

	private static int ranged(Backend backend, int from) {
		synchronized (backend.moduleRequests) {
			return (int) backend.moduleRequests.stream().filter(r -> r.contains(" bytes=" + from + "-")).count();
		}
	}

	private static List<Integer> positions(String url) {
		List<Integer> list = new ArrayList<Integer>();
		try (Cursor c = new NetDatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
				.rawQuery("select position from filedown where downpath=? order by threadid", new String[] { url })) {
			while (c.moveToNext()) {
				list.add(c.getInt(0));
			}
		}
		return list;
	}

	private static int position(String url, int chunk) {
		List<Integer> list = positions(url);
		return list.size() < chunk ? -1 : list.get(chunk - 1);
	}

	// install state and size of a module's row
	private static String state(String uid) {
		try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(HModulesProvider.CONTENT_URI,
				new String[] { "install", "size" }, "uid=?", new String[] { uid }, null)) {
			return c.moveToFirst() ? c.getString(0) + "|" + c.getString(1) : "";
		}
	}
}
