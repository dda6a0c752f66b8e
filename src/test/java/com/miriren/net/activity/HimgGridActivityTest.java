package com.miriren.net.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.miriren.contacts.R;
import com.miriren.contacts.main.HMainACT;
import com.miriren.stubs.Backend;
import com.miriren.stubs.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HimgGridActivityTest {

	static final String BEAR = "000000000000000011", CAT = "P00000000000000012", STAR = "000000000000000021";

	Backend backend;

	@Before
	public void catalog() throws Exception {
		backend = NetTour.fresh();
		HimgGridActivity.progressDialog = null;
		HimgGridActivity.debugEnabled = false;
		HimgGridActivity.scrollingEnabled = false;
		Backend.Shelf cartoon = backend.addShelf("h", "101", "卡通");
		backend.addPicture(cartoon, BEAR, "小熊", "201101");
		backend.addPicture(cartoon, CAT, "小猫", "201101");
		backend.addPicture(backend.addShelf("h", "102", "明星"), STAR, "明星甲", "201102");
	}

	/** The own card's online portrait: categories as tabs, thumbnails, a free picture chosen and set. */
	@Test
	public void ownCardTakesAFreePicture() throws Exception {
		HMainACT main = NetTour.main();
		Activity self = NetTour.tab(main, 0, "self");
		HimgGridActivity grid = open(self);

		ViewGroup tabs = (ViewGroup) grid.findViewById(R.id.tr);
		assertEquals(2, tabs.getChildCount());
		assertEquals("卡通", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("明星", ((TextView) tabs.getChildAt(1)).getText().toString());
		View bear = cell(grid, 0);
		assertEquals("小熊", ((TextView) bear.findViewById(R.id.grid_view)).getText().toString());
		assertEquals("小猫", ((TextView) cell(grid, 1).findViewById(R.id.grid_view)).getText().toString());
		// the thumbnail comes from the server and shows in its cell
		Host.waitFor(() -> shows(bear, BEAR), 5000);
		assertTrue(shows(bear, BEAR));

		tabs.getChildAt(1).performClick();
		// the title marker keeps its fixed height below the tabs
		assertEquals(-3, grid.findViewById(R.id.tr2).getScrollY());
		Host.waitFor(() -> grid.items.size() == 1, 3000);
		assertEquals("明星甲", ((TextView) cell(grid, 0).findViewById(R.id.grid_view)).getText().toString());
		tap(grid, 0);
		assertEquals(grid.getString(R.string.pay_n), grid.titleView.getText().toString());
		grid.alertDialog.findViewById(R.id.self_potrait_submit_Btn).performClick();
		Host.waitFor(grid::isFinishing, 5000);
		Host.waitFor(() -> !backend.accounts.get(NetTour.ME).header.isEmpty(), 3000);

		assertEquals(grid.getString(R.string.set_header_photo_success), ShadowToast.getTextOfLatestToast());
		assertEquals(1, shadowOf(grid).getResultCode());
		assertEquals(STAR + "201102", shadowOf(grid).getResultIntent().getStringExtra("Header"));
		assertEquals(STAR + "201102", backend.accounts.get(NetTour.ME).header);
		// back on the own card, its photo is the picture
		Host.below(grid);
		Bitmap shown = ((BitmapDrawable) ((ImageView) self.findViewById(R.id.self_photo)).getDrawable()).getBitmap();
		assertTrue(shown.sameAs(BitmapFactory.decodeFile(grid.getFilesDir() + "/" + STAR + "_50x50.jpg")));
	}

	/** A paid picture: its price text first; declined, nothing is bought or set; accepted, the purchase
	 * sms goes out and the picture, not bought yet, is refused by the phone and the server alike. */
	@Test
	public void paidPictureIsRefusedAfterItsPurchaseSms() throws Exception {
		HMainACT main = NetTour.main();
		Activity self = NetTour.tab(main, 0, "self");
		HimgGridActivity grid = open(self);
		tap(grid, 1);
		assertEquals(grid.getString(R.string.pay_y), grid.titleView.getText().toString());
		grid.alertDialog.findViewById(R.id.self_potrait_submit_Btn).performClick();
		AlertDialog price = NetTour.dialogAfter(grid.alertDialog, 5000);
		assertEquals("《小猫》为收费图片，资费2元，确定后发送短信购买。", shadowOf(price).getMessage().toString());
		price.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Host.settle();
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());

		tap(grid, 1);
		grid.alertDialog.findViewById(R.id.self_potrait_submit_Btn).performClick();
		Host.waitFor(price::isShowing, 5000);
		price.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.waitFor(() -> grid.getString(R.string.toast_buy_aborted).equals(ShadowToast.getTextOfLatestToast()), 5000);
		Host.waitFor(() -> false, 500);
		assertEquals(grid.getString(R.string.toast_buy_aborted), ShadowToast.getTextOfLatestToast());
		assertEquals("10658008", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("DG" + CAT, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
		assertFalse(grid.isFinishing());
		assertFalse(backend.commands.contains("10064"));
		assertEquals("", backend.accounts.get(NetTour.ME).header);
		assertTrue(backend.payRecords.isEmpty());
	}

	/** A paid picture whose file is gone: the error shows, and neither the phone nor the server takes it. */
	@Test
	public void pictureThatFailsToDownloadIsNotSet() throws Exception {
		backend.missing.add("/preview/201101/" + CAT + "_50x50.jpg");
		HMainACT main = NetTour.main();
		Activity self = NetTour.tab(main, 0, "self");
		HimgGridActivity grid = open(self);
		tap(grid, 1);
		grid.alertDialog.findViewById(R.id.self_potrait_submit_Btn).performClick();
		ShadowToast.reset();
		NetTour.dialogAfter(grid.alertDialog, 5000).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
		Host.waitFor(() -> false, 500);
		assertEquals(grid.getString(R.string.toast_urlexception), ShadowToast.getTextOfLatestToast());
		assertFalse(grid.isFinishing());
		assertFalse(backend.commands.contains("10064"));
		assertEquals("", backend.accounts.get(NetTour.ME).header);
		assertTrue(backend.payRecords.isEmpty());
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
	}

	/** No picture categories on the server: the picker says so and closes; once the server has them,
	 * it shows them, and again the next time. */
	@Test
	public void emptyCatalogClosesThePickerUntilTheServerHasOne() throws Exception {
		List<Backend.Shelf> shelves = new ArrayList<Backend.Shelf>(backend.shelves.get("h"));
		backend.shelves.get("h").clear();
		HMainACT main = NetTour.main();
		Activity self = NetTour.tab(main, 0, "self");
		HimgGridActivity grid = open(self);
		assertTrue(grid.isFinishing());
		assertEquals(grid.getString(R.string.toast_urlexception), ShadowToast.getTextOfLatestToast());
		Host.below(grid);

		backend.shelves.get("h").addAll(shelves);
		for (int time = 0; time < 2; time++) {
			HimgGridActivity again = open(self);
			assertFalse(again.isFinishing());
			assertEquals(2, ((ViewGroup) again.findViewById(R.id.tr)).getChildCount());
			assertEquals("小熊", ((TextView) cell(again, 0).findViewById(R.id.grid_view)).getText().toString());
			assertEquals(2, again.items.size());
			HRingtoneListActivityTest.back(again);
			Host.below(again);
		}
	}

	// the picker the own card's photo opens (its third source), once its grid is shown
	static HimgGridActivity open(Activity self) throws Exception {
		self.findViewById(R.id.self_photo).performClick();
		NetTour.item(NetTour.dialogAfter(null, 5000), 2);
		Host.waitFor(() -> shadowOf(self).peekNextStartedActivity() != null, 3000);
		HimgGridActivity grid = (HimgGridActivity) NetTour.next(self);
		Host.waitFor(() -> grid.adapter != null || grid.isFinishing(), 8000);
		return grid;
	}

	static View cell(HimgGridActivity grid, int i) {
		return grid.adapter.getView(i, null, (GridView) grid.findViewById(R.id.myGrid));
	}

	static void tap(HimgGridActivity grid, int i) {
		((GridView) grid.findViewById(R.id.myGrid)).performItemClick(null, i, i);
		Host.settle();
	}

	// the cell shows the picture's downloaded thumbnail
	static boolean shows(View cell, String id) {
		Object d = ((ImageView) cell.findViewById(R.id.grid_img)).getDrawable();
		Bitmap file = BitmapFactory.decodeFile("data/data/com.miriren.contacts/files/" + id + "_50x50.jpg");
		return d instanceof BitmapDrawable && file != null && ((BitmapDrawable) d).getBitmap().sameAs(file);
	}
}
