package com.miriren.net.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HanimeMdimgActivityTest {

	static final String SPRING = "000000000000000101", LUCKY = "P00000000000000102", MOON = "000000000000000103",
			BIRTHDAY = "000000000000000201";

	Backend backend;

	@Before
	public void catalog() throws Exception {
		backend = NetTour.fresh();
		HanimeMdimgActivity.fetchDropped = false;
		HanimeMdimgActivity.pageLoaded = false;
		HanimeMdimgActivity.pageShown = false;
		Backend.Shelf festival = backend.addShelf("c", "201", "节日");
		Backend.Shelf spring = backend.addSeries(festival, "1001", "春节");
		backend.addPicture(spring, SPRING, "春节快乐", "201101");
		backend.addPicture(spring, LUCKY, "恭喜发财", "201101");
		backend.addPicture(backend.addSeries(festival, "1002", "中秋"), MOON, "中秋团圆", "201102");
		backend.addPicture(backend.addShelf("c", "202", "生日"), BIRTHDAY, "生日快乐", "201103");
	}

	/** A cartoon card for a contact: the catalog's series, a card previewed and sent; it comes back to
	 * this phone's own number, whose heartbeat notification opens the card. */
	@Test
	public void cardIsPickedSentAndShownFromItsNotification() throws Exception {
		Host.addContact("李四", NetTour.ME);
		HMainACT main = NetTour.main();
		Activity self = NetTour.login(main);
		Activity contacts = NetTour.tab(main, 1, "contacts");
		HanimeMdimgActivity cards = open(contacts, 0);

		ViewGroup tabs = (ViewGroup) cards.findViewById(R.id.tr);
		assertEquals(2, tabs.getChildCount());
		assertEquals("节日", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("生日", ((TextView) tabs.getChildAt(1)).getText().toString());
		assertEquals("[春节, 中秋]", names(cards));
		// a series opens its cards
		tap(cards, 0);
		assertEquals("[春节快乐, 恭喜发财]", names(cards));
		View card = cell(cards, 0);
		Host.waitFor(() -> shown(card) != null, 5000);
		assertEquals(50, shown(card).getWidth());

		// a free card: its large image is downloaded, then previewed with a greeting and sent
		tap(cards, 0);
		Host.waitFor(cards::isFinishing, 5000);
		HanimeMdActivity preview = (HanimeMdActivity) NetTour.next(cards);
		assertEquals(SPRING + "201101", preview.header);
		assertEquals(NetTour.ME, preview.tel);
		Bitmap big = ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.anime_card)).getDrawable()).getBitmap();
		assertEquals(240, big.getWidth());
		((EditText) preview.findViewById(R.id.anime_text)).setText("新年好");
		preview.findViewById(R.id.anime_send).performClick();
		Host.waitFor(preview::isFinishing, 5000);
		assertEquals(preview.getString(R.string.anime_send_ok), ShadowToast.getTextOfLatestToast());

		// the own card's refresh fetches the heartbeat: the card arrives as a notification
		NetTour.tab(main, 0, "self");
		self.findViewById(R.id.refresh_img).performClick();
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		Host.waitFor(() -> shadowOf(nm).size() > 0, 5000);
		Notification note = shadowOf(nm).getAllNotifications().get(0);
		assertTrue(note.tickerText.toString(), note.tickerText.toString().startsWith("李四在"));
		note.contentIntent.send();
		HanimeActivity shown = (HanimeActivity) NetTour.next(self);
		assertEquals("新年好", ((TextView) shown.findViewById(R.id.show)).getText().toString());
		assertEquals(NetTour.ME + shown.getString(R.string.dmcard), ((TextView) shown.findViewById(R.id.anime_from)).getText().toString());
		assertEquals(240, ((BitmapDrawable) ((ImageView) shown.findViewById(R.id.anime_card)).getDrawable()).getBitmap().getWidth());
		assertEquals(0, shadowOf(nm).size());
	}

	/** A paid card: its price text first; accepted, the purchase sms goes out and the card, not bought
	 * yet, is refused: no preview, the catalog again. */
	@Test
	public void paidCardIsRefusedAfterItsPurchaseSms() throws Exception {
		Host.addContact("张三", "13800138000");
		HMainACT main = NetTour.main();
		NetTour.login(main);
		Activity contacts = NetTour.tab(main, 1, "contacts");
		HanimeMdimgActivity cards = open(contacts, 0);
		tap(cards, 0);
		tap(cards, 1);
		AlertDialog price = NetTour.dialogAfter(null, 5000);
		assertEquals("《恭喜发财》为收费图片，资费2元，确定后发送短信购买。", shadowOf(price).getMessage().toString());
		price.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.waitFor(() -> cards.getString(R.string.toast_buy_aborted).equals(ShadowToast.getTextOfLatestToast()), 5000);
		assertEquals(cards.getString(R.string.toast_buy_aborted), ShadowToast.getTextOfLatestToast());
		assertEquals("10658008", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("DG" + LUCKY, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
		assertFalse(cards.isFinishing());
		assertEquals(null, shadowOf(cards).peekNextStartedActivity());
		assertEquals("[春节, 中秋]", names(cards));
	}

	/** No card categories: the screen says so and closes; a card whose image is gone: the error shows
	 * and the catalog stays. */
	@Test
	public void emptyCatalogAndMissingCard() throws Exception {
		Host.addContact("张三", "13800138000");
		List<Backend.Shelf> shelves = new ArrayList<Backend.Shelf>(backend.shelves.get("c"));
		backend.shelves.get("c").clear();
		HMainACT main = NetTour.main();
		NetTour.login(main);
		Activity contacts = NetTour.tab(main, 1, "contacts");
		HanimeMdimgActivity cards = open(contacts, 0);
		assertTrue(cards.isFinishing());
		assertEquals(cards.getString(R.string.toast_urlexception), ShadowToast.getTextOfLatestToast());

		backend.shelves.get("c").addAll(shelves);
		backend.missing.add("/cartoon/201101/" + SPRING + "_240x320.jpg");
		HanimeMdimgActivity again = open(contacts, 0);
		tap(again, 0);
		ShadowToast.reset();
		tap(again, 0);
		Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
		assertEquals(again.getString(R.string.toast_urlexception), ShadowToast.getTextOfLatestToast());
		assertFalse(again.isFinishing());
		assertEquals("[春节, 中秋]", names(again));
	}

	// the card screen for a contact of the list, from its menu's "send a cartoon card", once its grid shows
	static HanimeMdimgActivity open(Activity contacts, int row) throws Exception {
		android.widget.ListView list = (android.widget.ListView) contacts.findViewById(R.id.contactlist_list);
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > row, 5000);
		list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
		AlertDialog menu = NetTour.dialogAfter(null, 5000);
		NetTour.item(menu, java.util.Arrays.asList(shadowOf(menu).getItems()).indexOf(contacts.getString(R.string.dialog_list_anmine)));
		HanimeMdimgActivity cards = (HanimeMdimgActivity) NetTour.next(contacts);
		Host.waitFor(() -> cards.cardGrid != null && cards.cardGrid.getAdapter() != null || cards.isFinishing(), 8000);
		return cards;
	}

	static View cell(HanimeMdimgActivity cards, int i) {
		return cards.cardGrid.getAdapter().getView(i, null, cards.cardGrid);
	}

	static String names(HanimeMdimgActivity cards) {
		StringBuilder out = new StringBuilder("[");
		for (int i = 0; i < cards.cardGrid.getAdapter().getCount(); i++) {
			out.append(i == 0 ? "" : ", ").append(((TextView) cell(cards, i).findViewById(R.id.grid_view)).getText());
		}
		return out.append("]").toString();
	}

	static void tap(HanimeMdimgActivity cards, int i) {
		cards.cardGrid.performItemClick(null, i, i);
		Host.settle();
	}

	static Bitmap shown(View cell) {
		Object d = ((ImageView) cell.findViewById(R.id.grid_img)).getDrawable();
		return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 50 ? ((BitmapDrawable) d).getBitmap() : null;
	}
}
