/*
 * Lets the user pick a ringtone from media-store audio or from files browsed in a file tree.
 * onCreate queries internal audio and then external audio. It fills songNames with display names
 * and songUris with content URIs under matching string indices, and shows the names through
 * RingToneListAdapter. List clicks, the storage spinner and file picks go to separate listener
 * classes that read this activity's fields. One player dialog offers play/stop, set and cancel,
 * and its title and icon are refreshed from dialogTitle and playing before each showing.
 */
package com.miriren.contacts.contactlist;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.miriren.android.location.FileLogger;
import com.miriren.android.provider.StatisticsHelper;
import com.miriren.android.view.HFileTreeListView;
import com.miriren.contacts.R;
import com.miriren.contacts.main.HBaseACT;

import java.util.ArrayList;
import java.util.HashMap;

public class HSystemInRingToneACT extends HBaseACT {

	TextView pathText;
	ImageButton playButton;
	private Spinner storageSpinner;
	TextView modeText;
	ListView songListView;
	/**
	 * Display names in list order; position n here matches key String.valueOf(n) in songUris.
	 */
	ArrayList songNames = new ArrayList();
	private ArrayList storageOptions = new ArrayList();

	/**
	 * Holds the URI built for each row during loading, so at the end of onCreate it points at the
	 * last audio entry read.
	 */
	String currentUri;
	String selectedPath;
	String currentTitle;
	String dialogTitle;
	HFileTreeListView fileTreeList;
	private View.OnClickListener setRingToneListener;
	private View.OnClickListener playClickListener;

	/**
	 * Maps a list position written as a string, e.g. "0", to a content URI made of the internal or
	 * external audio base plus the row's _id.
	 */
	HashMap songUris = new HashMap();
	MediaPlayer mediaPlayer = null;
	boolean playing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.system_ring_tone);

		StatisticsHelper.recordStatistic("z31", "1", "", "", HSystemInRingToneACT.this);

		pathText = (TextView) findViewById(R.id.textSystemOrSD);

		// Without mounted storage a toast is shown and pathText keeps its layout text; otherwise
		// it shows "/sdcard" as the starting path.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, getString(R.string.Unable_to_find_SD_card), 2000).show();
		} else {
			pathText.setText("/sdcard");
			pathText.invalidate();
		}
		fileTreeList = (HFileTreeListView) findViewById(R.id.fileTreeList);

		songListView = (ListView) findViewById(R.id.songListView);

		setRingToneListener = new RingToneConfirmListener(this);
		playClickListener = new RingTonePlayListener(this);

		Cursor c = getContentResolver().query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, null, null, null, null);

		// One counter spans both queries, so external entries continue the numbering. With 3
		// internal rows, those rows get keys "0" to "2" and the first external row gets "3".
		int i = 0;

		while (c.moveToNext()) {

			songNames.add(c.getString(c.getColumnIndex("_display_name")));
			currentUri = "content://media/internal/audio/media/" + c.getString(c.getColumnIndex("_id"));
			songUris.put(String.valueOf(i++), currentUri);
		}

		c = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);

		// The external cursor is checked for null before use and closed after it is read.
		if (c != null) {
			while (c.moveToNext()) {
				songNames.add(c.getString(c.getColumnIndex("_display_name")));
				currentUri = "content://media/external/audio/media/" + c.getString(c.getColumnIndex("_id"));
				songUris.put(String.valueOf(i++), currentUri);
			}

			c.close();
		}

		RingToneListAdapter listAdapter = new RingToneListAdapter(HSystemInRingToneACT.this);

		songListView.setAdapter(listAdapter);
		songListView.setSelection(0);
		songListView.setOnItemClickListener(new RingToneItemClickListener(HSystemInRingToneACT.this));

		storageSpinner = (Spinner) findViewById(R.id.spinnerSystemOrSD);
		modeText = (TextView) findViewById(R.id.mode);

		// Position 0 is the local entry and is selected below, and position 1 is the system entry;
		// the two leading spaces only indent the text.
		storageOptions.add("  " + getString(R.string.local));
		storageOptions.add("  " + getString(R.string.system));

		ArrayAdapter spinnerAdapter = new ArrayAdapter(HSystemInRingToneACT.this, android.R.layout.simple_spinner_item,
				storageOptions);
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		storageSpinner.setAdapter(spinnerAdapter);
		storageSpinner.setSelection(0);
		storageSpinner.setOnItemSelectedListener(new StorageSpinnerListener(HSystemInRingToneACT.this));

		fileTreeList.setFileSelectListener(new RingToneFileListener(HSystemInRingToneACT.this));
	}

	/**
	 * Builds the same player dialog for any id. Its play and set buttons reuse the listeners made
	 * in onCreate, and playButton is kept so that onPrepareDialog can change its icon.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View ringView = inflater.inflate(R.layout.player, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.ringlist_name));
		builder.setView(ringView);
		playButton = (ImageButton) ringView.findViewById(R.id.ImageButton01);
		Button cancelButton = (Button) ringView.findViewById(R.id.cancel_Btn);
		Button setRingToneButton = (Button) ringView.findViewById(R.id.setRingTone_Btn);
		cancelButton.setOnClickListener(new RingToneStopListener(HSystemInRingToneACT.this));
		setRingToneButton.setOnClickListener(setRingToneListener);
		playButton.setOnClickListener(playClickListener);

		AlertDialog playDialog = builder.create();
		playDialog.setOnKeyListener(new RingToneKeyListener(HSystemInRingToneACT.this));

		return playDialog;
	}

	/**
	 * Runs before every showing, and after onCreateDialog on the first one, so playButton is set.
	 * The title and icon follow the current dialogTitle and playing.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {

		dialog.setTitle(dialogTitle);

		if (!playing) {
			playButton.setImageResource(R.drawable.play);
		} else {
			playButton.setImageResource(R.drawable.stop);
		}

		super.onPrepareDialog(id, dialog);
	}

	/**
	 * The search key is swallowed. Back closes the screen while the song list is visible and still
	 * passes the key to the default handler at the end. Otherwise back climbs one level in the
	 * file tree, updates pathText and consumes the key, leaving it to default handling once goBack
	 * returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == event.KEYCODE_SEARCH) {
			return true;
		} else if (keyCode == event.KEYCODE_BACK) {
			FileLogger.logInfo("mess", "fileTreeList.thispath() = " + fileTreeList.getCurrentPath());
			if (songListView.getVisibility() == View.VISIBLE) {
				finish();
			} else {
				if (!fileTreeList.goBack()) {
					return super.onKeyDown(keyCode, event);
				}
				
				pathText.setText(fileTreeList.getCurrentPath());
				pathText.invalidate();
				
				FileLogger.logInfo("mess", "11fileTreeList.thispath() = " + fileTreeList.getCurrentPath());
				
				return true;
			}

		}
		return super.onKeyDown(keyCode, event);
	}
}
