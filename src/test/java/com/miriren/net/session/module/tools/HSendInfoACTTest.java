package com.miriren.net.session.module.tools;

import static com.miriren.net.session.module.tools.ToolsFlow.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.miriren.contacts.R;
import com.miriren.contacts.main.HMainACT;
import com.miriren.stubs.Backend;
import com.miriren.stubs.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HSendInfoACTTest {

	@Test
	public void feedbackFromSettingsIsSentWithItsTypeAndTextAndBlankTextIsNot() throws Exception {
		Backend backend = ToolsFlow.fresh();
		HMainACT main = ToolsFlow.toMain();
		Activity contacts = main.getLocalActivityManager().getActivity("contacts");
		contacts.findViewById(R.id.contactlist_more).performClick();
		Activity settings = ToolsFlow.next(contacts);
		settings.findViewById(R.id.setting_send_info).performClick();
		HSendInfoACT send = (HSendInfoACT) ToolsFlow.next(settings);

		// no text, or only blanks: nothing goes out
		Dialog before = ShadowDialog.getLatestDialog();
		send.findViewById(R.id.yestosend).performClick();
		send.infoInput.setText("   ");
		send.findViewById(R.id.yestosend).performClick();
		Host.waitFor(() -> false, 300);
		assertSame(before, ShadowDialog.getLatestDialog());
		assertEquals(0, backend.feedback.size());

		// a complaint with its text: sent, and thanked for on the server's OK
		send.modeSpinner.setSelection(2);
		Host.settle();
		send.infoInput.setText("来电时<铃声>不响");
		send.findViewById(R.id.yestosend).performClick();
		Dialog sending = ShadowDialog.getLatestDialog();
		assertEquals("正在发送，请稍候…", text(sending.getWindow().getDecorView(), R.id.infos));
		Host.waitFor(() -> ShadowDialog.getLatestDialog() != sending, 5000);
		assertEquals(1, backend.feedback.size());
		assertArrayEquals(new String[] { "ts", "来电时<铃声>不响" }, backend.feedback.get(0));
		Dialog thanks = ShadowDialog.getLatestDialog();
		assertFalse(sending.isShowing());
		assertEquals("发送成功，感谢您的反馈！", text(thanks.getWindow().getDecorView(), R.id.infos));
		thanks.findViewById(R.id.no).performClick();
		assertTrue(send.isFinishing());
	}

	// built directly: reaching the screen from the start is the test above's job
	@Test
	public void failedFeedbackIsResentUpToThreeTimes() throws Exception {
		Backend backend = ToolsFlow.fresh();
		backend.feedbackReply = "ERROR";
		HSendInfoACT send = Robolectric.buildActivity(HSendInfoACT.class).setup().get();
		send.infoInput.setText("联系人同步失败");
		send.findViewById(R.id.yestosend).performClick();
		Dialog error = errorAfter(null);
		assertEquals("发送失败，是否重新发送？", text(error.getWindow().getDecorView(), R.id.errorInfo));
		for (int i = 1; i <= 3; i++) {
			error.findViewById(R.id.yestoload).performClick();
			assertFalse(error.isShowing());
			error = errorAfter(error);
			assertEquals(i + 1, backend.feedback.size());
		}
		// a fourth resend is refused
		error.findViewById(R.id.yestoload).performClick();
		Host.waitFor(() -> false, 300);
		assertEquals("多次发送失败，请稍后再试", ShadowToast.getTextOfLatestToast());
		assertFalse(error.isShowing());
		assertEquals(4, backend.feedback.size());

		// a resend the server takes ends in thanks
		HSendInfoACT again = Robolectric.buildActivity(HSendInfoACT.class).setup().get();
		again.infoInput.setText("联系人同步失败");
		again.findViewById(R.id.yestosend).performClick();
		Dialog failed = errorAfter(error);
		backend.feedbackReply = "OK";
		failed.findViewById(R.id.yestoload).performClick();
		Dialog sending = ShadowDialog.getLatestDialog();
		Host.waitFor(() -> ShadowDialog.getLatestDialog() != sending, 5000);
		assertEquals(6, backend.feedback.size());
		assertEquals("发送成功，感谢您的反馈！", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.infos));
	}

	// the next resend prompt after the given dialog
	private static Dialog errorAfter(Dialog old) throws InterruptedException {
		Host.waitFor(() -> ShadowDialog.getLatestDialog() != old && ShadowDialog.getLatestDialog().findViewById(R.id.yestoload) != null, 5000);
		Dialog d = ShadowDialog.getLatestDialog();
		assertNotNull(d.findViewById(R.id.yestoload));
		assertTrue(d.isShowing());
		return d;
	}
}
