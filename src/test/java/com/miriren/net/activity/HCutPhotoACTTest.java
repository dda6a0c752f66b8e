package com.miriren.net.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.miriren.contacts.R;
import com.miriren.contacts.main.HMainACT;
import com.miriren.stubs.Backend;
import com.miriren.stubs.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class HCutPhotoACTTest {

	Backend backend;

	@Before
	public void phone() throws Exception {
		backend = NetTour.fresh();
		HCutPhotoACT.photoPath = null;
	}

	/** A gallery picture on the own card: cropped to 200x200, uploaded, set as the own header, shown. */
	@Test
	public void galleryPictureIsCroppedUploadedAndSet() throws Exception {
		HMainACT main = NetTour.main();
		Activity self = NetTour.login(main);
		self.findViewById(R.id.self_photo).performClick();
		NetTour.item(NetTour.dialogAfter(null, 5000), 1);
		// the gallery hands back the picked picture
		Intent pick = shadowOf(self).getNextStartedActivityForResult().intent;
		Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		shadowOf(self).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", picture));
		HCutPhotoACT cut = (HCutPhotoACT) NetTour.next(self);

		cut.findViewById(R.id.ButtonCrop).performClick();
		assertEquals(200, cut.resultBitmap.getWidth());
		assertEquals(200, cut.resultBitmap.getHeight());
		cut.findViewById(R.id.ButtonOK).performClick();
		Host.waitFor(cut::isFinishing, 8000);
		Host.waitFor(() -> !backend.accounts.get(NetTour.ME).header.isEmpty(), 3000);

		assertEquals(cut.getString(R.string.header_photo_success), ShadowToast.getTextOfLatestToast());
		assertEquals(1, shadowOf(cut).getResultCode());
		assertEquals(1, backend.uploads.size());
		String id = backend.uploads.keySet().iterator().next();
		BufferedImage sent = ImageIO.read(new ByteArrayInputStream(backend.uploads.get(id)));
		assertEquals(200, sent.getWidth());
		assertEquals(200, sent.getHeight());
		assertEquals(id + "custom", backend.accounts.get(NetTour.ME).header);
		// back on the own card, its photo is the uploaded one
		Host.below(cut);
		Bitmap shown = ((BitmapDrawable) ((ImageView) self.findViewById(R.id.self_photo)).getDrawable()).getBitmap();
		assertTrue(shown.sameAs(BitmapFactory.decodeFile(cut.getFilesDir() + "/" + id + "_50x50.jpg")));
	}

	/** A camera photo on the own card: the cut screen reads the camera's file, crops and uploads it. */
	@Test
	public void cameraPhotoIsCroppedFromItsFile() throws Exception {
		HMainACT main = NetTour.main();
		Activity self = NetTour.login(main);
		self.findViewById(R.id.self_photo).performClick();
		NetTour.item(NetTour.dialogAfter(null, 5000), 0);
		// the camera writes its photo where it was asked to
		Intent shoot = shadowOf(self).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.getAction());
		// (the platform hands the camera a media uri for the file; the file is where the card asked)
		File photo = new File("/sdcard/DCIM/Camera", (String) ReflectionHelpers.getField(self, "sPotoName"));
		BufferedImage shot = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
		ImageIO.write(shot, "jpg", photo);
		shadowOf(self).receiveResult(shoot, Activity.RESULT_OK, null);
		HCutPhotoACT cut = (HCutPhotoACT) NetTour.next(self);
		// the photo was read (then removed from the camera folder) and is shown for cropping
		assertTrue(cut.originalBitmap != null && !photo.exists());
		assertTrue(((ImageView) cut.findViewById(R.id.ImageViewOriginalPhoto)).getDrawable() instanceof BitmapDrawable);

		cut.findViewById(R.id.ButtonCrop).performClick();
		assertEquals(200, cut.resultBitmap.getWidth());
		cut.findViewById(R.id.ButtonOK).performClick();
		Host.waitFor(cut::isFinishing, 8000);
		Host.waitFor(() -> !backend.accounts.get(NetTour.ME).header.isEmpty(), 3000);
		assertEquals(1, shadowOf(cut).getResultCode());
		assertEquals(backend.uploads.keySet().iterator().next() + "custom", backend.accounts.get(NetTour.ME).header);
	}

	/** Back from the cut screen, then a new camera photo: the cut screen shows the new one. */
	@Test
	public void aSecondCameraPhotoAfterBackIsShownForCropping() throws Exception {
		HMainACT main = NetTour.main();
		Activity self = NetTour.login(main);
		AlertDialog choice = null;
		HCutPhotoACT cut = null;
		for (int shot = 0; shot < 2; shot++) {
			if (cut != null) {
				cut.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				cut.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
				Host.below(cut);
				// the next photo, a second later, gets a name of its own
				Thread.sleep(1000);
			}
			self.findViewById(R.id.self_photo).performClick();
			choice = NetTour.dialogAfter(choice, 5000);
			NetTour.item(choice, 0);
			Intent shoot = shadowOf(self).getNextStartedActivityForResult().intent;
			ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "jpg",
					new File("/sdcard/DCIM/Camera", (String) ReflectionHelpers.getField(self, "sPotoName")));
			shadowOf(self).receiveResult(shoot, Activity.RESULT_OK, null);
			cut = (HCutPhotoACT) NetTour.next(self);
		}
		assertTrue(cut.originalBitmap != null);
		// no "too small" notice for the new photo
		assertEquals(choice, ShadowAlertDialog.getLatestAlertDialog());
	}
}
