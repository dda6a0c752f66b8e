package com.miriren.contacts.contactlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.miriren.android.view.HFileTreeListView;
import com.miriren.contacts.R;
import com.miriren.contacts.main.HMainACT;
import com.miriren.stubs.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RingtoneLocalTest {

	private Application app;
	private long zhang;
	private Uri beep;
	private Uri song;
	private File folder;

	// besides the default "Ring": a system tone, a tone on the card's media library and a folder
	// of tones on the card
	@Before
	public void phone() throws Exception {
		DetailTour.phone();
		app = RuntimeEnvironment.getApplication();
		zhang = Host.addContact("张三", "13800138000");
		beep = audio(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "Beep.ogg", "Beep");
		song = audio(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Song.mp3", "Song");
		folder = new File("/sdcard/tones_" + System.nanoTime());
		folder.mkdirs();
		new File(folder, "海浪.mp3").createNewFile();
		new File(folder, "说明.txt").createNewFile();
	}

	@After
	public void cleanUp() {
		for (File f : folder.listFiles()) {
			f.delete();
		}
		folder.delete();
	}

	private Uri audio(Uri volume, String file, String title) {
		ContentValues v = new ContentValues();
		v.put("_display_name", file);
		v.put("title", title);
		v.put("_data", "/system/media/audio/ringtones/" + file);
		return app.getContentResolver().insert(volume, v);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	// the ringtone row's choice dialog: item 1 is the local tones
	private static HSystemInRingToneACT local(Activity from, int ringtoneRow) throws Exception {
		from.findViewById(ringtoneRow).performClick();
		Host.settle();
		shadowOf(DetailTour.dialog()).clickOnItem(1);
		return (HSystemInRingToneACT) Host.follow(from).get();
	}

	private static void systemList(HSystemInRingToneACT tones) {
		((android.widget.Spinner) tones.findViewById(R.id.spinnerSystemOrSD)).setSelection(1);
		Host.settle();
	}

	// taps the row of a tone or file list that shows this name
	private static void tap(ListView list, String label) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (label.equals(item instanceof File ? ((File) item).getName() : item.toString())) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				Host.settle();
				return;
			}
		}
		throw new AssertionError(label + " not listed");
	}

	// the icon that a file list's row shows for this name
	private static int icon(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(((File) list.getAdapter().getItem(i)).getName())) {
				ImageView icon = (ImageView) list.getAdapter().getView(i, null, list).findViewById(R.id.iv);
				return shadowOf(icon.getDrawable()).getCreatedFromResId();
			}
		}
		throw new AssertionError(name + " not listed");
	}

	private static boolean back(Activity a) {
		return a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void setsASystemToneForAContactWithAPreview() throws Exception {
		HMainACT main = DetailTour.main();
		HContactDetailACT detail = DetailTour.detail(main, "张三");
		HSystemInRingToneACT tones = local(detail, R.id.inRingTone_content);
		assertEquals("contact", tones.getIntent().getStringExtra("objecttype"));
		// the card's files first; the spinner turns to the system and library tones
		assertEquals(View.VISIBLE, tones.findViewById(R.id.fileTreeList).getVisibility());
		systemList(tones);
		ListView list = (ListView) tones.findViewById(R.id.songListView);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Song.mp3", list.getAdapter().getItem(2));

		tap(list, "Beep.ogg");
		AlertDialog player = DetailTour.dialog();
		assertEquals("Beep", shadowOf(player).getTitle().toString());
		tones.playButton.performClick();
		assertTrue(tones.playing);
		assertTrue(tones.mediaPlayer.isPlaying());
		tones.playButton.performClick();
		assertFalse(tones.playing);
		assertFalse(tones.mediaPlayer.isPlaying());

		player.findViewById(R.id.setRingTone_Btn).performClick();
		Host.settle();
		assertEquals(app.getString(R.string.toast_callinring_ok), ShadowToast.getTextOfLatestToast());
		assertEquals(beep.toString(), ringtoneOf(zhang));
		back(tones);
		assertTrue(tones.isFinishing());
		Host.below(tones);
		DetailTour.resume(detail);
		assertEquals("Beep", text(detail, R.id.inRingTone_content));
	}

	private static String ringtoneOf(long contact) {
		List<String> rows = DetailTour.rows(ContactsContract.Contacts.CONTENT_URI, "_id = " + contact);
		return rows.get(0).replaceFirst("^.*custom_ringtone=(\\S*).*$", "$1");
	}

	@Test
	public void browsesTheCardsFoldersForATone() throws Exception {
		HMainACT main = DetailTour.main();
		HContactDetailACT detail = DetailTour.detail(main, "张三");
		HSystemInRingToneACT tones = local(detail, R.id.inRingTone_content);
		HFileTreeListView tree = (HFileTreeListView) tones.findViewById(R.id.fileTreeList);
		assertEquals("/sdcard", text(tones, R.id.textSystemOrSD));
		assertEquals(R.drawable.dir, icon(tree, folder.getName()));
		tap(tree, folder.getName());
		assertEquals(R.drawable.ringlocal, icon(tree, "海浪.mp3"));
		assertEquals(folder.getPath(), text(tones, R.id.textSystemOrSD));
		// only sound files and folders are listed
		assertEquals(1, tree.getAdapter().getCount());
		tap(tree, "海浪.mp3");
		assertEquals("海浪", shadowOf(DetailTour.dialog()).getTitle().toString());
		DetailTour.dialog().findViewById(R.id.setRingTone_Btn).performClick();
		Host.settle();
		Uri chosen = Uri.parse(ringtoneOf(zhang));
		assertEquals(1, DetailTour.rows(chosen, "_data = ?", new File(folder, "海浪.mp3").getPath()).size());

		// Back goes up a folder, then leaves from the top
		assertTrue(back(tones));
		assertEquals("/sdcard", text(tones, R.id.textSystemOrSD));
		assertFalse(tones.isFinishing());
		systemList(tones);
		back(tones);
		assertTrue(tones.isFinishing());
	}

	@Test
	public void setsThePhonesDefaultToneFromTheOwnCard() throws Exception {
		HMainACT main = DetailTour.main();
		HSelfDetailACT self = (HSelfDetailACT) DetailTour.tab(main, R.id.b5, "self");
		assertEquals("Ring", text(self, R.id.self_inRingTone_content));
		HSystemInRingToneACT tones = local(self, R.id.self_inRingTone_content);
		assertEquals("self", tones.getIntent().getStringExtra("objecttype"));
		systemList(tones);
		tap((ListView) tones.findViewById(R.id.songListView), "Song.mp3");
		DetailTour.dialog().findViewById(R.id.setRingTone_Btn).performClick();
		Host.settle();
		assertEquals(song, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
		back(tones);
		Host.below(tones);
		assertEquals("Song", text(self, R.id.self_inRingTone_content));
	}
}
