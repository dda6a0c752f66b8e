package com.miriren.net.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.Toast;

import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;
import com.miriren.contacts.tabs.OnTabSelectListener;
import com.miriren.contacts.tabs.TabMenu;
import com.miriren.net.download.ResourceDownloader;
import com.miriren.net.service.NetServiceApi;
import com.miriren.net.session.DownloadItem;

import java.util.List;

/**
 * Online ringtones: music channels as tabs, a channel's songs or rings in the list, a player
 * dialog (11) to preview a ring and set it as the contacts' (or the default) ringtone or as their
 * call ring; dialogs 13 and 14 confirm those with the pay text.
 */
public class HRingtoneListActivity extends HbaseActivity {

	// read by the net service when it writes the ringtone: true sets the default ringtone
	public static boolean settingDefaultRing = false;

	static boolean cancelled = false;

	static boolean dialogShowing = false;

	static boolean downloading = false;

	static int downloadingPosition = -1;

	static boolean playAfterDownload = false;

	static boolean played = false;

	static boolean settingActive = false;

	static int settingSeq = -1;

	static ProgressDialog songDialog;

	Handler handler = new RingtoneMessageHandler(this);

	// contact ids (comma separated) and numbers the ring is set for
	String contactId;

	String contactNumber;

	List channels;

	String[] labels;

	String channelCode;

	String channelParam;

	int selectedIndex = 0;

	String currentId;

	boolean showSongs;

	boolean fromSubChannel;

	boolean refreshing;

	boolean searching;

	List subChannels;

	List ringList;

	int position;

	DownloadItem currentItem;

	String resultText;

	Thread accountQueryThread;

	Thread accountOutThread;

	String selectedId;

	Dialog ringDialog;

	RingtoneListAdapter listAdapter;

	PageLoader pageLoader;

	ProgressDialog loadingDialog;

	Dialog progressDialog;

	DialogInterface.OnKeyListener dialogKeyListener;

	ImageButton playButton;

	MediaPlayer player;

	boolean playing;

	// 0 when the saved ring plays, 1 when the temp download does
	int playMode;

	String playPath;

	String filePath;

	private TabMenu tabMenu;

	private ListView listView;

	private TableRow topRow;

	private TableRow bottomRow;

	private AdapterView.OnItemClickListener itemClickListener;

	private AbsListView.OnScrollListener scrollListener;

	private OnTabSelectListener tabSelectListener;

	private View.OnClickListener playClickListener;

	private View.OnClickListener setClickListener;

	private View.OnClickListener stopClickListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String cids = getIntent().getStringExtra("cids");
		contactId = (cids != null && !cids.equals("")) ? cids : getIntent().getStringExtra("cid");
		contactNumber = getIntent().getStringExtra("tel");
		settingDefaultRing = getIntent().getBooleanExtra("defaultRing", false);
	}

	/**
	 * A transparent layout and a progress dialog until the channels are loaded.
	 */
	public final void setLayout() {
		setContentView(getLayoutId());
		progressDialog = ProgressDialog.show(this, "", getString(R.string.loadingData), true);
	}

	final int getLayoutId() {
		hasCustomBackground = true;
		return R.layout.loading_alpha;
	}

	final void findViews() {
		setContentView(R.layout.ringtone_list);
		listView = (ListView) findViewById(R.id.ringList);
		topRow = (TableRow) findViewById(R.id.tr);
		bottomRow = (TableRow) findViewById(R.id.tr2);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		tabMenu = new TabMenu(topRow, labels, metrics.widthPixels, bottomRow, getApplicationContext());
	}

	final void initViews() {
		hasCustomBackground = false;
		applyBackground();
		listAdapter = new RingtoneListAdapter(this, this);
		listView.setAdapter(listAdapter);
		pageLoader = new PageLoader(this, handler, channels, 10);
		selectedIndex = 0;
	}

	final void createListeners() {
		itemClickListener = new RingtoneItemClickListener(this);
		scrollListener = new RingtoneScrollListener(this);
		tabSelectListener = new RingtoneTabSelectListener(this);
		playClickListener = new RingtoneClickListener(this);
		setClickListener = new SetRingButtonListener(this);
		stopClickListener = new StopPlayClickListener(this);
		dialogKeyListener = new PlayerKeyListener(this);
	}

	final void setListeners() {
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnScrollListener(scrollListener);
		tabMenu.setSelectListener(tabSelectListener);
		tabMenu.bindButtons();
		// opens the first channel as a tab change does
		handler.sendEmptyMessage(10);
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		FileLogger.logDebug("HRingtoneListActivity", "onServiceConnected");
		serviceBinder = (NetServiceApi) service;
		handler.post(new RingLoaderRunnable(this));
		new LabelLoaderThread(this).start();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}

	// the channels are loaded: build the tabs and the list
	final void refreshList() {
		initUi();
		dismissProgress();
	}

	final void refreshUi() {
		listAdapter.notifyDataSetChanged();
	}

	protected final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	// the preview download is done: play it
	final void showRingList() {
		dismissProgress();
		if (playing || playAfterDownload) {
			playAfterDownload = false;
			playPath = filePath;
			startPlaying();
		}
	}

	// back on a waiting dialog: drops the pending query or setting
	final void handleBackKey() {
		cancelled = true;
		settingActive = false;
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	// downloads the ring to /sdcard/ringtones and sets it (RingtoneDownloadThread)
	final void requestDownload(boolean setAsRingtone) {
		if (loadingDialog == null) {
			loadingDialog = ProgressDialog.show(this, "", getString(R.string.setting_wait), true);
			loadingDialog.setOnKeyListener(new BackKeyListener(this));
		}
		new RingtoneDownloadThread(this, setAsRingtone).start();
	}

	// downloads the current ring into the given folder of the SD card
	final void prepareDownload(String dir) {
		ResourceDownloader.saveRingtone(currentItem, dir, this);
	}

	final void startPlaying() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		try {
			player = new MediaPlayer();
			player.setDataSource(playPath);
			player.setOnCompletionListener(new PlaybackCompletionListener(this));
			player.prepare();
			player.start();
			playing = true;
			playMode = playPath.endsWith(".tmp") ? 1 : 0;
			if (playButton != null) {
				playButton.setImageResource(R.drawable.stop);
			}
		} catch (Exception e) {
			FileLogger.logDebug("HRingtoneListActivity", "play failure: " + e.getMessage());
			player = null;
			playing = false;
			if (playButton != null) {
				playButton.setImageResource(R.drawable.play);
			}
			Toast.makeText(this, R.string.sourceError, Toast.LENGTH_SHORT).show();
		}
	}

	final void stopPlaying() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		playing = false;
		if (playButton != null) {
			playButton.setImageResource(R.drawable.play);
		}
		dismissProgress();
	}

	// plays the ring saved under /sdcard/ringtones
	final void playSongPreview() {
		playPath = "/sdcard/ringtones/" + currentItem.getLabel() + "." + currentItem.getFormat();
		startPlaying();
	}

	// plays the preview downloaded to the temp folder
	final void playRingPreview() {
		playPath = "/sdcard/miriren/temp/" + currentItem.getLabel() + "." + currentItem.getFormat() + ".tmp";
		startPlaying();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 11) {
			View ringView = LayoutInflater.from(this).inflate(R.layout.player, null);
			playButton = (ImageButton) ringView.findViewById(R.id.ImageButton01);
			Button setButton = (Button) ringView.findViewById(R.id.setRingTone_Btn);
			Button cancelButton = (Button) ringView.findViewById(R.id.cancel_Btn);
			playButton.setOnClickListener(playClickListener);
			setButton.setOnClickListener(setClickListener);
			cancelButton.setOnClickListener(stopClickListener);
			AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.ringlist_name).setView(ringView).create();
			dialog.setOnKeyListener(dialogKeyListener);
			return dialog;
		} else if (id == 13) {
			return new AlertDialog.Builder(this).setTitle(R.string.hll_tip).setMessage(inRingText())
					.setPositiveButton(R.string.dialog_del_ok, new SetRingtoneClickListener(this))
					.setNegativeButton(R.string.dialog_del_cl, new ReportStatClickListener(this)).create();
		} else if (id == 14) {
			return new AlertDialog.Builder(this).setTitle(R.string.hll_tip).setMessage(outRingText())
					.setPositiveButton(R.string.dialog_del_ok, new ConfirmSetCallRingClickListener(this))
					.setNegativeButton(R.string.dialog_del_cl, new CancelClickListener(this)).create();
		}
		return null;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		if (id == 11) {
			dialog.setTitle(currentItem.getLabel());
			playButton.setImageResource(playing ? R.drawable.stop : R.drawable.play);
		} else if (id == 13) {
			((AlertDialog) dialog).setMessage(inRingText());
		} else if (id == 14) {
			((AlertDialog) dialog).setMessage(outRingText());
		}
		super.onPrepareDialog(id, dialog);
	}

	// the pay text when one was fetched, else the plain question
	private String inRingText() {
		if (resultText != null && !resultText.equals("")) {
			return resultText;
		}
		return getString(settingDefaultRing ? R.string.ring_set_default_confirm : R.string.ring_set_in_confirm);
	}

	private String outRingText() {
		if (resultText != null && !resultText.equals("")) {
			return resultText;
		}
		return getString(R.string.ring_set_out_confirm);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		// from a song's rings back to the songs of the channel
		if (keyCode == KeyEvent.KEYCODE_BACK && fromSubChannel && !showSongs && listAdapter != null) {
			showSongs = true;
			fromSubChannel = false;
			refreshUi();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		super.onDestroy();
	}
}
