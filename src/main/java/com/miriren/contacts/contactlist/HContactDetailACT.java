/*
 * Shows one contact's details by merging the system contacts provider with the app's own
 * ContactsTotalUri and ContactsUri tables into the UserProfile in contactInfo. onCreate loads the
 * data first, then finds the views, attaches listeners and calls bindContactViews and
 * updateVisibility. bindContactViews copies contactInfo into the text views, and updateVisibility
 * hides empty rows and their separators. onResume repeats loading, binding and hiding so that
 * edits made elsewhere appear on return. The menu and small listener classes, each given this
 * activity, handle calling, messaging, deleting, grouping and ringtones. Remote refresh and the
 * ringtone list pass through whetherLoginOKWork, which switches on the inherited statusCode.
 */
package com.miriren.contacts.contactlist;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.miriren.android.group.ContactGroupStore;
import com.miriren.android.location.ContactUtils;
import com.miriren.android.location.FileLogger;
import com.miriren.android.location.PhoneLocator;
import com.miriren.android.model.ResultStatus;
import com.miriren.android.model.UserProfile;
import com.miriren.android.provider.ContactsTotalUri;
import com.miriren.android.provider.ContactsUri;
import com.miriren.android.provider.StatisticsHelper;
import com.miriren.contacts.R;
import com.miriren.contacts.contactlist.store.ContactLogStore;
import com.miriren.contacts.main.HBaseACT;
import com.miriren.contacts.service.Hdcservice;
import com.miriren.contacts.setting.SettingsStore;
import com.miriren.contacts.xml.NumberUtils;

import java.util.Calendar;

/**
 * 联系人详细信息界面
 */
public class HContactDetailACT extends HBaseACT {
	
	/**
	 * Package-visible so that callAndRecord can move focus here after a call starts.
	 */
	Button messageButton;
	/**
	 * Incremented by onPrepareDialog each time a managed dialog is prepared.
	 */
	int dialogCount = 1;
	/**
	 * System contact id from the "contactid" intent extra. A value of 0 is special: the signature
	 * and ringtone panel and the N-of-M text are hidden, the options menu stays empty, and
	 * loadContactData does not finish the activity when no row exists.
	 */
	int contactId = 0;
	
	/**
	 * 呼叫联系人并记录统计，之后让短信按钮获得焦点
	 */
	static void callAndRecord(HContactDetailACT act, String number) {
		// Static entry point for listener classes outside this activity. It dials through
		// callNumber, records the "z5" statistic, and then gives the SMS button focus.
		act.callNumber(number);
		StatisticsHelper.recordStatistic("z5", "", "", "", act);
		act.messageButton.requestFocus();
	}
	
	/**
	 * 呼叫联系人
	 * @param number
	 */
	private void callNumber(String number){
		// A blank number only shows the R.string.nonum toast. Otherwise ACTION_CALL dials at once
		// instead of opening the dialer, which Android allows only with the CALL_PHONE permission.
		if(NumberUtils.isBlank(number)){
			Toast.makeText(HContactDetailACT.this, R.string.nonum, Toast.LENGTH_SHORT).show();
		}else{
			Uri uri = Uri.parse("tel:"+number);
			Intent intent  = new Intent(Intent.ACTION_CALL, uri);
			startActivity(intent);
		}
	}
	
	private boolean deleteContact(int id) {
		// The flag stays set while the deletes run. The finally block starts
		// ServiceFlagResetThread on every path, including the early return false from the catch.
		Hdcservice.localEditInProgress = true;
		try {
			FileLogger.logInfo("contactlog", "delete contact id = " + id);
			// Deletes the aggregate system contact by appending the id to Contacts.CONTENT_URI.
			getContentResolver()
					.delete(Uri.withAppendedPath(
							ContactsContract.Contacts.CONTENT_URI, id + ""),
							null, null);
			// Group membership rows store the contact id as text in their number column.
			// getContactGroups looks groups up with the same key.
			getContentResolver().delete(ContactGroupStore.numberUri,
					"number = ?", new String[] { String.valueOf(id) });
			// The log row takes its name and main number from contactInfo, which is the contact
			// currently shown, not from the id argument. It uses an empty second number and type
			// 2.
			ContactLogStore ivsDao = new ContactLogStore(
					this);
			ContentValues cv = new ContentValues();
			cv.put("name", contactInfo.getNickname());
			cv.put("number1", contactInfo.getUserId());
			cv.put("number2", "");
			cv.put("type", Integer.valueOf(2));
			getContentResolver().delete(ContactsTotalUri.totalUri,
					"contacts_id = " + id, null);
			// The insert runs last, so if any earlier delete throws, no log row is written and the
			// method returns false.
			ivsDao.insert(cv);
		} catch (Exception e) {
			return false;
		}finally{
			new ServiceFlagResetThread(this).start();
		}
		return true;
	}
	
	/**
	 * Static wrapper so that listener classes can trigger the delete and read its success flag.
	 */
	static boolean performDelete(HContactDetailACT act, int id) {
		return act.deleteContact(id);
	}
	
	private EditText groupNameInput_unused_guard;
	
	/**
	 * The following fields are used by the group dialog built in initGroupDialog and by its
	 * listener classes.
	 */
	EditText groupNameInput;//新建组
	Button groupButton;//新建组的按钮
	TextView inGroupContent;//显示联系人属于哪些组
	private TextView calllogTimesText;//显示此号码的通话记录条数
	Spinner groupSpinner;
	/**
	 * Flagged group names from groupManager. groupCount holds their length, or 0 when the store
	 * returns null.
	 */
	String[] groupNames;
	int groupCount;
	
	/**
	 *取联系人的得分组情况
	 */
	final String getContactGroups() {
		FileLogger.logDebug("HContactDetailACT", "getContactGroups contactId:" + contactId);
		// Joins the contact's group names with the R.string.dunhao separator S, so groups {A, B,
		// C} give "A" S "B" S "C". It also stores the first name in firstGroupName. A null or
		// empty result returns "" and leaves firstGroupName unchanged.
		String[] groups = groupManager.getNamesByNumber(String.valueOf(contactId));
		
		if (groups != null && groups.length > 0) {
			firstGroupName = groups[0];
			String temp = "";
			for (int i = 0; i < groups.length; i++) {
				temp += groups[i];
				if (i < groups.length - 1){
					temp += getResources().getString(R.string.dunhao);//"、";
				}
			}
			return temp;
		} else {
			return "";
		}
	}
	
	/**
	 * 设置为进入铃声列表的流程
	 */
	static void routeToRingtoneList(HContactDetailACT act) {
		// statusCode 3 makes whetherLoginOKWork open the ringtone list after login.
		act.statusCode = 3;
	}
	
	/**
	 * 给联系人发送邮件
	 */
	static void sendEmail(HContactDetailACT act) {
		// The email address lives in contactInfo's birthday property, which loadEmails fills. The
		// chooser opens only for a non-blank address, with an empty subject and body.
		if (!NumberUtils.isBlank(act.contactInfo.getBirthday())) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("plain/text");
			intent.putExtra(Intent.EXTRA_EMAIL, new String[]{act.contactInfo.getBirthday()});
			intent.putExtra(Intent.EXTRA_SUBJECT, "");
			intent.putExtra(Intent.EXTRA_TEXT, "");
			act.startActivity(Intent.createChooser(intent, act.getString(R.string.choose_email)));
		}
	}
	
	/**
	 * 在地图上显示联系人的地址
	 */
	static void showAddressOnMap(HContactDetailACT act) {
		// The address lives in contactInfo's industry property, filled from the "addr" column of
		// ContactsUri. It is appended to a map search query and opened with ACTION_VIEW, and a
		// blank address does nothing.
		if (!NumberUtils.isBlank(act.contactInfo.getIndustry())) {
			act.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://ditu.google.cn/maps?hl=zh&mrt=loc&q=" + act.contactInfo.getIndustry())));
		}
	}
	
	/**
	 * 得到IP分组的数组
	 * @return
	 */
	private String[] getNumberTypes(){
		// IP prefix titles from SettingsStore, used as the spinner entries in showCallDialog.
		String[] titles = SettingsStore.getIpsArray( this);
		return titles;
	}
	
	/**
	 * Static, so every instance of this activity shares it. refreshContact shows it, and
	 * onLoginPrompt dismisses it and sets it to null.
	 */
	public static ProgressDialog progressDialog2;
	/**
	 * Set to the application context in onCreate.
	 */
	protected static Context appContext;
	/**
	 * 呼叫联系人的多个号码
	 */
	String[] callNumbers;
	/**
	 * Builds a dialog with an IP-prefix spinner above a list of every non-empty number of this
	 * contact. callNumbers keeps the numbers in the same order as items, so the position of a
	 * tapped item is also its index in callNumbers. CallSpinnerClickListener receives this
	 * activity and the spinner.
	 */
	private void showCallDialog(){
		View view = LayoutInflater.from(this).inflate(R.layout.call_dialog, null);
		Spinner spinner = (Spinner) view.findViewById(R.id.ipqz);
		ArrayAdapter<String> adapter_ipqz = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,getNumberTypes());
		adapter_ipqz.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter_ipqz);
		
		ContentResolver cr = getContentResolver();
		// Phone rows of contactId whose number is not an empty string. Each row gives the number,
		// its type and its label.
		Cursor c = cr.query(CommonDataKinds.Phone.CONTENT_URI, new String[]{CommonDataKinds.Phone.NUMBER,CommonDataKinds.Phone.TYPE,CommonDataKinds.Phone.LABEL}, "contact_id = " + contactId + " and " + CommonDataKinds.Phone.NUMBER +" != ''" , null, null);
		callNumbers = new String[c.getCount()];
		String[] typeArray = new String[c.getCount()];
		String[] items = new String[c.getCount()];
		int i = 0;
		// A contact without numbers gets only a toast and no dialog.
		if(c == null || c.getCount() == 0){
			//如果该用户没有号码。
			Toast.makeText(this, getResources().getString(R.string.nonum), Toast.LENGTH_SHORT).show();
			return;
		}else{
			while(c.moveToNext()){
				callNumbers[i] = c.getString(0);
				typeArray[i] = getString(CommonDataKinds.Phone.getTypeLabelResource(c.getInt(1)));
				// Each list entry is the localized type label, a space and the number, for example
				// "Mobile 12345".
				items[i] = getString(CommonDataKinds.Phone.getTypeLabelResource(c.getInt(1))) + " " + c.getString(0);
				i++;
			}
			// The dialog copies items while it is being built, so the cursor can be closed before
			// the dialog is shown.
			final Dialog dialog = new AlertDialog.Builder(this).setView(view).setTitle(getResources().getString(R.string.callnums)).setItems(items, new CallSpinnerClickListener(this, spinner)).create();  
			c.close();
			dialog.show();
		}
		
	}
	
	/**
	 * 显示请选择铃声类型的对话框。
	 */
	final void showRingtoneDialog(){
		// Two entries, the app ringtone and the local ringtone, both handled by
		// ContactDetailMenuListener.
		final Dialog ringtoneDialog = new AlertDialog.Builder(this).setItems(new String[]{getResources().getString(R.string.MiriRen_RingTone),getResources().getString(R.string.Local_RingTone)}, new ContactDetailMenuListener(this)).create();
		ringtoneDialog.show();
	}
	
	/**
	 * 下面是生成分组对话框的方法
	 * 包括显示选择原有组和新建组
	 */
	public Dialog groupDialog;
	private LayoutInflater layoutInflater;
	private View groupView;
	private TextView groupHintText;
	private RadioGroup groupRadioGroup;
	public RadioButton addGroupRadio;
	public RadioButton newGroupRadio;
	private ArrayAdapter groupAdapter;
	String firstGroupName;
	String groupSelectedName;
	ContactGroupStore groupManager;
	PhoneLocator contactHelper;
	/**
	 * Rebuilds the whole group dialog view on every call. Menu item 6 calls it each time, so the
	 * group list reflects the current store.
	 */
	private void initGroupDialog(){
		layoutInflater = LayoutInflater.from(this);
		groupView = layoutInflater.inflate(R.layout.maingroup, null);
		groupHintText = (TextView) groupView.findViewById(R.id.myTextView);
		groupRadioGroup = (RadioGroup) groupView.findViewById(R.id.myRadioGroup);
		addGroupRadio = (RadioButton)groupView.findViewById(R.id.myRadioButton1);
		newGroupRadio = (RadioButton)groupView.findViewById(R.id.myRadioButton2);
		
		// ModeToggleListener switches between choosing an existing group and typing a new one.
		groupRadioGroup.setOnCheckedChangeListener(new ModeToggleListener(this));
		
		groupNameInput = (EditText)groupView.findViewById(R.id.maingroup_add);
		groupButton = (Button)groupView.findViewById(R.id.group_button);
		
		// With null names, groupCount becomes 0, the spinner holds only the prompt and the copy
		// loop does not run.
		groupNames = groupManager.getFlaggedNames();
		if(groupNames != null){
			groupCount = groupNames.length;
		}else{
			groupCount = 0;
		}
		groupButton.setOnClickListener(new GroupNameSubmitListener(this));
		// Entry 0 is the "select group" prompt, so real groups move up by one. With 2 groups the
		// array has length 3 and tempNamesArray[1] = groupNames[0].
		String[] tempNamesArray = new String[groupCount+1];
		tempNamesArray[0] = getResources().getString(R.string.selectgroup);
		for(int i = 1 ; i < tempNamesArray.length ; i++){
			tempNamesArray[i] = groupNames[i-1];
		}
		groupSpinner = (Spinner)groupView.findViewById(R.id.mySpinner1);
		groupAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, tempNamesArray);
		groupAdapter.setDropDownViewResource(R.layout.myspinner_dropdown);
		groupSpinner.setAdapter(groupAdapter);
		groupSpinner.setOnItemSelectedListener(new GroupSpinnerSelectListener(this));
		// The dialog opens in existing-group mode: the first radio is checked, the spinner is
		// visible, and the name input and its button are invisible.
		addGroupRadio.setChecked(true);
		groupSpinner.setVisibility(View.VISIBLE);
		groupNameInput.setVisibility(View.INVISIBLE);
		groupButton.setVisibility(View.INVISIBLE);
		groupDialog = new AlertDialog.Builder(this).setView(groupView).create();
	}
	
	/**
	 * 下面开始是联系人信息详细的内容的界面
	 */
	private TextView personalSignatureLabel;
	private TextView personalSignatureContent;
	private TextView inRingToneContent;
	private TextView nameTop;
	private TextView mobileNumText;
	
	private Button dialButton;
	private Button numberF1Button;
	private Button numberF2Button;
	
	private ImageView inRingToneTriangle;
	private ImageView personalSignatureTriangle;
	private ImageView friendPhoto;
	private ImageView emailIcon;
	private ImageView addrIcon;
	ImageView refreshImage;
	
	
	private RelativeLayout qqLayout;
	private RelativeLayout webLayout;
	private RelativeLayout blogLayout;
	private RelativeLayout birthdayLayout;
	private RelativeLayout remarkLayout;
	private ImageView number1Splitter;
	private ImageView number2Splitter;
	private ImageView msnSplitter;
	private ImageView qqSplitter;
	private ImageView webSplitter;
	private ImageView blogSplitter;
	private ImageView birthdaySplitter;
	
	private TextView moreInfoText;
	private LinearLayout moreInfoLayout;
	
	private View.OnClickListener messageClickListener;
	private View.OnClickListener dialClickListener;
	private View.OnClickListener number1ClickListener;
	private View.OnClickListener number2ClickListener;
	private View.OnClickListener ringToneClickListener;
	private View.OnClickListener signatureClickListener;
	private View.OnClickListener signatureTriangleClickListener;
	
	private TextView number1Text;
	private TextView number2Text;
	private TextView emailLabel;
	private TextView msnLabel;
	private TextView qqLabel;
	private TextView webLabel;
	private TextView blogLabel;
	private TextView birthdayLabel;
	private TextView addrLabel;
	private TextView remarkLabel;
	private TextView nofmText;
	
	private TextView number1Content;
	private TextView number2Content;
	private TextView emailContent;
	private TextView msnContent;
	private TextView qqContent;
	private TextView webContent;
	private TextView blogContent;
	TextView birthdayContent;
	private TextView addrContent;
	private TextView remarkContent;
	
	private LinearLayout signatureLayout;//联系人最上边显示个性签名和铃声的布局。
	private RelativeLayout inviteLayout;
	private RelativeLayout addMoreLayout;//底部加号界面
	
	private RelativeLayout number1Layout;
	private RelativeLayout number2Layout;
	private RelativeLayout msnLayout;
	
	UserProfile contactInfo;
	
	private View.OnClickListener groupClickListener;// 所属分组的点击事件。
	private View.OnClickListener calllogClickListener;// 通话记录的点击事件
	
	private DialogInterface.OnClickListener dialogClickListener;
	
	private Thread animationThread;
	
	String dialogType;
	boolean refreshing;
	String extraText;
	public ProgressDialog progressDialog = null;
	String contactIdText = "";
	
	private Handler visibilityHandler = new ContactDetailHandler(this);
	
	Handler updateHandler = new ContactDetailImageHandler(this);
	
	
	
	private View.OnClickListener photoClickListener = new PhotoClickListener(this);
	
	
	/**
	 * 根据页面的需要来显示控件。
	 */
	final void updateVisibility() {
		
		// The invite row is shown only when contactInfo reports the contact as unregistered.
		if(contactInfo.isUnregistered()){
			inviteLayout.setVisibility(View.VISIBLE);
		}else{
			inviteLayout.setVisibility(View.GONE);
		}
		
		// Every row and separator is made visible first. This lets a later call from onResume show
		// rows again that an earlier call hid and that now have data.
		number1Layout.setVisibility(View.VISIBLE);
		number2Layout.setVisibility(View.VISIBLE);
		msnLayout.setVisibility(View.VISIBLE);
		qqLayout.setVisibility(View.VISIBLE);
		webLayout.setVisibility(View.VISIBLE);
		blogLayout.setVisibility(View.VISIBLE);
		birthdayLayout.setVisibility(View.VISIBLE);
		remarkLayout.setVisibility(View.VISIBLE);
		moreInfoText.setVisibility(View.VISIBLE);
		moreInfoLayout.setVisibility(View.VISIBLE);
		
		number1Splitter.setVisibility(View.VISIBLE);
		number2Splitter.setVisibility(View.VISIBLE);
		msnSplitter.setVisibility(View.VISIBLE);
		qqSplitter.setVisibility(View.VISIBLE);
		webSplitter.setVisibility(View.VISIBLE);
		blogSplitter.setVisibility(View.VISIBLE);
		birthdaySplitter.setVisibility(View.VISIBLE);
		
		
		// i counts which of eight optional fields are empty (null or ""): number1, number2,
		// province (MSN row), city (QQ row), gender (web row), school (blog row), company
		// (birthday row) and job (remark row).
		int i = 0;
		if (contactInfo.getNumber1() != null && ! contactInfo.getNumber1().equals("")) {
		} else {
			number1Layout.setVisibility(View.GONE);
			i ++;
		}
		if (contactInfo.getNumber2() != null && ! contactInfo.getNumber2().equals("")) {
		} else {
			number2Layout.setVisibility(View.GONE);
			i ++;
		}
		if (contactInfo.getProvince()!= null && ! contactInfo.getProvince().equals("")) {
			
		} else {
			msnLayout.setVisibility(View.GONE);
			i ++;
		}
		if (contactInfo.getCity()!= null && ! contactInfo.getCity().equals("")) {
			
		} else {
			qqLayout.setVisibility(View.GONE);
			i ++;
		}
		
		
		if (contactInfo.getGender() != null && ! contactInfo.getGender() .equals("")) {
		
		} else {
			webLayout.setVisibility(View.GONE);
			i ++;
		}
		if (contactInfo.getSchool() != null && ! contactInfo.getSchool() .equals("")) {
		
		} else {
			blogLayout.setVisibility(View.GONE);
			i ++;
		}if (contactInfo.getCompany() != null && ! contactInfo.getCompany() .equals("")) {
			
			} else {
				birthdayLayout.setVisibility(View.GONE);
				i ++;
			}
		if (contactInfo.getJob() != null && ! contactInfo.getJob() .equals("")) {
			
			} else {
				remarkLayout.setVisibility(View.GONE);
				i ++;
			}
		if(i == 0){
			addMoreLayout.setVisibility(View.GONE);
		}else{
			addMoreLayout.setVisibility(View.VISIBLE);
		}
		// When all eight are empty, the more-info title and block are hidden.
		if (i == 8) {//当全部都隐藏时，更多资料也隐藏
			moreInfoText.setVisibility(View.GONE);
			moreInfoLayout.setVisibility(View.GONE);
		} else {
			moreInfoLayout.setVisibility(View.VISIBLE);
			addMoreLayout.setVisibility(View.VISIBLE);
		}
		// Hides trailing separators. Walking up from the remark row, each separator after a row is
		// hidden while every row below it is empty. Example: only number1 and MSN filled hides the
		// birthday, blog, web, QQ and MSN separators, and keeps the number2 and number1
		// separators.
		if (contactInfo.getJob() == null || contactInfo.getJob() .equals("")) {
			//没有备注
			birthdaySplitter.setVisibility(View.GONE);
			if (contactInfo.getCompany() == null || contactInfo.getCompany() .equals("")) {
				//没有生日
				blogSplitter.setVisibility(View.GONE);
				if (contactInfo.getSchool() == null || contactInfo.getSchool() .equals("")) {
					//没有博客
					webSplitter.setVisibility(View.GONE);
					if (contactInfo.getGender() == null || contactInfo.getGender() .equals("")) {
						//没有网址
						qqSplitter.setVisibility(View.GONE);
						if (contactInfo.getCity() == null || contactInfo.getCity() .equals("")) {
							//没有QQ
							msnSplitter.setVisibility(View.GONE);
							if (contactInfo.getProvince() == null || contactInfo.getProvince() .equals("")) {
								//没有MSN
								number2Splitter.setVisibility(View.GONE);
								if (contactInfo.getNumber2() == null || contactInfo.getNumber2() .equals("")) {
									//没有号码2
									number1Splitter.setVisibility(View.GONE);
								}
							}
						}
					}
				}
			}
			
		}
	}
	
	
	
	
	
	Handler refreshHandler = new ContactDetailDismissHandler(this);
	
	/**
	 * 刷新的点击事件
	 */
	private View.OnClickListener refreshClickListener = new ContactDetailClickListener(this);

	final void refreshContact() {

		// refreshing is true exactly when the account is offline or unregistered.
		if (hdcManager.getAccount().isOffline() || hdcManager.getAccount().isUnregistered()) {
			refreshing = true;
		} else {
			refreshing = false;
		}
				// An indeterminate progress dialog. DialogBackKeyListener handles keys pressed
				// while it is shown.
				progressDialog2 = ProgressDialog.show(this,"",getString(R.string.downloading),true);
				progressDialog2.setOnKeyListener(new DialogBackKeyListener(this));
		FileLogger.logInfo("HContactDetailACT", "refreshAction");
		// Swaps in the pressed refresh icon while the refresh runs.
		refreshImage.setImageResource(R.drawable.refresh_clicking);
		// statusCode 6 tells whetherLoginOKWork to request the contact from the server once login is
		// confirmed.
		statusCode = 6;
		checkNetwork();
		// checkNetwork runs before DelayedMessageThread is started.
		new DelayedMessageThread(this).start();
	}

	/**
	 * 将联系人资料显示在界面上
	 */
	protected final void bindContactViews() {
		// Needs the views found in onCreate, so it must run after them. It reads only what
		// loadContactData put into contactInfo.
		inGroupContent.setText(getContactGroups());
		// The call-log count is the number of CallLog rows whose number equals the main number
		// exactly. It is "0" when there is no main number.
		calllogTimesText.setText(((contactInfo.getUserId() != null) && ! contactInfo.getUserId().equals("")) ? String.valueOf(getContentResolver().query(CallLog.Calls.CONTENT_URI, null, "number=?", new String[]{contactInfo.getUserId()}, null).getCount()) : "0");
		friendPhoto.setImageBitmap(ContactUtils.loadContactPhoto(this, contactInfo));
		nameTop.setText(contactInfo.getNickname());
		personalSignatureContent.setText(contactInfo.getLabel());//个性签名
		emailContent.setText(contactInfo.getBirthday());
		msnContent.setText(contactInfo.getProvince());
		qqContent.setText(contactInfo.getCity());
		webContent.setText(contactInfo.getGender());
		blogContent.setText(contactInfo.getSchool());
		// The birthday text is followed by the zodiac-sign text that ContactUtils returns for that
		// date.
		birthdayContent.setText(contactInfo.getCompany() + ContactUtils.getZodiacSign(contactInfo.getCompany(),getApplicationContext()));
		addrContent.setText(contactInfo.getIndustry());
		remarkContent.setText(contactInfo.getJob());
		inRingToneContent.setText(contactInfo.getWebsite());
		number1Content.setText(contactInfo.getNumber1());
		number2Content.setText(contactInfo.getNumber2());
		// birthdayText keeps at most the first ten characters, the length of "yyyy-MM-dd", for
		// onCreateDialog to split on "-". For example, "1990-05-17T00:00" becomes "1990-05-17".
		birthdayText = contactInfo.getCompany();
		
		if (birthdayText.length() > 10) {
			birthdayText = birthdayText.substring(0, 10);
		}
		
		PhoneLocator hcl = new PhoneLocator(this);
		// The main number and both extra numbers are rewritten with the city from PhoneLocator
		// appended after a space. This overwrites the plain numbers set a few lines above.
		mobileNumText.setText(contactInfo.getUserId() + " " + hcl.getCity(contactInfo.getUserId()));
		number1Content.setText(contactInfo.getNumber1() + " " + hcl.getCity(contactInfo.getNumber1()));
		number2Content.setText(contactInfo.getNumber2() + " " + hcl.getCity(contactInfo.getNumber2()));
		
		// contactIndex is only logged here, next to the total from hdcManager.
		if(contactId == 0){
			nofmText.setVisibility(View.GONE);
		}else{
			nofmText.setVisibility(View.VISIBLE);
		}
		FileLogger.logInfo("contacts_app", "nofM = "+contactIndex +"/"+ hdcManager.getContacts().size());
	}
	String birthdayText ="";
	/**
	 * 从数据库中加载要显示的联系人的相关信息。
	 */
	protected final void loadContactData() {
		// Reads the app's ContactsTotalUri row: name, label (signature), header and path joined
		// into the head picture, number as the main number, and the state code and text.
		Cursor c = getContentResolver().query(ContactsTotalUri.totalUri, new String[]{"name","label","header","path","number","state_state","state_string"}, "contacts_id = " + contactId, null, null);
		// Resets the fields that later queries fill only when a row exists, so values from an
		// earlier load (onResume) do not remain.
		contactInfo.setNickname("");
		contactInfo.setNumber1("");
		contactInfo.setNumber2("");
		contactInfo.setJob("");
		contactInfo.setCompany("");
		contactInfo.setGender("");
		contactInfo.setBirthday("");
		// A missing row shows a toast and finishes the activity unless contactId is 0. finish()
		// does not leave this method, so the remaining queries still run.
		if((c != null && c.getCount() != 0) || contactId == 0){
			if(c != null && c.moveToNext()){
				contactInfo.setNickname(c.getString(0) == null ? "" : c.getString(0));
				contactInfo.setLabel(c.getString(1));
				contactInfo.setHeadPicture(c.getString(2)+c.getString(3));
				contactInfo.setUserId(c.getString(4));
				FileLogger.logInfo("HContactDetailACT", "contactId=" + contactId + " ;" +
						"name=" + contactInfo.getNickname() + " ;" +
						"Label=" + contactInfo.getLabel() + " ;" +
						"state=" + c.getString(5)+ " ;" +
						"Header=" + contactInfo.getHeadPicture() + " ;" +
						"Number=" + contactInfo.getUserId()
						);
				contactIdText = contactId + "";
				// state_state is parsed with Integer.parseInt, so a non-numeric value throws
				// NumberFormatException.
				contactInfo.setStatus(new ResultStatus(Integer.parseInt(c.getString(5)), c.getString(6)));
			}
			
			c.close();
		}else{
    		Toast.makeText(HContactDetailACT.this, getResources().getString(R.string.nopeople), Toast.LENGTH_SHORT).show();
    		finish();
    	}
		
		// Must run after setUserId above, because loadPhoneNumbers excludes the main number.
		loadPhoneNumbers();
		
		// The app's ContactsUri row maps addr to industry, msn to province, qq to city, outring to
		// mobile and blog to school. Null columns become "". The contactid != 0 clause means
		// contactId 0 never matches.
		c = getContentResolver().query(ContactsUri.uri, null,
				"contactid = " + contactId + " and contactid != 0", null,
				null);
		if (c != null && c.moveToNext()) {
			contactInfo.setIndustry(c.getString(c.getColumnIndex("addr"))==null?"":c.getString(c.getColumnIndex("addr")));
			contactInfo.setProvince(c.getString(c.getColumnIndex("msn"))==null?"":c.getString(c.getColumnIndex("msn")));
			contactInfo.setCity(c.getString(c.getColumnIndex("qq"))==null?"":c.getString(c.getColumnIndex("qq")));
			contactInfo.setMobile(c.getString(c.getColumnIndex("outring"))==null?"":c.getString(c.getColumnIndex("outring")));
			contactInfo.setSchool(c.getString(c.getColumnIndex("blog"))==null?"":c.getString(c.getColumnIndex("blog")));
		}
		c.close();
		
		
		// data2 is Event.TYPE, and 3 is Event.TYPE_BIRTHDAY. A date of ten or more characters is
		// cut to ten, so "1990-05-17" is kept as it is, and the result goes into company.
		c = getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[]{CommonDataKinds.Event.START_DATE}, ContactsContract.Data.CONTACT_ID + " = " + contactId+" and data2 = 3" +" and " + ContactsContract.Data.MIMETYPE + " = '" + CommonDataKinds.Event.CONTENT_ITEM_TYPE+"'", null, null);
		if(c != null && c.moveToNext()){
			if(c.getString(0) != null && c.getString(0).length() > 9){
				contactInfo.setCompany(c.getString(0).substring(0, 10));
			}else{
				contactInfo.setCompany(c.getString(0));
			}
		}
		c.close();
		
		// The first note row becomes job, which the remark row shows.
		c = getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[]{CommonDataKinds.Note.NOTE}, ContactsContract.Data.CONTACT_ID + " = " + contactId +" and " + ContactsContract.Data.MIMETYPE + " = '" + CommonDataKinds.Note.CONTENT_ITEM_TYPE+"'", null, null);
		if(c != null && c.moveToNext()){
			contactInfo.setJob(c.getString(0));
		}
		c.close();
		
		 // The first website row becomes gender, which the web row shows.
		 c = getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[]{CommonDataKinds.Website.URL}, ContactsContract.Data.CONTACT_ID + " = " + contactId +" and " + ContactsContract.Data.MIMETYPE + " = '"+CommonDataKinds.Website.CONTENT_ITEM_TYPE+"'", null, null);
		if(c != null && c.moveToNext()){
			contactInfo.setGender(c.getString(0));
		}
		c.close();
		
		loadEmails();
		
		// The title of the contact's custom ringtone is stored in website and shown as the
		// ringtone. A null ringtone URI ends the method and leaves website as it was.
		c = getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[]{"custom_ringtone"}, ContactsContract.Data.CONTACT_ID + " = " + contactId, null, null);
		if(c != null && c.moveToNext()){
			if(c.getString(0) == null){
				return;
			}
			try{
				Cursor c0 = getContentResolver().query(Uri.parse(
						c.getString(0)), new String[]{"title"}, null, null, null);
				if(c0 != null && c0.moveToNext()){
					contactInfo.setWebsite(c0.getString(0));
					c0.close();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		c.close();
	}
	
	/**
	 * Data row _ID values of the two extra numbers, set by loadPhoneNumbers.
	 */
	private int phone1Id = 0;
	private int phone2Id = 0;
	
	private void loadPhoneNumbers() {
		// Selects this contact's phone rows whose number is neither the main number (bound as the
		// single argument) nor an empty string.
		Cursor cursor = getContentResolver()
				.query(ContactsContract.Data.CONTENT_URI,
						new String[] { CommonDataKinds.Phone.NUMBER,
								ContactsContract.Data._ID },
						ContactsContract.Data.CONTACT_ID + " = "
								+ contactId
								+ " and " + CommonDataKinds.Phone.NUMBER
								+ " !=  ? AND " + ContactsContract.Data.MIMETYPE
								+ "='" + CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "' "
								+ "and "+CommonDataKinds.Phone.NUMBER+" != ''",
						new String[] { contactInfo.getUserId() }, null);
		// Takes at most two extra numbers, skipping the main number already held by getUserId();
		// the first fills getNumber1() and phone1Id, the second fills getNumber2() and phone2Id.
		for (int i = 0; cursor.moveToNext() && i < 2; i++) {
			if (i == 0) {
				phone1Id = cursor.getInt(1);
				contactInfo.setNumber1(cursor.getString(0));
			} else {
				phone2Id = cursor.getInt(1);
				contactInfo.setNumber2(cursor.getString(0));
			}
		}
		cursor.close();
	}
	
	private void loadEmails() {
		Cursor cursor = getContentResolver().query(
				ContactsContract.Data.CONTENT_URI,
				new String[] { CommonDataKinds.Email.ADDRESS },
				ContactsContract.Data.CONTACT_ID + " = " + contactId
						+ " and " + ContactsContract.Data.MIMETYPE + " = '"
						+ CommonDataKinds.Email.CONTENT_ITEM_TYPE + "'", null,
				null);
		// Every email row overwrites birthday, so the last row wins. With no sort order given, the
		// provider decides which row is last.
		while (cursor.moveToNext()) {
			FileLogger.logInfo("contacts_app", "--------"+cursor.getString(0));
			contactInfo.setBirthday(cursor.getString(0));
		}
		cursor.close();
	}
	
	@Override
	protected final void whetherLoginOKWork() {
		// An offline or unregistered account only runs onLoginPrompt. Otherwise the contact is
		// reloaded, the signature and photo are refreshed, and statusCode picks the follow-up.
		if (hdcManager.getAccount().isOffline() || hdcManager.getAccount().isUnregistered()) {
			onLoginPrompt();
		} else {
			loadContactData();
			personalSignatureContent.setText(contactInfo.getLabel());
			friendPhoto.setImageBitmap(ContactUtils.loadContactPhoto(this, contactInfo));
			personalSignatureContent.setText(contactInfo.getLabel());
			FileLogger.logInfo("HContactDetailACT", "LOGIN_ROUTE:" + statusCode);
			switch (statusCode) {
			case 3:
				// Opens the ringtone list by explicit component, passing the contact id as text,
				// defaultRing false and type 0. onActivityResult handles request code 11.
				Intent intent = new Intent();
				intent.setComponent(new ComponentName("com.miriren.contacts", "com.miriren.net.activity.HRingtoneListActivity"));
				intent.setAction("android.intent.action.MAIN");
				intent.putExtra("cid", contactId+"");
				intent.putExtra("defaultRing", false);
				intent.putExtra("type", 0);
				FileLogger.logInfo("contacts_app", "inRingToneChoice()---intent.putExtra('type', 0);");
				startActivityForResult(intent, 11);
				break;
			case 6:
				// Registers this activity as hdcManager's listener before asking for the contact
				// by its main number.
				hdcManager.setListener(this);
				//请求联络资料
				hdcManager.fetchContactInfo(contactInfo.getUserId());
				FileLogger.logInfo("HContactDetailACT", "HContactDetailACT: I have refreshed the contact!");
				break;
			default:
				break;
		}
		}
	}

	
	@Override
	protected final void onLoginPrompt() {
		// Dismisses the shared progress dialog and sets it to null. The null check makes a second
		// call do nothing.
		if(progressDialog2 != null){
			progressDialog2.dismiss();
			
			progressDialog2 = null;
		}
	}
	
	@Override
	public final void onDisconnected() {
		FileLogger.logInfo("HContactDetailACT", "refreshOneContactOver!");
		// Registers this activity as the listener again, starts ProgressDismissThread and posts
		// message 0 to ContactDetailHandler.
		hdcManager.setListener(this);
		new ProgressDismissThread(this).start();
		visibilityHandler.sendEmptyMessage(0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		FileLogger.logInfo("HContactDetailACT", "requestCode = " + requestCode + " ;" +
				"resultCode = " + resultCode);
		// Request 11 comes back from the ringtone list. The ringtone title is read again whatever
		// resultCode is.
		if (requestCode == 11) {
			ContentResolver resolver = getContentResolver();
            Cursor c = resolver.query(ContactsContract.Data.CONTENT_URI,
                    new String[] { "custom_ringtone" },
                    ContactsContract.Data.CONTACT_ID + " = " + contactId,
                    null, null);
            if (c != null && c.moveToNext()) {
                if(c.getString(0) == null){
                    return;
                }
                 try{
                     Cursor c0 = resolver.query(Uri.parse(
                    		 c.getString(0)), new String[]{ "title" } , null, null, null);
                     if(c0 != null && c0.moveToNext()){
                    	 contactInfo.setWebsite(c0.getString(0));
                    	 c0.close();
                     }
                 }catch(Exception e){
                	 e.printStackTrace();
                 }
            }
            c.close();
            inRingToneContent.setText(contactInfo.getWebsite());
		}
		// Request 1 with any non-cancel result reruns whetherLoginOKWork. A cancelled result only
		// dismisses the progress dialog.
		if(requestCode == 1){
			if (resultCode != RESULT_CANCELED) {
				whetherLoginOKWork();
			} else {
				onLoginPrompt();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private int numberIndex = 0;
	/**
	 * 1-based position of this contact, taken from the zero-based "index" extra.
	 */
	private int contactIndex = 0;
	private int numberCount = 0;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this.getApplicationContext();
		groupManager = new ContactGroupStore(this);
		contactHelper = new PhoneLocator(this);
		// Android requires requestWindowFeature to be called before setContentView, which comes a
		// few lines later.
		requestWindowFeature(Window.FEATURE_LEFT_ICON);
		
		
		contactId = getIntent().getIntExtra("contactid", 0);
		contactIndex =  getIntent().getIntExtra("index", 0) +1;
		FileLogger.logInfo("contacts_app","contactId"+contactId);
		hdcManager.setListener(this);
		
		
		
		setContentView(R.layout.contact_detail);
		getWindow().setFeatureDrawable(Window.FEATURE_LEFT_ICON,
				getResources().getDrawable(R.drawable.icon));
		contactInfo = new UserProfile();
		// Runs before the views are found. It touches only contactInfo, so this order works, but
		// it can call finish when no row exists.
		loadContactData();
		
		inGroupContent = (TextView)findViewById(R.id.in_group_content_text);
		calllogTimesText = (TextView)findViewById(R.id.calllog_times_content_text);
		numberF1Button = (Button)findViewById(R.id.number_F1_btn);
		numberF2Button = (Button)findViewById(R.id.number_F2_btn);
		number1Layout = (RelativeLayout)findViewById(R.id.number_F1_RelativeLayout);
		number2Layout = (RelativeLayout)findViewById(R.id.number_F2_RelativeLayout);
		msnLayout = (RelativeLayout)findViewById(R.id.msn_RelativeLayout);
		qqLayout = (RelativeLayout)findViewById(R.id.qq_RelativeLayout);
		webLayout = (RelativeLayout)findViewById(R.id.web_RelativeLayout);
		blogLayout = (RelativeLayout)findViewById(R.id.blog_RelativeLayout);
		birthdayLayout = (RelativeLayout)findViewById(R.id.birthday_RelativeLayout);
		remarkLayout = (RelativeLayout)findViewById(R.id.remark_RelativeLayout);
		addMoreLayout = (RelativeLayout)findViewById(R.id.add_more2_RelativeLayout);
		moreInfoText = (TextView)findViewById(R.id.more_info_text);
		moreInfoLayout = (LinearLayout)findViewById(R.id.more_info_LinearLayout);
		number1Splitter = (ImageView)findViewById(R.id.number_F1_splitter);
		number2Splitter = (ImageView)findViewById(R.id.number_F2_splitter);
		msnSplitter = (ImageView)findViewById(R.id.msn_splitter);
		qqSplitter = (ImageView)findViewById(R.id.qq_splitter);
		webSplitter = (ImageView)findViewById(R.id.web_splitter);
		blogSplitter = (ImageView)findViewById(R.id.blog_splitter);
		birthdaySplitter = (ImageView)findViewById(R.id.birthday_splitter);
		addrIcon = (ImageView)findViewById(R.id.img_addr);
		emailIcon = (ImageView)findViewById(R.id.img_email);
		inviteLayout = (RelativeLayout)findViewById(R.id.invite_RelativeLayout);
		refreshImage = (ImageView) findViewById(R.id.refresh_img);
		friendPhoto = (ImageView) findViewById(R.id.friendphoto);
		signatureLayout=(LinearLayout)findViewById(R.id.LinearLayout_Signature_and_RingTone);
		personalSignatureContent = (TextView)findViewById(R.id.personalSignatureContent);
		personalSignatureLabel = (TextView)findViewById(R.id.personalSignature);
		inRingToneContent = (TextView)findViewById(R.id.inRingTone_content);
		number1Text = (TextView)findViewById(R.id.number_F1);
		number2Text = (TextView)findViewById(R.id.number_F2);
		emailLabel = (TextView)findViewById(R.id.email);
		msnLabel = (TextView)findViewById(R.id.msn);
		qqLabel = (TextView)findViewById(R.id.qq);
		webLabel = (TextView)findViewById(R.id.web);
		blogLabel = (TextView)findViewById(R.id.blog);
		birthdayLabel = (TextView)findViewById(R.id.birthday);
		addrLabel = (TextView)findViewById(R.id.addr);
		remarkLabel = (TextView)findViewById(R.id.remark);
		nofmText = (TextView)findViewById(R.id.NofM);
		messageButton = (Button)findViewById(R.id.messageBtn);
		dialButton = (Button)findViewById(R.id.dialBtn);
		inRingToneTriangle = (ImageView)findViewById(R.id.inRingToneTriangle);
		personalSignatureTriangle = (ImageView)findViewById(R.id.personalSignatureTriangle);
		nameTop = (TextView)findViewById(R.id.name_top);
		mobileNumText = (TextView)findViewById(R.id.mobileNumEdt);
		number1Content = (TextView)findViewById(R.id.number_F1_content_edt);
		number2Content = (TextView)findViewById(R.id.number_F2_content_edt);
		emailContent = (TextView)findViewById(R.id.email_content_edt);
		msnContent = (TextView)findViewById(R.id.msn_content_edt);
		qqContent = (TextView)findViewById(R.id.qq_content_edt);
		webContent = (TextView)findViewById(R.id.web_content_edt);
		blogContent = (TextView)findViewById(R.id.blog_content_edt);
		birthdayContent = (TextView)findViewById(R.id.birthday_content_edt);
		addrContent = (TextView)findViewById(R.id.addr_content_edt);
		remarkContent = (TextView)findViewById(R.id.remark_content_edt);
		
		// Contact 0 has no signature and ringtone panel.
		if(contactId == 0){
			findViewById(R.id.LinearLayout_Signature_and_RingTone).setVisibility(View.GONE);
		}
		
	    // 界面中新增的自定义事件
		messageClickListener = new ComposeSmsClickListener(this);
		dialClickListener = new DialClickListener(this);
		number1ClickListener = new DialNumber1ClickListener(this);
		number2ClickListener = new DialNumber2ClickListener(this);
		ringToneClickListener = new ContactRingToneClickListener(this);
		signatureClickListener = new SignatureEditClickListener(this);
		signatureTriangleClickListener = new SignatureShowClickListener(this);
		dialogClickListener = new PersonalSignatureDialogListener(this);
		groupClickListener = new ContactGroupClickListener(this);
		calllogClickListener = new ContactCallLogClickListener(this);
		messageButton.setOnClickListener(messageClickListener);
		dialButton.setOnClickListener(dialClickListener);
		numberF1Button.setOnClickListener(number1ClickListener);
		numberF2Button.setOnClickListener(number2ClickListener);
		// The ringtone text and its triangle share one listener. The signature text and its
		// triangle use different ones.
		inRingToneContent.setOnClickListener(ringToneClickListener);
		inRingToneTriangle.setOnClickListener(ringToneClickListener);
		personalSignatureContent.setOnClickListener(signatureClickListener);
		personalSignatureTriangle.setOnClickListener(signatureTriangleClickListener);
		
		addMoreLayout.setOnClickListener(new ContactDetailEditClickListener(this));

		
		
		refreshImage.setOnClickListener(refreshClickListener);
		inviteLayout.setOnClickListener(new InviteClickListener(this));
		emailIcon.setOnClickListener(new DetailEmailIconClickListener(this));
		emailContent.setOnClickListener(new DetailEmailContentClickListener(this));
		addrIcon.setOnClickListener(new DetailAddrIconClickListener(this));
		addrContent.setOnClickListener(new DetailAddrContentClickListener(this));
		
		inGroupContent.setOnClickListener(groupClickListener);
		calllogTimesText.setOnClickListener(calllogClickListener);
		friendPhoto.setOnClickListener(photoClickListener);
		// Binding must come before updateVisibility. Because onResume follows onCreate, both steps
		// run again, together with a second data load, before the first display.
		bindContactViews();
		updateVisibility();
		setTitle(getResources().getString(R.string.peopleinfos));
	}
	
	
	@Override
	protected Dialog onCreateDialog(int id) {
		
		// dialogType must be set before showDialog and must be non-null. "alert" shows the
		// signature with an exit button and MenuKeyListener. Any other value builds a birthday
		// date picker.
		if (dialogType.equals("alert")) {
			
			AlertDialog.Builder b = new AlertDialog.Builder(this);
			b.setTitle(getResources().getString(R.string.info_hint)).setMessage(
					contactInfo.getLabel());
			b.setIcon(R.drawable.icon).setPositiveButton(
					getResources().getString(R.string.iexit), dialogClickListener);
			
			b.setOnKeyListener(new MenuKeyListener(this));
			AlertDialog dialog = b.create();

			return dialog;
		} else {
			Calendar c = Calendar.getInstance();

			if (birthdayContent.getText() == null && birthdayContent.getText().toString().equals("")) {
				return new DatePickerDialog(this,
						new DateSetTextListener(this), c.get(Calendar.YEAR), c.get(Calendar.MONTH), c
								.get(Calendar.DAY_OF_MONTH));
			} else {
				// Defaults to 2008-08-08. For "1990-05-17" the picker gets year 1990, month index
				// 4 (the picker counts months from 0) and day 17. For "1990-05", reading index 2
				// throws, so year and month fall back to 2008 and 08 while day stays "08".
				String year = "2008";
				String month = "08";
				String day = "08";
				try {
					year = birthdayText.split("-")[0];
					month = birthdayText.split("-")[1];
					day = birthdayText.split("-")[2];
				} catch (Exception e) {
					month = "08";
					year = "2008";
				}
				
				return new DatePickerDialog(this,
						new DateSetFieldListener(this), Integer.valueOf(year).intValue(), Integer.valueOf(
						month).intValue() - 1,Integer.valueOf(day).intValue());
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true with no items. onPrepareOptionsMenu fills the menu each time it opens.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 84 is KeyEvent.KEYCODE_SEARCH. It is consumed so that the search key does nothing on
		// this screen.
		if(keyCode == 84){
			return true;
		}
		else
			return super.onKeyDown(keyCode, event);
	}

	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt each time it opens. Contact 0 gets no items, and ids 1 to 9 match
		// the cases in onOptionsItemSelected.
		menu.clear();
		if(contactId != 0){ 
			menu.add(0, 1, 0, getResources().getString(R.string.dialog_list_call)).setIcon(R.drawable.menu_contacts_call);
	        menu.add(0, 2, 0, getResources().getString(R.string.sendsms)).setIcon(R.drawable.menu_contacts_send_sms);
	        menu.add(0, 3, 0, getString(R.string.update)).setIcon(R.drawable.menu_refresh);
	        menu.add(0, 4, 0, getResources().getString(R.string.group_edit)).setIcon(R.drawable.menu_edit);
	        menu.add(0, 5, 0, getResources().getString(R.string.menu_sel)).setIcon(R.drawable.menu_del);
	        menu.add(0, 6, 0, getResources().getString(R.string.dialog_list_group)).setIcon(R.drawable.menu_contacts_add_to_group);
	        menu.add(0, 7, 0, getString(R.string.send_carte)).setIcon(R.drawable.menu_contacts_send_carte);
	        menu.add(0, 8, 0, getResources().getString(R.string.dialog_list_ringsetting)).setIcon(R.drawable.menu_contacts_set_ringtone);
	        menu.add(0, 9, 0, getString(R.string.ipcall)).setIcon(R.drawable.menu_contacts_ip_call);
		}
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The superclass result is ignored. This method returns true for every item, including
		// unknown ids.
		super.onOptionsItemSelected(item);
		Intent intent = new Intent();
		switch (item.getItemId()) {
		case 1:
			// Same as callAndRecord except that focus is not moved to the SMS button.
			callNumber(contactInfo.getUserId());
			StatisticsHelper.recordStatistic("z5", "", "", "", HContactDetailACT.this);
			break;
		case 2:
			StatisticsHelper.recordStatistic("z8", "", "", "", HContactDetailACT.this);
			// Opens the SMS composer for the main number with ACTION_SENDTO. The "cmp" value
			// travels only as an extra.
			Uri uri = Uri.parse("sms:" +contactInfo.getUserId());
        	intent.setAction(android.content.Intent.ACTION_SENDTO);
        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	intent.putExtra("cmp","com.android.mms/.ui.ComposeMessageActivity");
        	intent.setData(uri);
        	startActivity(intent);
			break;
		case 3:
			//刷新联络
			refreshContact();
			break;
		case 4:
			// 跳转到详细资料编辑界面
			intent.putExtra("contactid", contactId);
			intent.setClass(this,HContactDetailEdtACT.class);
			startActivity(intent);
			break;
		case 5:
			// Confirmation dialog. FinishDialogClickListener handles the confirm button and
			// EmptyDialogClickListener the cancel button.
			new AlertDialog.Builder(this)
			.setTitle(R.string.dialog_del_title)
			.setPositiveButton(R.string.dialog_del_ok,
					new FinishDialogClickListener(this)).setNegativeButton(R.string.dialog_del_cl,
							new EmptyDialogClickListener(this)).create().show();
			
			break;
		case 6:
			initGroupDialog();
        	groupDialog.show();
			break;
		case 7:
			String number = "";

			// The business card is the name and the main number in one SMS body. A blank main
			// number shows R.string.info11 and sends nothing.
			if (!NumberUtils.isBlank(contactInfo.getUserId())) {
				number = getResources().getString(R.string.name_colon)
						+ contactInfo.getNickname()
						+ getResources().getString(R.string.nums)
						+ contactInfo.getUserId();
			} else {
				Toast.makeText(HContactDetailACT.this,
						getResources().getString(R.string.info11),
						Toast.LENGTH_SHORT).show();
				return true;
			}

			Intent itnt = new Intent(Intent.ACTION_VIEW);
			itnt.putExtra("sms_body", number);
			itnt.setType("vnd.android-dir/mms-sms");
			startActivity(itnt);
			break;
		case 8:
			showRingtoneDialog();
			break;
		case 9:
			showCallDialog();
			break;

		default:
			break;
		}
		return true;
	}
	
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		
		dialogCount++;

		
	}
	
	
	
	@Override
	protected void onResume() {
		// The listener is set before super.onResume. Data is reloaded on every resume so that
		// changes made in HContactDetailEdtACT show when returning.
		hdcManager.setListener(this);
		super.onResume();
		loadContactData();
		bindContactViews();
		updateVisibility();
		
		
	}
	


	@Override
	protected void onStart() {
		super.onStart();
		
	}


	@Override
	protected void onStop() {
		if(animationThread != null){
			animationThread.stop();
		}
		super.onStop();
	}
}
