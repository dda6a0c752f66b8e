/*
 * Edits a single contact. It reads the contact's fields from the system contacts provider and from
 * two app providers (ContactsTotalUri and ContactsUri) into a UserProfile snapshot. It shows them
 * in edit fields and, on save, writes back only what differs from that snapshot. The snapshot,
 * contactInfo, is shared state: loadContactData must fill it before fillViews copies it into the
 * views, and both onKeyDown and onOptionsItemSelected compare the views against it. A contactId of
 * 0 means a new contact. Several UserProfile slots hold other data: the birthday slot holds the
 * email, company holds the birthday date, and gender holds the website.
 */
package com.miriren.contacts.contactlist;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;
import android.text.TextUtils.TruncateAt;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miriren.android.provider.ContactsTotalUri;
import com.miriren.android.provider.ContactsUri;
import com.miriren.android.provider.StatisticsHelper;
import com.miriren.android.model.ResultStatus;
import com.miriren.android.model.UserProfile;
import com.miriren.android.location.ContactUtils;
import com.miriren.android.location.FileLogger;
import com.miriren.android.location.PhoneLocator;
import com.miriren.android.location.PinyinConverter;
import com.miriren.contacts.R;
import com.miriren.contacts.contactlist.store.ContactLogStore;
import com.miriren.contacts.loading.HStartUpACT;
import com.miriren.contacts.main.HBaseACT;
import com.miriren.contacts.service.ContactsService;
import com.miriren.contacts.service.Hdcservice;

import java.util.Calendar;

/**
 * 好友信息界面
 */

public class HContactDetailEdtACT extends HBaseACT {

	/**
	 * Chooses the dialog built by onCreateDialog: "alert" gives the info alert, and any other
	 * value gives the date picker.
	 */
	String dialogType;
	/**
	 * Set in onCreate to the application context; saveContact passes it to
	 * StatisticsHelper.recordStatistic.
	 */
	protected static Context appContext;
	/**
	 * Starts at 1 and is incremented by onPrepareDialog every time a managed dialog is about to be
	 * shown.
	 */
	int dialogCount = 1;

	private ImageView photoView;
	private TextView signatureContent;
	private TextView signatureLabel;
	private TextView ringToneContent;
	private Button messageButton;
	private Button dialButton;
	EditText nameTopEdit;
	EditText nameEdit;
	TextView mobileEdit;
	EditText number1Edit;
	EditText number2Edit;
	private EditText emailEdit;
	private EditText msnEdit;
	EditText qqEdit;
	private EditText addrEdit;
	private EditText webEdit;
	private EditText blogEdit;
	private EditText remarkEdit;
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
	private ImageView ringToneArrow;
	private ImageView signatureArrow;
	private RelativeLayout mobileLayout;
	private RelativeLayout nameLayout;
	EditText birthdayEdit;
	/**
	 * Comes from the intent extra "contactid" (0 when absent). For a new contact, saveContact
	 * replaces 0 with the id the provider assigned, once it can be looked up.
	 */
	private int contactId = 0;
	/**
	 * Filled by saveContact, either from the newly inserted raw contact or from the first raw
	 * contact of contactId. It is the RAW_CONTACT_ID for every data row inserted there.
	 */
	private int rawContactId = 0;
	/**
	 * The intent extra "index" plus one.
	 */
	private int contactIndex = 0;
	private ContactsService startUpService;
	/**
	 * Snapshot of the stored values. Every change check compares an edit field against a getter
	 * here, so it must not be refreshed between loading and saving, or edits would look unchanged.
	 */
	private UserProfile contactInfo;
	private int pendingCount = 0;
	/**
	 * Recomputed from scratch on each back press and each save request; true when at least one of
	 * the twelve compared fields differs.
	 */
	private boolean dataChanged;
	/**
	 * False until the first onResume has reloaded the snapshot and refilled the views.
	 */
	private boolean viewsFilled;
	private View.OnFocusChangeListener commonFocusListener;
	private View.OnFocusChangeListener nameFocusListener;
	private View.OnFocusChangeListener mobileFocusListener;
	private View.OnFocusChangeListener number1FocusListener;
	private View.OnFocusChangeListener number2FocusListener;
	private View.OnFocusChangeListener qqFocusListener;
	private View.OnFocusChangeListener birthdayFocusListener;
	private View.OnClickListener birthdayClickListener;
	/**
	 * Data-table _ID of the phone rows shown as the two extra numbers, or 0 when there is no such
	 * row. saveContact updates those rows by id and excludes them when changing the main number.
	 */
	private int phone1Id = 0, phone2Id = 0;
	private DialogInterface.OnClickListener exitClickListener;

	/**
	 * Raw birthday date of at most 10 characters, compared with contactInfo.getCompany() to detect
	 * a change and written as START_DATE. The text of birthdayEdit is not used for this, because
	 * it carries a zodiac suffix.
	 */
	String birthday = "";

	/**
	 * Copies the snapshot into the views. Call it only after loadContactData and after every view
	 * has been looked up.
	 */
	private void fillViews() {
		// The photo is built from the snapshot, whose head-picture path loadContactData forms from
		// the header and path columns.
		Bitmap bmp = ContactUtils.loadContactPhoto(this, contactInfo);
		photoView.setImageBitmap(bmp);

		nameTopEdit.setText(contactInfo.getNickname());
		nameEdit.setText(contactInfo.getNickname());
		mobileEdit.setText(contactInfo.getUserId());
		// A new contact has no stored number, so the number passed in the intent's "number" extra
		// is shown instead.
		if (contactId == 0) {
			mobileEdit.setText(getIntent().getStringExtra("number"));
		}

		// The email is shown from the birthday slot, because that is where loadEmails stores it.
		emailEdit.setText(contactInfo.getBirthday());
		msnEdit.setText(contactInfo.getProvince());
		qqEdit.setText(contactInfo.getCity());
		webEdit.setText(contactInfo.getGender());
		blogEdit.setText(contactInfo.getSchool());
		// Display text is the stored date followed by whatever ContactUtils.getZodiacSign returns
		// for it, so this field's text never matches the bare date used for comparison.
		String birth = contactInfo.getCompany()
				+ ContactUtils.getZodiacSign(contactInfo.getCompany(),
						getApplicationContext());
		birthdayEdit.setText(birth);
		addrEdit.setText(contactInfo.getIndustry());
		remarkEdit.setText(contactInfo.getJob());

		number1Edit.setText(contactInfo.getNumber1());
		number2Edit.setText(contactInfo.getNumber2());

		// Keeps only the first 10 characters, e.g. "1990-05-12xyz" becomes "1990-05-12", the same
		// cut loadContactData applies to the stored date.
		birthday = contactInfo.getCompany();
		if (birthday.length() > 10) {
			birthday = birthday.substring(0, 10);
		}
		nameEdit.requestFocus();
		// The main number is assigned again after focus moves to the name field, with the same
		// intent-extra rule for new contacts.
		mobileEdit.setText(contactInfo.getUserId());
		if (contactId == 0) {
			mobileEdit.setText(getIntent().getStringExtra("number"));
		}
	}

	/**
	 * Requires contactInfo.getUserId() to be set already, because the main number is excluded
	 * through the selection argument. It takes non-empty phone rows of the contact in provider
	 * order and keeps at most two. Example: main A with rows A, B, C, D gives number1 = B and
	 * number2 = C; D is ignored. With fewer rows, the remaining numbers and ids keep their earlier
	 * values.
	 */
	private void loadPhoneNumbers() {
		Cursor c = null;
		c = getContentResolver().query(
				ContactsContract.Data.CONTENT_URI,
				new String[] { Phone.NUMBER, Phone._ID },
				Phone.CONTACT_ID + " = " + this.contactId + " and "
						+ Phone.NUMBER + " !=  ? AND "
						+ ContactsContract.Data.MIMETYPE + "="
						+ "'" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
						+"'" + " and " + Phone.NUMBER + " != ''",
				new String[] { contactInfo.getUserId() }, null);
		int count = 0;
		while (c.moveToNext()) {
			if (count >= 2) {
				break;
			}
			if (count == 0) {
				phone1Id = c.getInt(1);
				contactInfo.setNumber1(c.getString(0));
			} else {
				phone2Id = c.getInt(1);
				contactInfo.setNumber2(c.getString(0));
			}
			count++;
		}
	 c.close();

	}
	/**
	 * Every email row overwrites the birthday slot, so with several addresses the last row
	 * returned is the one shown and later compared.
	 */
	private void loadEmails(){
		Cursor c = null;
		c = getContentResolver().query(
				ContactsContract.Data.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Email.DATA },
				ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = "
						+ this.contactId + " and "
						+ ContactsContract.Data.MIMETYPE + " = " + "'"
						+ ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE
						+ "'", null, null);
		while (c.moveToNext()) {
			FileLogger.logInfo("miriren", "--------" +  c.getString(0));
			contactInfo.setBirthday(c.getString(0));
		}
		c.close();
	}

	/**
	 * Rebuilds the snapshot from six queries in a fixed order. The app summary row supplies the
	 * main number, which loadPhoneNumbers needs. It is followed by the app detail row, then the
	 * birthday, note, website and email rows, and finally the ringtone title.
	 */
	private void loadContactData() {
		int id = this.contactId;
		Cursor c = null;
		c = getContentResolver().query(
				ContactsTotalUri.totalUri,
				new String[] { "name",
						"label",
						"header",
						"path",
						"number",
						"state_state",
						"state_string" },"contacts_id = " + id, null, null);

		// Starts the name as "" so that a new contact, which has no summary row, still has a
		// non-null base for the equals checks.
		contactInfo.setNickname("");
		// An id with no summary row shows a message and requests finish; finish() does not return,
		// so the queries below still run.
		if ((null == c || c.getCount() == 0) && (id != 0)) {
			Toast.makeText(this,
					this.getResources().getString(R.string.nopeople),
					Toast.LENGTH_SHORT).show();
			this.finish();
		} else {
			if (c.moveToNext()) {
				contactInfo
						.setNickname(c.getString(0) == null ? "" : c.getString(0));
				contactInfo.setLabel(c.getString(1));
				// The head-picture path is the concatenation of the header and path columns.
				contactInfo.setHeadPicture(c.getString(2) + c.getString(3));
				contactInfo.setUserId(c.getString(4));
				// state_state is parsed as an int; saveContact writes "-1" to it when the number
				// changes, and a non-numeric value would throw NumberFormatException here.
				contactInfo.setStatus(new ResultStatus(Integer.parseInt(c
						.getString(5)), c.getString(6)));
			}
			c.close();
		}
		// Runs after the summary row is read because it filters out getUserId().
		loadPhoneNumbers();
		// The "contactid != 0" term means a new contact never matches a detail row. Each column is
		// mapped to a slot with null turned into "": addr to industry, msn to province, qq to
		// city, outring to mobile, blog to school.
		c = getContentResolver().query(ContactsUri.uri, null,
				"contactid = " + this.contactId + " and contactid != 0", null,null);
		if (c != null && c.moveToNext()){
			contactInfo.setIndustry(c.getString(c.getColumnIndex("addr")) == null ? "" : c
				.getString(c.getColumnIndex("addr")));
		    contactInfo.setProvince(c.getString(c.getColumnIndex("msn")) == null ? "" : c
				.getString(c.getColumnIndex("msn")));
		    contactInfo.setCity(c.getString(c.getColumnIndex("qq")) == null ? "" : c
				.getString(c.getColumnIndex("qq")));
		    contactInfo.setMobile(c.getString(c.getColumnIndex("outring")) == null ? "" : c
				.getString(c.getColumnIndex("outring")));
		    contactInfo.setSchool(c.getString(c.getColumnIndex("blog")) == null ? "" : c
				.getString(c.getColumnIndex("blog")));
		}
		c.close();
		c = getContentResolver().query(
				 ContactsContract.Data.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Event.START_DATE },
				ContactsContract.CommonDataKinds.Event.CONTACT_ID + " = "
						+ this.contactId + " and "
						+ ContactsContract.CommonDataKinds.Event.TYPE + " = "
						+ ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY + " and "
						+ ContactsContract.Data.MIMETYPE + " = " + "'"
						+ ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE
						+ "'", null, null);
		if (c != null && c.moveToNext()) {
			// Dates of 10 or more characters are cut to 10, e.g. "1985-03-07 extra" becomes
			// "1985-03-07"; shorter values and null are stored as they are.
			if (null != c.getString(0) && c.getString(0).length() > 9){
			    contactInfo.setCompany(c.getString(0).substring(0, 10));
			}else{
				contactInfo.setCompany(c.getString(0));
			}
		}
		c.close();
		
		c = getContentResolver().query(
				 ContactsContract.Data.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Note.NOTE },
				ContactsContract.CommonDataKinds.Note.CONTACT_ID + " = "
						+ this.contactId + " and "
						+ ContactsContract.Data.MIMETYPE + " = " + "'"
						+ ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE
						+ "'", null, null);
		if (c != null && c.moveToNext()) {
			contactInfo.setJob(c.getString(0));
		}
		c.close();
		// "data1" is the generic data column; for website rows it holds the URL, which is kept in
		// the gender slot.
		c = getContentResolver().query(
				 ContactsContract.Data.CONTENT_URI,
				new String[] { "data1" },
				"contact_id = "
						+ this.contactId + " and "
						+ ContactsContract.Data.MIMETYPE + " = " + "'"
						+ ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE
						+ "'", null, null);
		if (c != null && c.moveToNext()) {
			contactInfo.setGender(c.getString(0));
		}
		c.close();
		loadEmails();
		// 获得铃声标题
		c = getContentResolver()
				.query(ContactsContract.Data.CONTENT_URI,
						new String[] { ContactsContract.Data.CUSTOM_RINGTONE },
						ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = "
								+ this.contactId, null, null);
		if (c != null && c.moveToNext()) {
			if (c.getString(0) == null) {
				return;
			}else{
				Cursor cc = null;
				try{
				    // The stored value is parsed as a media URI and its TITLE is read into the
				    // website slot. Any exception from a bad or unreadable URI is printed and the
				    // title is left unchanged.
				    cc = this.getContentResolver().query(Uri.parse(c.getString(0)), new String[]{MediaStore.Audio.Media.TITLE}, null, null, null);
				    if (cc != null && cc.moveToNext()) {
					    contactInfo.setWebsite(cc.getString(0));
					    cc.close();
				    }
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		c.close();		
	}

	/**
	 * Saves field by field. It records the edit through ContactLogStore, then the name and main
	 * number go to both the system provider and the app summary row. The extra numbers, email,
	 * website, note and birthday go to the system provider, and address, msn, qq and blog go to
	 * the app detail row. Each changed system field tries an update first and inserts a new data
	 * row only when the update touched no row.
	 */
	protected final void saveContact() {
			// Set before any write; the DelayResetThread started at the end of the method is
			// handed this activity.
			Hdcservice.localEditInProgress = true;
			PinyinConverter pc = new PinyinConverter(this);
			PhoneLocator locator = new PhoneLocator(this);
			ContactLogStore saver = new ContactLogStore(this);
			ContentValues cv = new ContentValues();

			// 存储本地
				cv.put("name", nameEdit.getText().toString());
			// A new contact gets an empty raw contact first, so rawContactId exists for the data
			// rows inserted below. Its log record has type 1 and the entered number. An existing
			// contact logs type 3 with the old and new numbers.
			if (this.contactId == 0) {
				ContentValues  values = new ContentValues();
				Uri rawContactUri = getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
				rawContactId = (int) ContentUris.parseId(rawContactUri);
		
				cv.put("type", 1);
				cv.put("number1", mobileEdit.getText().toString());
				cv.put("number2", "");
				StatisticsHelper.recordStatistic("z16", "", "", "", appContext);
			} else {
				// Takes the first raw contact of the contact; with several raw contacts, new data
				// rows attach to whichever the provider returns first.
				Cursor c = getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, new String[]{ContactsContract.RawContacts._ID}, ContactsContract.RawContacts.CONTACT_ID + " = " + contactId, null, null);
				if(c.moveToNext()){
					rawContactId = c.getInt(0);
				}
				c.close();
				cv.put("type", 3);
				cv.put("number1", contactInfo
						.getUserId());
				cv.put("number2", mobileEdit
						.getText().toString());

				StatisticsHelper.recordStatistic("z18", "", "", "", appContext);
			}
		
			// The record through ContactLogStore is made before any provider writes, so it is made
			// even if a later step throws.
			saver.insert(cv);
			// 保存联系人
			ContentValues cvContact = new ContentValues();
			// A changed name updates the contact's StructuredName rows. When none exist, a row is
			// inserted with the name as both DATA1 and DATA2, and the summary row gets the name
			// and its pinyin.
			if (!contactInfo.getNickname().equals(nameEdit.getText().toString())) {
				cvContact.put("name", nameEdit.getText()
						.toString());
				cvContact.put("pinyin", pc.getPinyin(nameEdit.getText().toString()));
				ContentValues  values = new ContentValues();
				values.put(ContactsContract.CommonDataKinds.StructuredName.DATA1, nameEdit.getText().toString());
				if(getContentResolver().update(ContactsContract.Data.CONTENT_URI,
						values, ContactsContract.Data.CONTACT_ID + " = " + this.contactId + " and "
								+ ContactsContract.Data.MIMETYPE + " = " + "'"
								+ ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
								+ "'", null) == 0){
					values.put(ContactsContract.CommonDataKinds.StructuredName.DATA2, nameEdit.getText().toString());
					values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
					values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
					getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
				}
			}
			// 修改联系人号码
			if (!contactInfo.getUserId().equals(mobileEdit.getText().toString())) {
				cvContact.put("number", mobileEdit.getText()
						.toString());
				cvContact.put("guishudi", locator
						.getCity(mobileEdit.getText().toString()));
				cvContact.put("state_state", "-1");
				cvContact.put("state_string", "");
				ContentValues  values = new ContentValues();
				values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, mobileEdit.getText().toString());
				if(getContentResolver().update(ContactsContract.Data.CONTENT_URI,
						values, ContactsContract.Data.CONTACT_ID + " = " + this.contactId + " and "
								+ ContactsContract.Data.MIMETYPE + " = " + "'"
								+ ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
								+ "'" + " and " + Phone.NUMBER + " = ?" + " and " + Phone._ID + " != ?"  + " and " + Phone._ID + " != ?", new String[]{contactInfo.getUserId(), String.valueOf(phone1Id), String.valueOf(phone2Id)}) == 0){
					values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
					values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
					values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
					values.put(ContactsContract.CommonDataKinds.Phone.LABEL, "");
					getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
				}
				values.clear();
			}

			// For a new contact no summary row exists, so the update changes nothing. The contact
			// id the provider assigned to the new raw contact is looked up, and the summary row is
			// inserted under it.
			if (this.getContentResolver().update(ContactsTotalUri.totalUri, cvContact,
					"contacts_id = "
							+ this.contactId, null)==0) {
					if(contactId ==0){
						Cursor c = getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, new String[]{ContactsContract.RawContacts.CONTACT_ID}, ContactsContract.RawContacts._ID + " = " + rawContactId, null, null);
							if(c.moveToNext()){
								contactId = c.getInt(0);
							}
							// The query result is used before this null check, so the check only
							// guards the close.
							if(c != null){
								c.close();
							}
					}
					cvContact.put("contacts_id",
						this.contactId + "");
					this.getContentResolver().insert(ContactsTotalUri.totalUri,
							cvContact);
			}
			// From here on this.contactId holds the real id for a new contact as well, so the
			// following updates and inserts refer to it.
			cvContact.clear();
			///信息号码1
			if (!contactInfo.getNumber1().equals(number1Edit.getText().toString())) {
				ContentValues  values = new ContentValues();
				values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number1Edit.getText().toString());
				if(getContentResolver().update(ContactsContract.Data.CONTENT_URI,
						values, ContactsContract.Data.CONTACT_ID + " = " + this.contactId + " and "
								+ ContactsContract.Data.MIMETYPE + " = " + "'"
								+ ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
								+ "'" + " and " + Phone._ID + " = ?" + "", new String[]{String.valueOf(phone1Id)}) == 0){
					values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
					values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
					values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
					values.put(ContactsContract.CommonDataKinds.Phone.LABEL, "");
					getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
				}
				values.clear();
			}
			///信息号码二
			if (!contactInfo.getNumber2().equals(number2Edit.getText().toString())) {
				ContentValues  values = new ContentValues();
				values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number2Edit.getText().toString());
				if(getContentResolver().update(ContactsContract.Data.CONTENT_URI,
						values, ContactsContract.Data.CONTACT_ID + " = " + this.contactId + " and "
								+ ContactsContract.Data.MIMETYPE + " = " + "'"
								+ ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
								+ "'" + " and " + Phone._ID + " = ?" + "", new String[]{String.valueOf(phone2Id)}) == 0){
					values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
					values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
					values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
					values.put(ContactsContract.CommonDataKinds.Phone.LABEL, "");
					getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
				}
				values.clear();
			}	
			//email
			if (!contactInfo.getBirthday().equals(emailEdit.getText().toString())) {
				ContentValues  values = new ContentValues();
				values.put(ContactsContract.CommonDataKinds.Email.DATA, emailEdit.getText().toString());
				if(	this.getContentResolver().update(
						ContactsContract.Data.CONTENT_URI,
						values,
						ContactsContract.Data.CONTACT_ID + " = "  + this.contactId + " and "
							+ ContactsContract.Data.MIMETYPE + " = '"
							+ CommonDataKinds.Email.CONTENT_ITEM_TYPE + "'"
							+ " and " +ContactsContract.CommonDataKinds.Email.DATA + " = ?", new String[]{contactInfo.getBirthday()}) == 0){
					values.put(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
					values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
					values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
					getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
				}
				values.clear();
			}
			//website
			if (!contactInfo.getGender().equals(webEdit.getText().toString())) {
				ContentValues  values = new ContentValues();
				values.put(ContactsContract.CommonDataKinds.Website.URL, webEdit.getText().toString());
				if(	this.getContentResolver().update(
						ContactsContract.Data.CONTENT_URI,
						values,
						ContactsContract.Data.CONTACT_ID + " = "  + this.contactId + " and "
							+ ContactsContract.Data.MIMETYPE + " = '"
							+ CommonDataKinds.Website.CONTENT_ITEM_TYPE + "'"
							+ " and " +ContactsContract.CommonDataKinds.Website.URL + " = ?", new String[]{contactInfo.getGender()}) == 0){
					values.put(ContactsContract.CommonDataKinds.Website.TYPE, 4);
					values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
					values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
					getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
				}
				values.clear();
			}
			//remark
			if (!contactInfo.getJob().equals(remarkEdit.getText().toString())) {
				ContentValues  values = new ContentValues();
				values.put(ContactsContract.CommonDataKinds.Note.NOTE, remarkEdit.getText().toString());
				if(	this.getContentResolver().update(
						ContactsContract.Data.CONTENT_URI,
						values,
						ContactsContract.Data.CONTACT_ID + " = "  + this.contactId + " and "
							+ ContactsContract.Data.MIMETYPE + " = '"
							+ CommonDataKinds.Note.CONTENT_ITEM_TYPE + "'"
							+ " and " +ContactsContract.CommonDataKinds.Note.NOTE + " = ?", new String[]{contactInfo.getJob()}) == 0){
					values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
					values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE);
					getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
				}
				values.clear();
			}
			//生日
			if (!contactInfo.getCompany().equals(birthday)) {
				FileLogger.logInfo("miriren", contactInfo.getCompany() + " --- " + birthday);
				ContentValues values = new ContentValues();
				values.put(ContactsContract.CommonDataKinds.Event.START_DATE, birthday);
				if(	this.getContentResolver().update(
						ContactsContract.Data.CONTENT_URI,
						values,
						ContactsContract.Data.CONTACT_ID + " = "  + this.contactId + " and "
							+ ContactsContract.Data.MIMETYPE + " = '"
							+ ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE + "'"
							+ " and " +ContactsContract.CommonDataKinds.Event.START_DATE + " like ?" + " and " + Event.TYPE + " = " + Event.TYPE_BIRTHDAY, new String[]{
								contactInfo.getCompany()+"%"} ) == 0){
					values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
					values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE);
					values.put(ContactsContract.CommonDataKinds.Event.TYPE, Event.TYPE_BIRTHDAY);
					getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
				}
			   values.clear();
			}
			
			// 保存地址、MSN、QQ、博客
			ContentValues cvContent = new ContentValues();

			cvContent.put("addr", addrEdit.getText()
					.toString());
			cvContent.put("msn", msnEdit.getText()
					.toString());
			cvContent.put("qq", qqEdit.getText()
					.toString());
			cvContent.put("blog", blogEdit.getText()
					.toString());
			if(this.getContentResolver().update(ContactsUri.uri, cvContent,
					"contactid = "
							+ this.contactId, null)==0){
				cvContent.put("contactid",
						this.contactId);
				this.getContentResolver().insert(ContactsUri.uri,
						cvContent);
			}
			
			cvContent.clear();
			DelayResetThread thread = new DelayResetThread(this);
			thread.start();
			FileLogger.logInfo("miriren", "contactId :" + this.contactId + " rawid " + rawContactId);
		
		// Finishes even when a write above inserted rather than updated; any exception thrown
		// earlier escapes before this line.
		finish();

	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
    	// Request 11 re-reads the ringtone title into the website slot the same way
    	// loadContactData does, with the same early return for a null ringtone.
    	if (requestCode == 11) {
			Cursor c = null;
			c = getContentResolver()
					.query(ContactsContract.Data.CONTENT_URI,
							new String[] { ContactsContract.Data.CUSTOM_RINGTONE },
							ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = "
									+ this.contactId, null, null);
			if (c != null && c.moveToNext()) {
				if (c.getString(0) == null) {
					return;
				}else{
					Cursor cc = null;
					try{
					    cc = this.getContentResolver().query(Uri.parse(c.getString(0)), new String[]{MediaStore.Audio.Media.TITLE}, null, null, null);
					    if (cc != null && cc.moveToNext()) {
						    contactInfo.setWebsite(cc.getString(0));
						    cc.close();
					    }
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			c.close();		
		}
		// Request 12 re-reads the outring value from the app detail row into the mobile slot,
		// turning null into "".
		if (requestCode == 12 ) {
			Cursor c = this.getContentResolver().query(ContactsUri.uri, null,
					"contactid = " + this.contactId, null, null);
			if (c != null && c.moveToNext()) {

				contactInfo.setMobile(c.getString(c
						.getColumnIndex("outring")) == null ? "" : c.getString(c
					.getColumnIndex("outring")));
			}
			c.close();

		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stored in a static field so saveContact can pass it to StatisticsHelper.
		appContext = this.getApplicationContext();
		requestWindowFeature(Window.FEATURE_LEFT_ICON);
		// 0 when the extra is missing, which makes every later step treat the screen as a new
		// contact.
		this.contactId = this.getIntent().getIntExtra("contactid", 0);
		this.contactIndex = this.getIntent().getIntExtra("index", 0);
		this.contactIndex += 1;
		FileLogger.logInfo("miriren", "contactId" + this.contactId);
		// Copies whatever HStartUpACT.boundService holds at this moment; later changes to that
		// field are not seen here.
		startUpService = HStartUpACT.boundService;
		setContentView(R.layout.contact_detail_edit);

		getWindow().setFeatureDrawable(Window.FEATURE_LEFT_ICON,
				getResources().getDrawable(R.drawable.icon));

		// The snapshot is loaded before the views are looked up; loadContactData touches no view,
		// so this order is allowed.
		contactInfo = new UserProfile();
		loadContactData();
		photoView = (ImageView) findViewById(R.id.friendphoto);
		signatureContent = (TextView) findViewById(R.id.personalSignatureContent);
		signatureLabel = (TextView) findViewById(R.id.personalSignature);

		ringToneContent = (TextView) findViewById(R.id.inRingTone_content);
		numberF1Label = (TextView) findViewById(R.id.number_F1);
		numberF2Label = (TextView) findViewById(R.id.number_F2);
		emailLabel = (TextView) findViewById(R.id.email);
		msnLabel = (TextView) findViewById(R.id.msn);
		qqLabel = (TextView) findViewById(R.id.qq);
		webLabel = (TextView) findViewById(R.id.web);
		blogLabel = (TextView) findViewById(R.id.blog);
		birthdayLabel = (TextView) findViewById(R.id.birthday);
		addrLabel = (TextView) findViewById(R.id.addr);
		remarkLabel = (TextView) findViewById(R.id.remark);
		messageButton = (Button) findViewById(R.id.messageBtn);

		dialButton = (Button) findViewById(R.id.dialBtn);
		ringToneArrow = (ImageView) findViewById(R.id.inRingToneTriangle);
		signatureArrow = (ImageView) findViewById(R.id.personalSignatureTriangle);
		nameTopEdit = (EditText) findViewById(R.id.name_top);
		nameEdit = (EditText) findViewById(R.id.userNameEdt);
		// The layout view is an EditText, though the field is declared as TextView.
		mobileEdit = (EditText) findViewById(R.id.mobileNum_content);
		number1Edit = (EditText) findViewById(R.id.number_F1_content_edt);
		number2Edit = (EditText) findViewById(R.id.number_F2_content_edt);
		emailEdit = (EditText) findViewById(R.id.email_content_edt);
		msnEdit = (EditText) findViewById(R.id.msn_content_edt);
		qqEdit = (EditText) findViewById(R.id.qq_content_edt);
		webEdit = (EditText) findViewById(R.id.web_content_edt);
		blogEdit = (EditText) findViewById(R.id.blog_content_edt);
		birthdayEdit = (EditText) findViewById(R.id.birthday_content_edt);
		addrEdit = (EditText) findViewById(R.id.addr_content_edt);
		remarkEdit = (EditText) findViewById(R.id.remark_content_edt);
		mobileLayout = (RelativeLayout) findViewById(R.id.RelativeLayoutMobileNum);
		nameLayout = (RelativeLayout) findViewById(R.id.RelativeLayoutName);
		birthdayClickListener = new DatePickerClickListener(this);
		birthdayEdit.setOnClickListener(birthdayClickListener);
		// Each field gets an end ellipsis and a null key listener, so typing does not change the
		// text directly.
		mobileEdit.setEllipsize(TruncateAt.END);
		mobileEdit.setKeyListener(null);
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

		// Every view must be assigned before this call, because fillViews writes into all of them.
		fillViews();

		// Each listener instance is constructed with this activity; the general listener is shared
		// by the email, msn, web, blog, address and remark fields.
		commonFocusListener = new DetailEditTextFocusListener(this);
		nameFocusListener = new DetailNameFocusListener(this);
		mobileFocusListener = new DetailNumberFocusListener(this);
		number1FocusListener = new DetailNoteFocusListener(this);
		number2FocusListener = new DetailEmailFocusListener(this);
		qqFocusListener = new DetailPhoneFocusListener(this);
		birthdayFocusListener = new DetailNoEditFocusListener(this);
		nameEdit.setOnFocusChangeListener(nameFocusListener);
		mobileEdit.setOnFocusChangeListener(mobileFocusListener);
		number1Edit.setOnFocusChangeListener(number1FocusListener);
		number2Edit.setOnFocusChangeListener(number2FocusListener);
		emailEdit.setOnFocusChangeListener(commonFocusListener);
		msnEdit.setOnFocusChangeListener(commonFocusListener);
		qqEdit.setOnFocusChangeListener(qqFocusListener);
		webEdit.setOnFocusChangeListener(commonFocusListener);
		blogEdit.setOnFocusChangeListener(commonFocusListener);
		birthdayEdit.setOnFocusChangeListener(birthdayFocusListener);
		addrEdit.setOnFocusChangeListener(commonFocusListener);
		remarkEdit.setOnFocusChangeListener(commonFocusListener);

		setTitle(getString(R.string.dialog_list_edit));
		nameEdit.setEnabled(true);
		nameEdit.setFocusable(true);
		mobileEdit.setEnabled(true);
		mobileEdit.setFocusable(true);
		number1Edit.setEnabled(true);
		number1Edit.setFocusable(true);
		number2Edit.setEnabled(true);
		number2Edit.setFocusable(true);
		emailEdit.setEnabled(true);
		emailEdit.setFocusable(true);
		msnEdit.setEnabled(true);
		msnEdit.setFocusable(true);
		qqEdit.setEnabled(true);
		qqEdit.setFocusable(true);
		webEdit.setEnabled(true);
		webEdit.setFocusable(true);
		blogEdit.setEnabled(true);
		blogEdit.setFocusable(true);
		birthdayEdit.setEnabled(true);
		birthdayEdit.setFocusable(true);
		addrEdit.setEnabled(true);
		addrEdit.setFocusable(true);
		remarkEdit.setEnabled(true);
		remarkEdit.setFocusable(true);
		// Clears the focus that fillViews requested on the name field.
		nameEdit.clearFocus();

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// The alert shows the label read from the summary row, with a key listener built on this
		// activity.
		if (this.dialogType.equals("alert")) {
			AlertDialog.Builder builder;
			builder = new AlertDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.info_hint))
					.setMessage(contactInfo.getLabel());
			builder.setIcon(R.drawable.icon).setPositiveButton(
					getResources().getString(R.string.iexit), exitClickListener);

			builder.setOnKeyListener(new ContactDetailKeyListener(this));
			dialog = builder.create();

		} else {
			// Only reached when dialogType is not "alert".
			Calendar c = Calendar.getInstance();
			// The first clause holds whenever getText() returns a value, so the branch that parses
			// the stored birthday is taken.
			if (birthdayEdit.getText() != null ||
					birthdayEdit.getText().toString().equals("")) {
				String day = "08";
				String year;
				String month;
				// 生日格式不完整时使用默认日期 2008-08
				try {
					year = birthday.split("-")[0];
					month = birthday.split("-")[1];
					day = birthday.split("-")[2];
				} catch (Exception e) {
					month = "08";
					year = "2008";
				}
				dialog = new DatePickerDialog(
						this,
						new DateFieldListener(this), Integer.valueOf(year), Integer.valueOf(month) - 1,
						Integer.valueOf(day));
				dialog.setOnKeyListener(new ContactEditBackKeyListener(this));
			} else {

				// Opens on today's date with a different date and key listener.
				dialog = new DatePickerDialog(this, new DateTextListener(this),
						c.get(Calendar.YEAR), c.get(Calendar.MONTH), c
								.get(Calendar.DAY_OF_MONTH));
				dialog.setOnKeyListener(new ContactEditMenuKeyListener(this));
			}

		}

		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Builds two items: Menu.FIRST triggers the save path, and Menu.FIRST + 1 finishes without
		// saving.
		FileLogger.logInfo("[myLog]", "contactId is " + String.valueOf(this.contactId));
			

			menu.add(
					0,
					Menu.FIRST,
					0,
					getResources().getString(R.string.group_save)).setIcon(
					R.drawable.menu_save);

			menu.add(0, Menu.FIRST + 1, 0,
					getResources().getString(R.string.dmcel)).setIcon(
					R.drawable.menu_del);
		
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The search key is consumed so nothing else reacts to it.
		boolean toReturn = true;

		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return toReturn;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The same twelve-field comparison as the save menu item. The birthday is compared
			// through the birthday field, and the email, website and remark through their
			// relocated slots.
			this.dataChanged = false;
			if (!contactInfo.getNickname().equals(nameEdit.getText().toString())) {
				dataChanged = true;
			}
			if (!contactInfo.getUserId().equals(mobileEdit.getText().toString())) {
				dataChanged = true;
			}
			if (!contactInfo.getNumber1().equals(number1Edit.getText().toString())) {
				dataChanged = true;
			}
			if (!contactInfo.getNumber2().equals(number2Edit.getText().toString())) {
				dataChanged = true;
			}
			if (!contactInfo.getBirthday().equals(emailEdit.getText().toString())) {
				dataChanged = true;
			}
			if (!contactInfo.getProvince().equals(msnEdit.getText().toString())) {
				dataChanged = true;
			}
			if (!contactInfo.getCity().equals(qqEdit.getText().toString())) {
				dataChanged = true;
			}
			if (!contactInfo.getGender().equals(webEdit.getText().toString())) {
				dataChanged = true;
			}
			if (!contactInfo.getSchool().equals(blogEdit.getText().toString())) {
				dataChanged = true;
			}
			if (!contactInfo.getCompany().equals(birthday)) {
				dataChanged = true;
			}
			if (!contactInfo.getIndustry().equals(addrEdit.getText().toString())) {
				dataChanged = true;
			}
			if (!contactInfo.getJob().equals(remarkEdit.getText().toString())) {
				dataChanged = true;
			}
			// With changes, a yes/no dialog is shown and the key is consumed; with none, the
			// default back handling runs.
			if (dataChanged) {
				FileLogger.logInfo("[myLog]", "click selfdefine_RadioButton.");
				new AlertDialog.Builder(this).setTitle(
						getResources().getString(R.string.info5)).setPositiveButton(
						getResources().getString(R.string.yes),
						new ContactDetailOkListener(this)).setNegativeButton(
						getResources().getString(R.string.no),
						new ContactDetailCancelListener(this)).setOnKeyListener(
						new ContactEditSearchKeyListener(this)).create().show();
				FileLogger.logInfo("[myLog]", "Infor has been changed.");
				return true;
			} else {
				FileLogger.logInfo("[myLog]", "Infor not changed.");
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);

		// Menu.FIRST saves only when a field differs; otherwise, like Menu.FIRST + 1, it just
		// finishes.
		switch (item.getItemId()) {
		case Menu.FIRST:
			this.dataChanged = false;
			if (!contactInfo.getNickname().equals(nameEdit.getText().toString())) {
				dataChanged = true;
			}
			if (!contactInfo.getUserId().equals(mobileEdit.getText().toString())) {
				dataChanged = true;
			}
			if (!contactInfo.getNumber1().equals(number1Edit.getText().toString())) {
				dataChanged = true;
			}
			if (!contactInfo.getNumber2().equals(number2Edit.getText().toString())) {
				dataChanged = true;
			}
			if (!contactInfo.getBirthday().equals(emailEdit.getText().toString())) {
				dataChanged = true;
			}
			if (!contactInfo.getProvince().equals(msnEdit.getText().toString())) {
				dataChanged = true;
			}
			if (!contactInfo.getCity().equals(qqEdit.getText().toString())) {
				dataChanged = true;
			}
			if (!contactInfo.getGender().equals(webEdit.getText().toString())) {
				dataChanged = true;
			}
			if (!contactInfo.getSchool().equals(blogEdit.getText().toString())) {
				dataChanged = true;
			}
			if (!contactInfo.getCompany().equals(birthday)) {
				dataChanged = true;
			}
			if (!contactInfo.getIndustry().equals(addrEdit.getText().toString())) {
				dataChanged = true;
			}
			if (!contactInfo.getJob().equals(remarkEdit.getText().toString())) {
				dataChanged = true;
			}
			if (dataChanged) {
				this.saveContact();
				FileLogger.logInfo("[myLog]", "save");

			} else {
				finish();
				FileLogger.logInfo("[myLog]", "finish");
			}

			break;

		case Menu.FIRST + 1:
			finish();

			break;
		}

		return true;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		// Counts every preparation, including repeat showings of the same dialog id.
		this.dialogCount++;
	}

	@Override
	protected void onResume() {
		// onCreate has already loaded the snapshot and filled the views, so the first resume
		// reloads them from the providers a second time.
		super.onResume();

		// The profile is rebuilt and the views refilled only on the first resume after onCreate,
		// so unsaved text is kept when the screen comes back after a pause.
		if (!viewsFilled) {
			contactInfo = new UserProfile();
			loadContactData();
			fillViews();
			viewsFilled = true;
		}

	}

}
