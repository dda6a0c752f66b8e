/*
 * The README's start command: runs the app in its host stand-in from the manifest's launcher
 * activity, on a phone with a few contacts and one account on the backend stand-in, and prints
 * each screen it reaches (activity, visible texts, dialogs, toasts).
 */
package com.miriren.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.miriren.contacts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Start {

	private Dialog lastDialog;
	private String lastToast;

	@Test
	public void start() throws Exception {
		Backend backend = Host.start();
		backend.addAccount("13900139000", "123456");
		Host.addContact("张三", "13800138000");
		Host.addContact("李四", "13900139000");
		Host.addContact("王五", "02088886666");

		Activity screen = show(Host.launch().get());
		Host.waitFor(() -> com.miriren.contacts.service.Hdcservice.loggedIn, 5000);
		screen = show(next(screen));
		// the disclaimer: accept
		screen.findViewById(R.id.disclaimer_submit).performClick();
		Activity start = screen;
		screen = show(back(screen));
		Host.waitFor(() -> ShadowDialog.getLatestDialog() != lastDialog, 10000);
		show(screen);
		// the login error leads to the login screen
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
		screen = show(next(screen));
		((EditText) screen.findViewById(R.id.mobile_edt)).setText("13900139000");
		((EditText) screen.findViewById(R.id.password_edt)).setText("123456");
		screen.findViewById(R.id.login_btn).performClick();
		Activity login = screen;
		Host.waitFor(login::isFinishing, 15000);
		screen = show(back(login));
		screen = show(next(screen));
		// the first-run guide: finish
		screen.findViewById(R.id.guide_finish).performClick();
		screen = show(back(screen));
		// the main frame attaches its first tab a moment after it resumes
		android.app.ActivityGroup main = (android.app.ActivityGroup) next(screen);
		Host.waitFor(() -> main.getLocalActivityManager().getCurrentActivity() != null, 5000);
		show(main);
	}

	private Activity next(Activity from) throws Exception {
		Host.settle();
		ActivityController<? extends Activity> c = Host.follow(from);
		return c == null ? from : c.get();
	}

	// hands a finished screen's result back to the screen below it
	private Activity back(Activity finished) throws Exception {
		Host.settle();
		Activity below = Host.below(finished);
		return below == null ? finished : below;
	}

	private Activity show(Activity a) {
		Host.settle();
		System.out.println("== " + a.getClass().getSimpleName() + (a.isFinishing() ? " (finishing)" : ""));
		texts(a.getWindow().getDecorView(), "   ");
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d != lastDialog && d.isShowing()) {
			lastDialog = d;
			System.out.println("   [dialog]");
			texts(d.getWindow().getDecorView(), "     ");
		}
		String toast = ShadowToast.getTextOfLatestToast();
		if (toast != null && !toast.equals(lastToast)) {
			lastToast = toast;
			System.out.println("   [toast] " + toast);
		}
		return a;
	}

	private static void texts(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			CharSequence h = ((TextView) v).getHint();
			if (t != null && t.length() > 0) {
				System.out.println(indent + t);
			} else if (h != null && h.length() > 0) {
				System.out.println(indent + "(" + h + ")");
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), indent);
			}
		}
	}
}
