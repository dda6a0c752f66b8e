package com.miriren.contacts.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.miriren.contacts.R;
import com.miriren.contacts.skin.Skin;
import com.miriren.contacts.xml.BitmapUtils;
import com.miriren.stubs.Backend;
import com.miriren.stubs.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The skin screen, opened from the settings screen's entry.
 */
@RunWith(RobolectricTestRunner.class)
public class HSkinPictureACTTest
{
	private static final String SKINS = "data/data/com.miriren.contacts/skin/";

	// the phone's SIM, which the skin service requests name
	private static Backend phone() throws Exception
	{
		Backend backend = SettingsFlow.fresh();
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSubscriberId("460001234567890");
		shadowOf(tm).setDeviceId("860001234567890");
		return backend;
	}

	private static HSkinPictureACT skins(Activity settings) throws Exception
	{
		settings.findViewById(R.id.setting_skin).performClick();
		HSkinPictureACT screen = (HSkinPictureACT) SettingsFlow.next(settings).get();
		Host.waitFor(() -> screen.findViewById(R.id.picGrid) != null, 10000);
		return screen;
	}

	private static GridView grid(Activity screen)
	{
		return (GridView) screen.findViewById(R.id.picGrid);
	}

	private static List<String> names(Activity screen)
	{
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < grid(screen).getAdapter().getCount(); i++)
			out.add(((Skin) grid(screen).getAdapter().getItem(i)).name);
		return out;
	}

	// taps a skin, which shows its preview, and applies it
	private static String apply(HSkinPictureACT screen, String name) throws Exception
	{
		int position = names(screen).indexOf(name);
		grid(screen).performItemClick(null, position, position);
		assertTrue(screen.largePicDialog.isShowing());
		assertEquals(name, shadowOf(screen.largePicDialog).getTitle().toString());
		ShadowToast.reset();
		screen.largePicDialog.findViewById(R.id.submit).performClick();
		Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
		return ShadowToast.getTextOfLatestToast();
	}

	// the window background of a screen: "resource" for the bundled one, else the picture's size
	private static String background(Activity screen)
	{
		BitmapDrawable bg = (BitmapDrawable) screen.getWindow().getDecorView().getBackground();
		if (shadowOf(bg).getCreatedFromResId() == R.drawable.big_back_pic)
			return "resource";
		return bg.getBitmap().getWidth() + "x" + bg.getBitmap().getHeight();
	}

	@Test
	public void skinsPageBySixPreviewDownloadAndBecomeTheBackground() throws Exception
	{
		Backend backend = phone();
		backend.addAccount(SettingsFlow.MOBILE, "123456");
		Backend.SkinType scenery = backend.addSkinType(1, "风景");
		for (int i = 1; i <= 8; i++)
			backend.addSkin(scenery, i, "风景" + i);
		backend.addSkin(backend.addSkinType(2, "卡通"), 20, "卡通1");
		ActivityController<HSettingsACT> settings = SettingsFlow.toSettings();
		SettingsFlow.logIn(settings, "123456");
		assertEquals("resource", background(settings.get()));

		HSkinPictureACT screen = skins(settings.get());
		assertEquals(Arrays.asList("默认背景", "风景1", "风景2", "风景3", "风景4", "风景5", "风景6", "卡通1"), names(screen));
		assertEquals(View.VISIBLE, screen.nextPageView.getVisibility());
		assertEquals(View.GONE, screen.prevPageView.getVisibility());
		screen.nextPageView.performClick();
		Host.settle();
		assertEquals(Arrays.asList("风景7", "风景8"), names(screen));
		assertEquals(View.GONE, screen.nextPageView.getVisibility());
		assertEquals(View.VISIBLE, screen.prevPageView.getVisibility());
		screen.prevPageView.performClick();
		Host.settle();
		assertEquals(Arrays.asList("默认背景", "风景1", "风景2", "风景3", "风景4", "风景5", "风景6", "卡通1"), names(screen));
		assertEquals(View.GONE, screen.prevPageView.getVisibility());

		// a picture the server has lost: nothing is set
		backend.missing.add("/skin/s2.png");
		assertEquals(screen.getString(R.string.downloadFailure), apply(screen, "风景2"));
		assertNull(screen.getSharedPreferences("miriren_contacts", 0).getString("miriren_background", null));

		// preview, then download, rescale to the screen and save as the background
		assertEquals(screen.getString(R.string.bgSetSuccess), apply(screen, "风景1"));
		assertNotNull(((ImageView) screen.largePicDialog.findViewById(R.id.largePic)).getDrawable());
		File saved = new File(SKINS + "s1_s1_icon.png");
		assertEquals(saved.getPath(), screen.getSharedPreferences("miriren_contacts", 0).getString("miriren_background", null));
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(saved.getPath(), size);
		assertEquals(BitmapUtils.itemWidth, size.outWidth);
		assertEquals(BitmapUtils.itemHeight, size.outHeight);
		assertFalse(new File(SKINS + "s1s1_icon.png").exists());

		// the app's screens show it
		settings.pause().resume();
		assertEquals(BitmapUtils.itemWidth + "x" + BitmapUtils.itemHeight, background(settings.get()));

		// the default skin drops it again
		assertEquals(screen.getString(R.string.bgSetSuccess), apply(screen, "默认背景"));
		assertNull(screen.getSharedPreferences("miriren_contacts", 0).getString("miriren_background", null));
		settings.pause().resume();
		assertEquals("resource", background(settings.get()));
	}

	@Test
	public void withoutLoginTheLocalSkinsAreListedAndSet() throws Exception
	{
		phone();
		new File(SKINS).mkdirs();
		Bitmap mine = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
		mine.eraseColor(Color.rgb(0x20, 0x80, 0x40));
		try (FileOutputStream out = new FileOutputStream(SKINS + "mine.png")) {
			mine.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ActivityController<HSettingsACT> settings = SettingsFlow.toSettings();

		HSkinPictureACT screen = skins(settings.get());
		assertEquals(screen.getString(R.string.noLogin), ShadowToast.getTextOfLatestToast());
		String local = screen.getString(R.string.localBg) + "(1)";
		assertEquals(Arrays.asList("默认背景", local), names(screen));
		assertEquals(View.GONE, screen.nextPageView.getVisibility());

		assertEquals(screen.getString(R.string.bgSetSuccess), apply(screen, local));
		assertNotNull(((ImageView) screen.largePicDialog.findViewById(R.id.largePic)).getDrawable());
		assertEquals(SKINS + "mine.png", screen.getSharedPreferences("miriren_contacts", 0).getString("miriren_background", null));
		settings.pause().resume();
		assertEquals("300x400", background(settings.get()));
	}
}
