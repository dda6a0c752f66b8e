package com.miriren.contacts.loading;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.miriren.contacts.R;
import com.miriren.stubs.Backend;
import com.miriren.stubs.Host;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Steps the start and account screen tests share: a fresh phone, the next screen, going back.
 */
final class Flow
{
	private Flow()
	{
	}

	/** Sets up the phone (a fresh app process); returns the empty backend. */
	static Backend fresh() throws Exception
	{
		return Host.start();
	}

	/** Launches the app and waits until the start screen has moved on (disclaimer or main). */
	static HStartUpACT launch() throws Exception
	{
		HStartUpACT start = (HStartUpACT) Host.launch().get();
		Host.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null, 5000);
		return start;
	}

	/** The screen the given one started, created and shown, or null. */
	static Activity next(Activity from) throws Exception
	{
		Host.settle();
		ActivityController<? extends Activity> c = Host.follow(from);
		return c == null ? null : c.get();
	}

	/** Hands a finished screen's result to the one below it, and returns that one. */
	static Activity back(Activity finished)
	{
		Host.settle();
		return Host.below(finished);
	}

	/** Waits for a dialog other than the given one to show, and returns it. */
	static AlertDialog dialogAfter(Dialog old, long millis) throws InterruptedException
	{
		Host.waitFor(() -> isNew(ShadowDialog.getLatestDialog(), old), millis);
		Dialog d = ShadowDialog.getLatestDialog();
		return isNew(d, old) ? (AlertDialog) d : null;
	}

	// an alert other than the old one and the login progress dialog, showing
	private static boolean isNew(Dialog d, Dialog old)
	{
		return d != old && d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing();
	}

	static void press(AlertDialog dialog, int which)
	{
		dialog.getButton(which).performClick();
		Host.settle();
	}

	/** Types into the field with the given id. */
	static void type(Activity a, int id, String text)
	{
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Clicks the view with the given id and runs what it posts; returns the latest toast. */
	static String click(Activity a, int id)
	{
		ShadowToast.reset();
		a.findViewById(id).performClick();
		Host.settle();
		return ShadowToast.getTextOfLatestToast();
	}

	static String message(AlertDialog dialog)
	{
		return shadowOf(dialog).getMessage().toString();
	}

	/** First run with no stored user: disclaimer accepted, "user does not exist", OK: the login screen. */
	static HLoginACT toLogin() throws Exception
	{
		HStartUpACT start = launch();
		Activity disclaimer = next(start);
		disclaimer.findViewById(R.id.disclaimer_submit).performClick();
		back(disclaimer);
		AlertDialog error = dialogAfter(null, 10000);
		press(error, DialogInterface.BUTTON_NEGATIVE);
		return (HLoginACT) next(start);
	}
}
