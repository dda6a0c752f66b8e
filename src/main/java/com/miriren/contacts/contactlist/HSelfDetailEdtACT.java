/*
 * Shows and edits the user's own card, which is the row with contactid '0' in the ContactsUri
 * table. loadSelfInfo reads that row into a UserProfile, using its setters as slots for unrelated
 * columns. refreshViews copies those slots into text fields that cannot be typed into, and save
 * writes the fields back and closes the screen. The birthday lives in its own field rather than
 * being read from its text box, because the box also shows a zodiac sign; the date picker built in
 * onCreateDialog is tied to it. Pressing back while any field differs from its loaded slot asks
 * whether to save first.
 */
package com.miriren.contacts.contactlist;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils.TruncateAt;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.miriren.android.location.ContactUtils;
import com.miriren.android.location.FileLogger;
import com.miriren.android.model.UserProfile;
import com.miriren.android.provider.ContactsUri;
import com.miriren.contacts.R;
import com.miriren.contacts.loading.HStartUpACT;
import com.miriren.contacts.main.HBaseACT;
import com.miriren.contacts.main.ServiceCallback;
import com.miriren.contacts.service.ContactsService;

import java.util.Calendar;

public class HSelfDetailEdtACT extends HBaseACT {

	/**
	 * Starts at 1 and grows by one each time onPrepareDialog runs.
	 */
	int prepareCount = 1;

	private TextView numberF1Label;
	private TextView numberF2Label;
	private TextView emailLabel;
	private TextView msnLabel;
	private TextView qqLabel;
	private TextView webLabel;
	private TextView blogLabel;
	private TextView birthdayLabel;
	private TextView addrLabel;
	private TextView remarkLabel;

	private ImageView inRingTriangle;

	private ImageView photoView;
	protected static Context appContext;
	private TextView moreInfoText;
	private ImageView refreshImg;
	private ImageView infoBackImg;
	private ImageView infoCountImg;

	private TextView sysInfoCountText;
	private ViewSwitcher sysInfoSwitcher;
	private RelativeLayout headLayout;
	private RelativeLayout contentsLayout;
	private ListView sysInfoList;

	private AlertDialog exitDialog;

	/**
	 * Recomputed on every key press in onKeyDown by comparing each field with its loaded slot;
	 * true makes the back key ask to save.
	 */
	private boolean changed;
	/**
	 * False until onResume has done its one reload, so later resumes keep whatever the fields
	 * hold.
	 */
	private boolean viewsFilled;

	ProgressDialog progressDialog6;

	EditText mobileNumEdit;
	EditText number1Edit;
	EditText number2Edit;
	private EditText emailEdit;
	private EditText msnEdit;
	EditText qqEdit;
	private EditText webEdit;
	private EditText blogEdit;
	EditText birthdayEdit;
	private EditText addrEdit;
	private EditText remarkEdit;

	/**
	 * Cleared by loadSelfInfo when the contactid '0' row exists; while it stays true, save inserts
	 * a new row after its update.
	 */
	private boolean isNewContact = true;

	/**
	 * Date text without the zodiac suffix, at most 10 characters after refreshViews; save stores
	 * it and onCreateDialog splits it on '-' into year, month and day.
	 */
	String birthday = "";

	private Handler handler = new SelfDetailHandler(this);

	/**
	 * Slots for the loaded columns: addr goes to industry, msn to province, number to userId, qq
	 * to city, outring to mobile, email to birthday, birthday to company, web to gender, blog to
	 * school, remark to job, and a ringtone title to website. refreshViews and onKeyDown read them
	 * back through the matching getters.
	 */
	private UserProfile userInfo;

	/**
	 * Taken from HStartUpACT.boundService at the start of onCreate; its account supplies the
	 * photo, head picture and status.
	 */
	ContactsService selfInfo;

	private View.OnClickListener birthdayClickListener;

	private View.OnFocusChangeListener commonFocusListener;
	private View.OnFocusChangeListener mobileFocusListener;
	private View.OnFocusChangeListener number1FocusListener;
	private View.OnFocusChangeListener number2FocusListener;
	private View.OnFocusChangeListener qqFocusListener;
	private View.OnFocusChangeListener birthdayFocusListener;

	/**
	 * Builds one ContentValues from the fields and updates every row with contactid '0'. When no
	 * such row was found at load, that update matches nothing, so the same values plus contactid
	 * "0" are inserted. The screen closes either way.
	 */
	final void save() {
		ContentValues cv = new ContentValues();
		cv.put("addr", addrEdit.getText().toString());
		cv.put("msn", msnEdit.getText().toString());
		cv.put("number", mobileNumEdit.getText().toString());
		cv.put("number1", number1Edit.getText().toString());
		cv.put("number2", number2Edit.getText().toString());
		cv.put("qq", qqEdit.getText().toString());
		cv.put("email", emailEdit.getText().toString());
		// Uses the field, not birthdayEdit, because the box text has the zodiac sign appended by
		// refreshViews.
		cv.put("birthday", birthday);
		cv.put("web", webEdit.getText().toString());
		cv.put("blog", blogEdit.getText().toString());
		cv.put("remark", remarkEdit.getText().toString());
		getContentResolver().update(ContactsUri.uri, cv,
				"contactid ='0'", null);
		// no row for the own card yet: create it
		if (isNewContact) {
			cv.put("contactid", "0");
			getContentResolver().insert(ContactsUri.uri, cv);
		}
		finish();
	}

	/**
	 * Resets most slots to "" first, so a missing row leaves them empty rather than stale. Only
	 * the first matching row is read, and each null column becomes "". The default phone ringtone
	 * is then looked up, and its title is stored in the website slot.
	 */
	private void loadSelfInfo() {
		Cursor cs = this.getContentResolver().query(
				ContactsUri.uri,
				null,
				"contactid = '0'", null, null);
		userInfo.setHeadPicture(selfInfo.getAccount().getHeadPicture());
		userInfo.setStatus(selfInfo.getAccount().getStatus());
		userInfo.setIndustry("");
		userInfo.setContactId(0);
		userInfo.setProvince("");
		userInfo.setUserId("");
		userInfo.setNumber2("");
		userInfo.setCity("");
		userInfo.setWebsite("");
		userInfo.setMobile("");
		userInfo.setBirthday("");
		userInfo.setCompany("");
		userInfo.setGender("");
		userInfo.setSchool("");
		userInfo.setJob("");
		// A found row marks the card as existing, so save updates it instead of inserting a second
		// one.
		if (cs.moveToNext()) {
			isNewContact = false;
			userInfo.setIndustry(
					cs.getString(cs.getColumnIndex("addr")) == null ? ""
							: cs.getString(cs
									.getColumnIndex("addr")));
			userInfo.setContactId(0);
			userInfo.setProvince(
					cs.getString(cs.getColumnIndex("msn")) == null ? ""
							: cs.getString(cs
									.getColumnIndex("msn")));
			userInfo.setUserId(
					cs.getString(cs.getColumnIndex("number")) == null ? ""
							: cs.getString(cs
									.getColumnIndex("number")));
			userInfo.setNumber1(
					cs.getString(cs.getColumnIndex("number1")) == null ? ""
							: cs.getString(cs
									.getColumnIndex("number1")));
			userInfo.setNumber2(
					cs.getString(cs.getColumnIndex("number2")) == null ? ""
							: cs.getString(cs
									.getColumnIndex("number2")));

			userInfo.setCity(
					cs.getString(cs.getColumnIndex("qq")) == null ? ""
							: cs.getString(cs
									.getColumnIndex("qq")));
			userInfo.setMobile(
					cs.getString(cs.getColumnIndex("outring")) == null ? ""
							: cs.getString(cs
									.getColumnIndex("outring")));
			userInfo.setBirthday(
					cs.getString(cs.getColumnIndex("email")) == null ? ""
							: cs.getString(cs
									.getColumnIndex("email")));

			userInfo.setCompany(
					cs.getString(cs.getColumnIndex("birthday")) == null ? ""
							: cs.getString(cs
									.getColumnIndex("birthday")));
			userInfo.setGender(
					cs.getString(cs.getColumnIndex("web")) == null ? ""
							: cs.getString(cs
									.getColumnIndex("web")));
			userInfo.setSchool(
					cs.getString(cs.getColumnIndex("blog")) == null ? ""
							: cs.getString(cs
									.getColumnIndex("blog")));
			userInfo.setJob(
					cs.getString(cs.getColumnIndex("remark")) == null ? ""
							: cs.getString(cs
									.getColumnIndex("remark")));
		}

		// Stays "" when getActualDefaultRingtoneUri returns null, because toString then throws and
		// the catch keeps the empty value.
		String sDefautRingUri = "";
		try {
			sDefautRingUri = RingtoneManager.getActualDefaultRingtoneUri(
					appContext, RingtoneManager.TYPE_RINGTONE).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		FileLogger.logInfo("contacts_app", "sDefautRingUri is " + sDefautRingUri);
		// The sample URI below splits into seven parts (content:, an empty part, media, external,
		// audio, media, 4), so index 3 is the volume and index 6 is the row id.
		String[] uri_splitted = sDefautRingUri.split("/");
		// content://media/external/audio/media/4
		if (sDefautRingUri != null && !sDefautRingUri.equals("")
				&& uri_splitted.length == 7) {
			String uriPart;
			String named_uri_part = "";
			FileLogger.logInfo("contacts_app", "uri_splitted[3] = "
					+ uri_splitted[3]);
			FileLogger.logInfo("contacts_app", "uri_splitted[6] = "
					+ uri_splitted[6]);

			// Picks the MediaStore audio table that matches the volume; any other volume leaves
			// the query URI empty.
			if (uri_splitted[3].equalsIgnoreCase("EXTERNAL"))
				named_uri_part = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
						.toString();
			else if (uri_splitted[3].equalsIgnoreCase("INTERNAL"))
				named_uri_part = MediaStore.Audio.Media.INTERNAL_CONTENT_URI
						.toString();
			uriPart = named_uri_part;

			// Looks up that row by _id and keeps its TITLE; an empty cursor leaves the website
			// slot as it was.
			Cursor cursor = getContentResolver().query(Uri.parse(uriPart),
					null, "_id" + "=?", new String[] { uri_splitted[6] }, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					userInfo.setWebsite(cursor.getString(cursor
							.getColumnIndex(MediaStore.Audio.Media.TITLE)));
				}
				cursor.close();
			}
		}
		cs.close();
	}

	/**
	 * Fills the fields from the slots listed at userInfo and reloads the photo from the service
	 * account.
	 */
	private void refreshViews() {
		photoView.setImageBitmap(ContactUtils.loadContactPhoto(this,
				selfInfo.getAccount()));
		mobileNumEdit.setText(userInfo.getUserId());
		number1Edit.setText(userInfo.getNumber1());
		number2Edit.setText(userInfo.getNumber2());
		emailEdit.setText(userInfo.getBirthday());
		msnEdit.setText(userInfo.getProvince());
		qqEdit.setText(userInfo.getCity());
		webEdit.setText(userInfo.getGender());
		blogEdit.setText(userInfo.getSchool());
		addrEdit.setText(userInfo.getIndustry());
		remarkEdit.setText(userInfo.getJob());
		birthday = userInfo.getCompany();
		// Keeps only the date part, so 1990-05-12 08:00 becomes 1990-05-12; the box then shows
		// that date followed by ContactUtils.getZodiacSign.
		if (birthday.length() > 10) {
			birthday = birthday.substring(0, 10);
		}
		birthdayEdit.setText(birthday
				+ ContactUtils.getZodiacSign(birthday, getApplicationContext()));
	}

	/**
	 * Acts on the request code alone and ignores resultCode. Code 0 reloads the photo, 10 rereads
	 * the inring column into the website slot, and 101 reloads everything, which replaces any
	 * unsaved text in the fields.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		FileLogger.logInfo("contacts_app", "self header = "
				+ selfInfo.getAccount().getHeadPicture());
		if (requestCode == 0) {
			photoView.setImageBitmap(ContactUtils.loadContactPhoto(this,
					selfInfo.getAccount()));
		}
		if (requestCode == 10) {
			Cursor cs = this.getContentResolver()
					.query(ContactsUri.uri,
							null,
							"contactid = '0'", null, null);
			if (cs.moveToNext()) {
				userInfo.setWebsite(cs.getString(cs
						.getColumnIndex("inring")) == null ? ""
						: cs.getString(cs
								.getColumnIndex("inring")));
			}
			cs.close();
		}
		FileLogger.logInfo("contacts_app", "self header = "
				+ selfInfo.getAccount().getHeadPicture());
		if (requestCode == 0) {
			FileLogger.logInfo("contacts_app", "Setting myPhotoImageView!!!");
			photoView.setImageBitmap(ContactUtils.loadContactPhoto(this,
					selfInfo.getAccount()));
		}
		if (requestCode == 101) {
			loadSelfInfo();
			refreshViews();
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate; loadSelfInfo calls getAccount on it right away, so the
		// service has to be set when this screen opens.
		selfInfo = HStartUpACT.boundService;
		super.onCreate(savedInstanceState);

		appContext = this.getApplicationContext();

		requestWindowFeature(Window.FEATURE_LEFT_ICON);
		setContentView(R.layout.self_detail_edit);
		getWindow().setFeatureDrawable(Window.FEATURE_LEFT_ICON,
				getResources().getDrawable(R.drawable.icon));
		// Must exist before loadSelfInfo writes into it; onResume then loads and refreshes once
		// more, because viewsFilled starts false.
		userInfo = new UserProfile();

		loadSelfInfo();
		numberF1Label = (TextView) this.findViewById(R.id.self_number_F1);
		numberF2Label = (TextView) this.findViewById(R.id.self_number_F2);
		emailLabel = (TextView) this.findViewById(R.id.self_email);
		msnLabel = (TextView) this.findViewById(R.id.self_msn);
		qqLabel = (TextView) this.findViewById(R.id.self_qq);
		webLabel = (TextView) this.findViewById(R.id.self_web);
		blogLabel = (TextView) this.findViewById(R.id.self_blog);
		birthdayLabel = (TextView) this.findViewById(R.id.self_birthday);
		addrLabel = (TextView) this.findViewById(R.id.self_addr);
		remarkLabel = (TextView) this.findViewById(R.id.self_remark);
		inRingTriangle = (ImageView) this
				.findViewById(R.id.self_inRingToneTriangle);

		photoView = (ImageView) this.findViewById(R.id.self_photo);

		mobileNumEdit = (EditText) this
				.findViewById(R.id.self_MobileNum_content);
		number1Edit = (EditText) this
				.findViewById(R.id.self_number_F1_content_edt);
		number2Edit = (EditText) this
				.findViewById(R.id.self_number_F2_content_edt);
		emailEdit = (EditText) this.findViewById(R.id.self_email_content_edt);
		msnEdit = (EditText) this.findViewById(R.id.self_msn_content_edt);
		qqEdit = (EditText) this.findViewById(R.id.self_qq_content_edt);
		webEdit = (EditText) this.findViewById(R.id.self_web_content_edt);
		blogEdit = (EditText) this.findViewById(R.id.self_blog_content_edt);
		birthdayEdit = (EditText) this
				.findViewById(R.id.self_birthday_content_edt);
		addrEdit = (EditText) this.findViewById(R.id.self_addr_content_edt);
		remarkEdit = (EditText) this.findViewById(R.id.self_remark_content_edt);
		moreInfoText = (TextView) this.findViewById(R.id.self_more_info_text);
		refreshImg = (ImageView) this.findViewById(R.id.refresh_img);
		infoBackImg = (ImageView) this.findViewById(R.id.info_back_img);
		infoCountImg = (ImageView) this.findViewById(R.id.info_count_img);
		sysInfoCountText = (TextView) this.findViewById(R.id.sysinfocount_text);
		sysInfoSwitcher = (ViewSwitcher) this
				.findViewById(R.id.sysinfo_contents_switcher);
		headLayout = (RelativeLayout) this
				.findViewById(R.id.self_head_RelativeLayout);
		contentsLayout = (RelativeLayout) this
				.findViewById(R.id.contents_RelativeLayout);
		sysInfoList = (ListView) this.findViewById(R.id.system_info_list);
		birthdayClickListener = new BirthdayClickListener(this);
		birthdayEdit.setOnClickListener(birthdayClickListener);
		commonFocusListener = new EditFocusListener(this);
		mobileFocusListener = new NameFocusListener(this);
		number1FocusListener = new PhoneFocusListener(this);
		number2FocusListener = new TitleFocusListener(this);
		qqFocusListener = new NoteFocusListener(this);
		birthdayFocusListener = new ReadOnlyFocusListener(this);

		// The mobile, number1, number2, qq and birthday fields each get their own focus listener,
		// and the rest share commonFocusListener.
		this.mobileNumEdit.setOnFocusChangeListener(mobileFocusListener);
		this.number1Edit.setOnFocusChangeListener(number1FocusListener);
		this.number2Edit.setOnFocusChangeListener(number2FocusListener);
		this.emailEdit.setOnFocusChangeListener(commonFocusListener);
		this.msnEdit.setOnFocusChangeListener(commonFocusListener);
		this.qqEdit.setOnFocusChangeListener(qqFocusListener);
		this.webEdit.setOnFocusChangeListener(commonFocusListener);
		this.blogEdit.setOnFocusChangeListener(commonFocusListener);
		this.birthdayEdit.setOnFocusChangeListener(birthdayFocusListener);
		this.addrEdit.setOnFocusChangeListener(commonFocusListener);
		this.remarkEdit.setOnFocusChangeListener(commonFocusListener);

		// A null key listener stops typing in the field, and END ellipsizing marks cut-off text
		// with a trailing ellipsis.
		mobileNumEdit.setEllipsize(TruncateAt.END);
		mobileNumEdit.setKeyListener(null);

		number1Edit.setEllipsize(TruncateAt.END);
		number1Edit.setKeyListener(null);

		number2Edit.setEllipsize(TruncateAt.END);
		number2Edit.setKeyListener(null);

		emailEdit.setEllipsize(TruncateAt.END);
		emailEdit.setKeyListener(null);

		msnEdit.setEllipsize(TruncateAt.END);
		msnEdit.setKeyListener(null);

		qqEdit.setEllipsize(TruncateAt.END);
		qqEdit.setKeyListener(null);

		webEdit.setEllipsize(TruncateAt.END);
		webEdit.setKeyListener(null);

		blogEdit.setEllipsize(TruncateAt.END);
		blogEdit.setKeyListener(null);

		birthdayEdit.setEllipsize(TruncateAt.END);
		birthdayEdit.setKeyListener(null);

		addrEdit.setEllipsize(TruncateAt.END);
		addrEdit.setKeyListener(null);

		remarkEdit.setEllipsize(TruncateAt.END);
		remarkEdit.setKeyListener(null);

		// 刷新视图
		refreshViews();
		setTitle(getString(R.string.Edit_cart));

		// Sets the three number fields again with the same values refreshViews has just written.
		mobileNumEdit.setText(userInfo.getUserId());
		number1Edit.setText(userInfo.getNumber1());
		number2Edit.setText(userInfo.getNumber2());
	}

	/**
	 * Ignores id. With no birthday, the picker opens on today's date and uses DateSetListener;
	 * otherwise it opens on the stored date and uses BirthdayDateListener.
	 */
	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		Calendar c = Calendar.getInstance();
		DatePickerDialog.OnDateSetListener dateListener;
		if (this.birthday == null || this.birthday.toString().equals("")) {
			dateListener = new DateSetListener(this);
			dialog = new DatePickerDialog(this, dateListener,
					c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH));
			dialog.setOnKeyListener(new SearchKeyListener(this));
		} else {
			String bDate = this.birthday;
			String year = "2008";
			String month = "8";
			String day = "8";

			// Example: 1990-05-12 gives year 1990, month 05 and day 12, and the picker receives
			// month 4 because its months are zero-based. A text with fewer than three parts makes
			// an index throw. The catch then resets year and month to 2008 and 8, and day keeps
			// its default of 8, so 1990-05 opens on 2008-08-08.
			try {
				year = bDate.split("-")[0];
				month = bDate.split("-")[1];
				day = bDate.split("-")[2];
			} catch (Exception e) {
				month = "8";
				year = "2008";
			}
			dateListener = new BirthdayDateListener(this);
			dialog = new DatePickerDialog(this, dateListener,
					Integer.valueOf(year).intValue(), Integer.valueOf(month)
							.intValue() - 1, Integer.valueOf(day).intValue());
			dialog.setOnKeyListener(new KeyCodeListener(this));
		}
		return dialog;
	}

	/**
	 * Both items sit in group 0, which onOptionsItemSelected switches on: id 1 saves and id 2
	 * closes without saving.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 1, 0, getString(R.string.save)).setIcon(
				R.drawable.menu_save);

		menu.add(0, 2, 0, getString(R.string.cancle)).setIcon(
				R.drawable.menu_del);

		return true;
	}

	/**
	 * Clears the service's callback only when it still points at this screen, so a callback set by
	 * another screen is kept.
	 */
	@Override
	protected void onDestroy() {
		if (selfInfo.getListener() == this) {
			selfInfo.setListener((ServiceCallback) null);
		}
		super.onDestroy();
	}

	/**
	 * Key 84 (KEYCODE_SEARCH) is swallowed before anything else. For any other key, every field is
	 * compared with its loaded slot, the birthday through the birthday field, and any difference
	 * sets changed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == 84) {
			return true;
		}
		changed = false;
		if (!userInfo.getUserId().equals(mobileNumEdit.getText().toString())) {
			changed = true;
		}
		if (!userInfo.getNumber1().equals(number1Edit.getText().toString())) {
			changed = true;
		}
		if (!userInfo.getNumber2()
				.equals(number2Edit.getText().toString())) {
			changed = true;
		}
		if (!userInfo.getBirthday().toString()
				.equals(emailEdit.getText().toString())) {
			changed = true;
		}
		if (!userInfo.getProvince().equals(msnEdit.getText().toString())) {
			changed = true;
		}
		if (!userInfo.getCity().equals(qqEdit.getText().toString())) {
			changed = true;
		}
		if (!userInfo.getGender().equals(webEdit.getText().toString())) {
			changed = true;
		}
		if (!userInfo.getSchool().equals(blogEdit.getText().toString())) {
			changed = true;
		}
		if (!userInfo.getCompany().equals(birthday)) {
			changed = true;
		}
		if (!userInfo.getIndustry().equals(addrEdit.getText().toString())) {
			changed = true;
		}
		if (!userInfo.getJob().equals(remarkEdit.getText().toString())) {
			changed = true;
		}
		// Only back (KEYCODE_BACK, 4) with changes shows the save prompt and consumes the key;
		// every other case goes to the default handling.
		if ((keyCode == 4) && (changed)) {
			FileLogger.logInfo("[myLog]", "click selfdefine_RadioButton.");
			exitDialog = new AlertDialog.Builder(this)
					.setTitle(getString(R.string.save_before_quit))
					.setPositiveButton(getString(R.string.yes),
							new SelfDetailOkListener(this))
					.setNegativeButton(getString(R.string.no),
							new SelfDetailCancelListener(this))
					.setOnKeyListener(new  EditKeyCodeListener(this)).create();
			exitDialog.show();

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Every selection returns true, so the item counts as handled whatever its group or id.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getGroupId()) {
		case 0:
			switch (item.getItemId()) {
			case 1:
				save();
				return true;
			case 2:
				finish();
				return true;
			default:
				return true;

			}
		}
		return true;
	}

	/**
	 * Apart from the default preparation, only prepareCount changes here.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		prepareCount += 1;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh profile and reload only on the first resume after onCreate, so unsaved text is
		// kept when the screen comes back after a pause.
		if (!viewsFilled) {
			userInfo = new UserProfile();
			this.loadSelfInfo();
			refreshViews();
			viewsFilled = true;
		}
	}

}
