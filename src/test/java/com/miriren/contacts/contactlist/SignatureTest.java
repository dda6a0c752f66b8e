package com.miriren.contacts.contactlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.miriren.contacts.R;
import com.miriren.contacts.service.SignatureDao;
import com.miriren.contacts.skin.Signature;
import com.miriren.stubs.Backend;
import com.miriren.stubs.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignatureTest {

	private Backend backend;
	private Backend.Account me;
	private Application app;

	@Before
	public void phone() throws Exception {
		backend = DetailTour.phone();
		me = backend.accounts.get(DetailTour.ME);
		me.signature = "旧签名";
		app = RuntimeEnvironment.getApplication();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static HSelfDetailACT ownCard() throws Exception {
		return (HSelfDetailACT) DetailTour.tab(DetailTour.main(), R.id.b5, "self");
	}

	// taps the signature: a login first, then the signature dialog
	private static EditText signatureDialog(HSelfDetailACT self) throws InterruptedException {
		self.findViewById(R.id.self_personalSignatureContent).performClick();
		Host.waitFor(() -> DetailTour.dialog() != null && DetailTour.dialog().findViewById(R.id.self_signature_edt) != null, 10000);
		return (EditText) DetailTour.dialog().findViewById(R.id.self_signature_edt);
	}

	private List<String> history() {
		List<String> texts = new ArrayList<String>();
		for (Object s : new SignatureDao(app).getRecentSignatures()) {
			texts.add(((Signature) s).content);
		}
		return texts;
	}

	@Test
	public void setSignatureSavesItAndPostsIt() throws Exception {
		HSelfDetailACT self = ownCard();
		EditText input = signatureDialog(self);
		// logged in: the card and the dialog show the signature the server holds
		assertEquals("旧签名", text(self, R.id.self_personalSignatureContent));
		assertEquals("旧签名", input.getText().toString());
		input.setText("好好学习");
		DetailTour.press(DialogInterface.BUTTON_POSITIVE);
		Host.waitFor(() -> "好好学习".equals(me.signature) && "好好学习".equals(text(self, R.id.self_personalSignatureContent)), 5000);
		assertEquals("好好学习", me.signature);
		assertEquals("好好学习", text(self, R.id.self_personalSignatureContent));
		assertEquals(app.getString(R.string.set_success), ShadowToast.getTextOfLatestToast());
		assertEquals("[好好学习]", history().toString());
	}

	@Test
	public void failedPostRollsTheSignatureBack() throws Exception {
		HSelfDetailACT self = ownCard();
		EditText input = signatureDialog(self);
		backend.refused.add("10062");
		input.setText("天天向上");
		DetailTour.press(DialogInterface.BUTTON_POSITIVE);
		Host.waitFor(() -> app.getString(R.string.failed_to_change_signature).equals(ShadowToast.getTextOfLatestToast()), 5000);
		assertEquals(app.getString(R.string.failed_to_change_signature), ShadowToast.getTextOfLatestToast());
		assertEquals("旧签名", me.signature);
		assertEquals("旧签名", text(self, R.id.self_personalSignatureContent));
		assertEquals("[]", history().toString());
	}

	// a long press's context menu item on a row of a list
	private static void contextItem(Activity a, final ListView list, final int position, int item) {
		RoboMenuItem menuItem = new RoboMenuItem(item) {
			@Override
			public android.view.ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(list.getChildAt(position), position, list.getItemIdAtPosition(position));
			}
		};
		a.onContextItemSelected(menuItem);
		Host.settle();
	}

	private static List<String> shownRows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.dynamic_content)).getText().toString());
		}
		return rows;
	}

	@Test
	public void historyShowsTheLastTenToDeleteClearOrUseAgain() throws Exception {
		SignatureDao dao = new SignatureDao(app);
		for (int i = 1; i <= 12; i++) {
			dao.addSignature("签名" + i);
		}
		HSelfDetailACT self = ownCard();
		self.findViewById(R.id.dynamic_info_text_RelativeLayout).performClick();
		HSelfDynamicInfo info = (HSelfDynamicInfo) Host.follow(self).get();
		ListView list = (ListView) info.findViewById(R.id.dynamicList);
		List<String> rows = shownRows(list);
		assertEquals(10, rows.size());
		assertEquals("签名12", rows.get(0));
		assertEquals("签名3", rows.get(9));
		assertEquals(View.GONE, info.findViewById(R.id.empty).getVisibility());

		contextItem(info, list, 0, 1);
		assertEquals("签名11", shownRows(list).get(0));
		assertFalse(history().contains("签名12"));

		// use again: a login, the dialog holding the chosen signature, the post
		contextItem(info, list, 1, 3);
		Host.waitFor(() -> DetailTour.dialog() != null && DetailTour.dialog().findViewById(R.id.self_signature_edt) != null, 10000);
		AlertDialog dialog = DetailTour.dialog();
		assertEquals("签名10", ((EditText) dialog.findViewById(R.id.self_signature_edt)).getText().toString());
		DetailTour.press(DialogInterface.BUTTON_POSITIVE);
		Host.waitFor(() -> "签名10".equals(me.signature) && "签名10".equals(shownRows(list).get(0)), 5000);
		assertEquals("签名10", me.signature);
		assertEquals("签名10", shownRows(list).get(0));
		assertEquals(app.getString(R.string.set_success), ShadowToast.getTextOfLatestToast());

		DetailTour.menu(info, R.string.menu_empty);
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, info.findViewById(R.id.empty).getVisibility());
		assertTrue(history().isEmpty());
		assertFalse(info.isFinishing());
	}
}
