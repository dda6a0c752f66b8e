/*
 * Shows the signed-in user's own profile card, with a second page that lists system messages.
 * onCreate and onResume reload the profile by merging the account held by hdcManager with the
 * contacts row whose contactid is '0'. refreshViews then copies that profile into the views, and
 * updateRowVisibility hides the rows that are empty. Actions that need a login set loginRoute
 * before calling checkNetwork, and whetherLoginOKWork branches on that route to open an avatar
 * dialog, a signature dialog, a ringtone picker or a refresh through the net service. Photo,
 * ringtone and edit screens report back through onActivityResult by request code, and each result
 * reloads the parts it affects. A ViewFlipper switches between the profile page and the message
 * page, and bool_sys_info_showing decides which options menu is built.
 */
package com.miriren.contacts.contactlist;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.miriren.android.location.ContactUtils;
import com.miriren.android.location.FileLogger;
import com.miriren.android.location.PhoneLocator;
import com.miriren.android.model.UserProfile;
import com.miriren.android.provider.ContactsUri;
import com.miriren.android.provider.MessageStore;
import com.miriren.android.provider.StatisticsHelper;
import com.miriren.contacts.R;
import com.miriren.contacts.main.HBaseACT;
import com.miriren.contacts.view.SlidlyScrollView;
import com.miriren.contacts.xml.ImagePicker;
import com.miriren.contacts.xml.ServiceStarter;
import com.miriren.net.activity.HCutPhotoACT;
import com.miriren.net.service.Hdcservice;
import com.miriren.net.service.sync.Pacemaker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Activity that keeps every view it uses in a field, looked up once in onCreate, so any method
 * that touches a view must run after onCreate has reached its findViewById calls.
 */
public class HSelfDetailACT extends HBaseACT
{
    private RelativeLayout mainLayout = null;//主布局
    private RelativeLayout sysInfoRow = null;//系统信息布局
    private SlidlyScrollView scrollView;//滑动页
    private RelativeLayout dynamicInfoTextRow;
    private RelativeLayout moreInfoTextRow;
    private RelativeLayout headRow;
    private RelativeLayout contentsRow;
    RelativeLayout dynamicInfoRow;
    private RelativeLayout number1Row;
    private RelativeLayout number2Row;
    private RelativeLayout msnRow;
    private RelativeLayout qqRow;
    private RelativeLayout webRow;
    private RelativeLayout blogRow;
    private RelativeLayout birthdayRow;
    private RelativeLayout remarkRow;
    RelativeLayout dynamicOrMoreRow;
    private RelativeLayout addMoreRow;

    LinearLayout moreInfoLayout;

    private ViewFlipper contentFlipper;


    private ImageView number1Splitter;
    private ImageView number2Splitter;
    private ImageView msnSplitter;
    private ImageView qqSplitter;
    private ImageView webSplitter;
    private ImageView blogSplitter;
    private ImageView birthdaySplitter;

    private TextView remarkLabel;//备注TextView
    private TextView moreInfoText;

    private TextView remarkValue;
    TextView signatureText;
    private TextView ringtoneText;
    private TextView number1Label;
    private TextView number2Label;
    private TextView emailLabel;
    private TextView msnLabel;
    private TextView qqLabel;
    private TextView webLabel;
    private TextView blogLabel;
    private TextView birthdayLabel;
    private TextView addrLabel;
    private TextView number1Value;
    private TextView number2Value;
    private TextView emailValue;
    private TextView msnValue;
    private TextView qqValue;
    private TextView webValue;
    private TextView blogValue;
    private TextView birthdayValue;
    private TextView addrValue;
    TextView dynamicInfoText;
    TextView moreInfoText2;

    private ImageView addrImage;
    ImageView refreshImage;
    private ImageView infoBackImage;
    private ImageView infoCountImage;


    /**
     * 用户个人信息
     */
    UserProfile contactInfo;

    private TextView   mobileNumText;
    private ImageView  photoImage;
    private ListView   systemInfoListView;

    /**
     * Holds the camera thumbnail taken from a request-120 result; it is recycled once it has been
     * written to disk, so it must not be drawn after that point.
     */
    Bitmap photoBitmap = null;

    /**
     * Static so that it outlives this instance; it is created only in login route 6 and gets a key
     * listener that reacts while the download dialog is up.
     */
    public static ProgressDialog progressDialog5;
    AlertDialog dialog;

    private SystemInfoAdapter sysInfoAdapter;   //系统消息适配器

    GestureDetector gestureDetector;    //手势感应器
    /**
     * Page 1 is the system message list and page 0 is the profile; the flipper child index equals
     * the page number, and the slide direction is chosen so the message page enters from the right
     * and leaves toward it. Synchronized because it is reached from gesture, menu and click
     * listeners.
     */
    synchronized void switchPage(int pageNumber)
    {
        FileLogger.logDebug("HSelfDetailACT", "swith: " + pageNumber + ", bool_sys_info_showing:" + bool_sys_info_showing);

        switch (pageNumber)
        {
            case 1:
                // Set before the flipper moves so that the next onPrepareOptionsMenu call already
                // builds the message-page menu.
                bool_sys_info_showing = true;
                contentFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
                contentFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
                refreshImage.setImageResource(R.drawable.detail_refresh);
                contentFlipper.setDisplayedChild(1);
                infoBackImage.setImageResource(R.drawable.self_detail_sleep);
                infoCountImage.setImageResource(R.drawable.detail_sysinfo_active);
                break;
            case 0:
                bool_sys_info_showing = false;
                contentFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
                contentFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
                contentFlipper.setDisplayedChild(0);
                infoBackImage.setImageResource(R.drawable.self_detail_active);
                infoCountImage.setImageResource(R.drawable.detail_sysinfo_sleep);
                break;
            default:
                break;
        }
        // Flips on every call, including calls with a page number outside 0 and 1 that change
        // nothing else; after two calls it is back where it started.
        switchToggle = switchToggle == 0 ? 1 : 0;
    }

    /**
     * Created at field initialisation so that it already exists when onCreate passes it to the
     * ImagePicker as its first handler.
     */
    private Handler switchHandler = new SignatureSaveResultHandler(this);

    /**
     * Passed to the ImagePicker as its second handler in onCreate.
     */
    private Handler pickHandler = new SignatureTimeoutHandler(this);

    /**
     * Opens HCutPhotoACT with the photo name and the user id, turned into a string by the ""
     * prefix, under request 108; no branch in onActivityResult here tests for 108, so that result
     * only reaches super.onActivityResult.
     */
    private void openPhotoCutPage2(String PotoName)
    {
        Intent localIntent = new Intent();
        localIntent.putExtra("PotoName", PotoName);
        localIntent.putExtra("mobile", "" + contactInfo.getUserId());
        localIntent.setClass(HSelfDetailACT.this, HCutPhotoACT.class);
        HSelfDetailACT.this.startActivityForResult(localIntent, 108);
    }

    /**
     * One instance is shared by the main layout, the scroll view, the message row and the message
     * list, so swipes behave the same on every part of the screen.
     */
    private View.OnTouchListener touchListener = new SelfDetailTouchListener(this);

    /**
     * Checks first that the account is neither offline nor unregistered and then that hdcManager
     * is running; only when both hold does it start an ImageGridThread, and otherwise it shows a
     * toast and returns.
     */
    protected final void onMyPhotoClick()
    {
        FileLogger.logInfo("[myLog]", "click my Photo.");
        // Picking a photo requires the same login state that whetherLoginOKWork accepts, and the
        // net module to be ready.
        if (hdcManager.getAccount().isOffline() || hdcManager.getAccount().isUnregistered())
        {
            Toast.makeText(HSelfDetailACT.this, getString(R.string.Please_log_in_first), Toast.LENGTH_SHORT).show();
            return;
        } else if (!hdcManager.isRunning()) {
            Toast.makeText(HSelfDetailACT.this, getString(R.string.You_havent_install_net_moduel), Toast.LENGTH_SHORT).show();
            return;
        } else {
            new ImageGridThread(this).start();
        }
    }

    /**
     * Copies contactInfo into the views; call it only after loadContactData, since it reads the
     * profile fields as they are and calls length() on the company field.
     */
    protected final void refreshViews()
    {
        FileLogger.logInfo("HSelfDetailACT", "mHd.getHc().getHeader()=" + this.hdcManager.getAccount().getHeadPicture());

        // The photo comes from the account held by hdcManager, not from contactInfo, so a new
        // avatar shows as soon as the account changes.
        this.photoImage.setImageBitmap(ContactUtils.loadContactPhoto(this, hdcManager.getAccount()));
        signatureText.setText(contactInfo.getLabel());
        signatureText.setTextColor(Color.WHITE);
        // Stays true only when the label is non-empty; an empty or null label shows the input hint
        // in gray and clears the flag.
        bool_signature_set = true;
        if ((contactInfo.getLabel() == null) || (contactInfo.getLabel().equals(""))) {
            signatureText.setText(R.string.input_signature);
            signatureText.setTextColor(Color.GRAY);
            bool_signature_set = false;
        }

        mobileNumText.setText(contactInfo.getUserId());
        // Each view shows the profile field that loadContactData filled from the column of the
        // same name: the email view gets the birthday field (email column), msn gets province, qq
        // gets city, web gets gender, blog gets school, addr gets industry, remark gets job and
        // the ringtone text gets website.
        number1Value.setText(contactInfo.getNumber1());
        number2Value.setText(contactInfo.getNumber2());
        emailValue.setText(contactInfo.getBirthday());
        msnValue.setText(contactInfo.getProvince());
        qqValue.setText(contactInfo.getCity());
        webValue.setText(contactInfo.getGender());
        blogValue.setText(contactInfo.getSchool());
        addrValue.setText(contactInfo.getIndustry());
        remarkValue.setText(contactInfo.getJob());
        ringtoneText.setText(contactInfo.getWebsite());

        // The company field holds the birthday column here; loadContactData sets it to "" when
        // there is no row, so it is never null at this point.
        birthdayText = contactInfo.getCompany();

        // Keeps at most the first 10 characters, the length of a yyyy-MM-dd prefix, so a stored
        // value that carries a time part shows only its date.
        if (birthdayText.length() > 10) {
            birthdayText = birthdayText.substring(0, 10);
        }
        // The text returned by getZodiacSign for the trimmed value is appended straight after the
        // date with no separator.
        birthdayValue.setText(birthdayText +  ContactUtils.getZodiacSign(birthdayText, getApplicationContext()));
    }

    @Override
    protected final void whetherLoginOKWork()
    {
        // The rest runs only when the profile is neither isOffline nor isUnregistered; otherwise
        // nothing is loaded and no route is followed.
        if (this.hdcManager.getAccount().isOffline() || this.hdcManager.getAccount().isUnregistered()) {
            return;
        }
        FileLogger.logInfo("HSelfDetailACT", "HSelfDetailACT---whetherLoginOKWork()--implementing! LOGIN_ROUTE = " + loginRoute);
        // The base class runs first; only after it returns is the profile reloaded and the route
        // below followed.
        super.whetherLoginOKWork();
        loadContactData();

        // Same label check as refreshViews, but bool_signature_set is left as it is on this path.
        if ((contactInfo.getLabel() == null) || (contactInfo.getLabel().equals("")))
        {
            signatureText.setText(R.string.input_signature);
            signatureText.setTextColor(Color.GRAY);
        }
        else
        {
            signatureText.setText(contactInfo.getLabel());
            signatureText.setTextColor(Color.WHITE);
        }

        photoImage.setImageBitmap(ContactUtils.loadContactPhoto(this, hdcManager.getAccount()));
        // Rebuilds sysInfoItems from the message store before the route runs.
        loadSysInfo();

        // One Intent is built before the switch, but only routes 3 and 6 use it; a loginRoute
        // value other than 1, 2, 3 or 6 does nothing once the reload above has finished.
        Intent localIntent = new Intent();
        switch (loginRoute)
        {
            case 1:

                // Offers three avatar sources in this order: camera, SD card images and the
                // built-in heads. AvatarSourceDialogListener receives the index that was chosen.
                new AlertDialog.Builder(this)
                        .setItems(new String[]{getString(R.string.startup_camera), getString(R.string.sdcard_images), getString(R.string.hll_head)}
                                ,  new AvatarSourceDialogListener(this))
                        .create().show();
                break;
            case 2:
                // Opens the signature dialog with an empty starting text and false as its second
                // argument.
                imagePicker.showSignatureDialog("", false);
                break;
            case 3:
                FileLogger.logInfo("contactsapp", "click inRingTone.");

                // Starts the ringtone list by an explicit component and the MAIN action, not by
                // class, so the target is resolved by package and class name at run time.
                localIntent.setComponent(new ComponentName("com.miriren.contacts", "com.miriren.net.activity.HRingtoneListActivity"));
                localIntent.setAction("android.intent.action.MAIN");

                // After loadContactData the contact id is always 0, so "0" is sent as cid; the
                // result returns under request 10, where the ringtone text is read again.
                int ringtoneId = contactInfo.getContactId();
                localIntent.putExtra("cid", ringtoneId + "");
                localIntent.putExtra("defaultRing", true);
                localIntent.putExtra("type", 0);

                startActivityForResult(localIntent, 10);
                break;
            case 6:
                // Shows an indeterminate progress dialog with an empty title, then asks Hdcservice
                // for a heartbeat with the from=88 extra. The profile, photo and signature are
                // then reloaded right away, without waiting for the service.
                progressDialog5 = ProgressDialog.show(this, "", getString(R.string.downloading), true);
                progressDialog5.setOnKeyListener(new SelfDetailKeyListener(this));
                localIntent.setClass(HSelfDetailACT.this, Hdcservice.class);
                localIntent.putExtra("from", 88);
                startService(localIntent);
                FileLogger.logInfo("HSelfDetailACT", "HSelfDetailACT: I have told net service to give me a heartbeat!");
                loadContactData();
                FileLogger.logInfo("HSelfDetailACT", "mHd.getHc().getHeader()=" + this.hdcManager.getAccount().getHeadPicture());
                photoImage.setImageBitmap(ContactUtils.loadContactPhoto(this, hdcManager.getAccount()));
                signatureText.setText(contactInfo.getLabel());
                signatureText.setTextColor(Color.WHITE);
                bool_signature_set = true;
                if ((contactInfo.getLabel() == null) || (contactInfo.getLabel().equals("")))
                {
                    signatureText.setText(R.string.input_signature);
                    signatureText.setTextColor(Color.GRAY);
                    bool_signature_set = false;
                }
                // showSysInfo rebuilds the list adapter and the unread count, so the message page
                // reflects the store after the refresh.
                showSysInfo();
                break;
        }
    }

    /**
     * Set in onResume and interrupted in onStop.
     */
    private Thread heartbeatThread;
    private Handler heartbeatHandler = new ProfileReloadHandler(this);

    /**
     * Rebuilds contactInfo from two sources: the head picture, status and label always come from
     * the account, and the other fields come from the first contacts row with contactid '0'. Every
     * field except Number1 is reset to "" first, so without a row the page shows empty values.
     */
    protected final void loadContactData()
    {
        Cursor localCursor = this.getContentResolver().query(ContactsUri.uri, null, "contactid = '0'", null, null);

        this.contactInfo.setHeadPicture(this.hdcManager.getAccount().getHeadPicture());
        this.contactInfo.setStatus(this.hdcManager.getAccount().getStatus());
        this.contactInfo.setLabel(this.hdcManager.getAccount().getLabel());
        this.contactInfo.setIndustry("");
        this.contactInfo.setContactId(0);
        this.contactInfo.setProvince("");
        this.contactInfo.setUserId("");
        this.contactInfo.setNumber2("");
        this.contactInfo.setCity("");
        this.contactInfo.setWebsite("");
        this.contactInfo.setMobile("");
        this.contactInfo.setBirthday("");
        this.contactInfo.setCompany("");
        this.contactInfo.setGender("");
        this.contactInfo.setSchool("");
        this.contactInfo.setJob("");

        // Only the first matching row is read; each column that is null becomes "", so the later
        // equals("") checks in updateRowVisibility also hide rows whose column was null.
        if (localCursor.moveToNext())
        {
            hasNoSignature = false;
            // Column to field mapping: addr to industry, msn to province, number to userId,
            // number1 and number2 to themselves, qq to city, inring to website, email to birthday,
            // birthday to company, web to gender, blog to school and remark to job.
            contactInfo.setIndustry(localCursor.getString(localCursor.getColumnIndex("addr")) == null ? "" : localCursor.getString(localCursor.getColumnIndex("addr")));
            contactInfo.setContactId(0);
            contactInfo.setProvince(localCursor.getString(localCursor.getColumnIndex("msn")) == null ? "" : localCursor.getString(localCursor.getColumnIndex("msn")));
            contactInfo.setUserId(localCursor.getString(localCursor.getColumnIndex("number")) == null ? "" : localCursor.getString(localCursor.getColumnIndex("number")));
            contactInfo.setNumber1(localCursor.getString(localCursor.getColumnIndex("number1")) == null ? "" : localCursor.getString(localCursor.getColumnIndex("number1")));
            contactInfo.setNumber2(localCursor.getString(localCursor.getColumnIndex("number2")) == null ? "" : localCursor.getString(localCursor.getColumnIndex("number2")));
            contactInfo.setCity(localCursor.getString(localCursor.getColumnIndex("qq")) == null ? "" : localCursor.getString(localCursor.getColumnIndex("qq")));
            contactInfo.setWebsite(localCursor.getString(localCursor.getColumnIndex("inring")) == null ? "" : localCursor.getString(localCursor.getColumnIndex("inring")));
            contactInfo.setBirthday(localCursor.getString(localCursor.getColumnIndex("email")) == null ? "" : localCursor.getString(localCursor.getColumnIndex("email")));
            contactInfo.setCompany(localCursor.getString(localCursor.getColumnIndex("birthday")) == null ? "" : localCursor.getString(localCursor.getColumnIndex("birthday")));
            contactInfo.setGender(localCursor.getString(localCursor.getColumnIndex("web")) == null ? "" : localCursor.getString(localCursor.getColumnIndex("web")));
            contactInfo.setSchool(localCursor.getString(localCursor.getColumnIndex("blog")) == null ? "" : localCursor.getString(localCursor.getColumnIndex("blog")));
            contactInfo.setJob(localCursor.getString(localCursor.getColumnIndex("remark")) == null ? "" : localCursor.getString(localCursor.getColumnIndex("remark")));
        }

        // 查询系统默认铃声的标题
        String sDefautRingUri = "";
        // When no default ringtone is set, the URI is null and toString throws; the catch then
        // leaves the string empty, and the lookup below is skipped.
        try {
            sDefautRingUri = RingtoneManager.getActualDefaultRingtoneUri(appContext, RingtoneManager.TYPE_RINGTONE).toString();
        }  catch (Exception e) {
            e.printStackTrace();
        }


        FileLogger.logInfo("contactsapp", "sDefautRingUri is " + sDefautRingUri);

        String[] uri_splitted = null;
        uri_splitted = sDefautRingUri.split("/");

        if (sDefautRingUri != null && !sDefautRingUri.equals("") && uri_splitted.length == 7) {
            FileLogger.logInfo("contactsapp", "uri_splitted[3] = " + uri_splitted[3]);
            FileLogger.logInfo("contactsapp", "uri_splitted[6] = " + uri_splitted[6]);

            String external_internal_Uri = "";
            // The volume name is compared without regard to case to choose between the external
            // and internal audio tables of MediaStore.
            if (uri_splitted[3].equalsIgnoreCase("EXTERNAL")) { //外部媒体库
                external_internal_Uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString();
            } else if (uri_splitted[3].equalsIgnoreCase("INTERNAL")){//内部媒体库

                external_internal_Uri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI.toString();
            }

            Cursor cursor_Ring = getContentResolver().query(Uri.parse(external_internal_Uri), null, "_id='" + uri_splitted[6]
                    + "'", null, null);
            if(cursor_Ring != null)
            {
                if(cursor_Ring.moveToFirst()){
                    // Whenever the default ringtone is found, its title replaces the website value
                    // that was read from the inring column above.
                    contactInfo.setWebsite(cursor_Ring.getString(cursor_Ring.getColumnIndex("title")));
                }
                cursor_Ring.close();
            }
        }

        // The contacts cursor stays open through the ringtone lookup and is closed only here, at
        // the end.
        localCursor.close();
    }

    /**
     * Request code for the camera capture; the result is matched against this field near the end
     * of onActivityResult.
     */
    int cameraRequestCode = 777;
    /**
     * File name of the captured photo; the camera branch of onActivityResult looks for it under
     * /sdcard/DCIM/Camera and passes it on to the crop page.
     */
    String sPotoName = null;
    private String cameraDir = "/sdcard/DCIM/Camera";

    /**
     * Dispatches on the request code alone; most branches ignore the result code, so a cancelled
     * screen still causes a reload.
     */
    @Override
    protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
    {
        FileLogger.logInfo("HSelfDetailACT", "onActivityResult requestCode = " + paramInt1 + " ;resultCode = " + paramInt2);

        // Request 0 only reloads the avatar from the account.
        if (paramInt1 == 0)
        {
            FileLogger.logInfo("contactsapp", "Setting myPhotoImageView!!!");
            photoImage.setImageBitmap(ContactUtils.loadContactPhoto(this, hdcManager.getAccount()));
        }

        // Request 10 returns from the ringtone list; only the inring column is read again, into
        // website, and only the ringtone text is updated.
        if (paramInt1 == 10)
        {
            Cursor localCursor = getContentResolver().query(ContactsUri.uri, null, "contactid = '0'", null, null);

            if (localCursor.moveToNext()) {
                this.contactInfo.setWebsite(
                        localCursor.getString(localCursor.getColumnIndex("inring")) == null ? ""
                                : localCursor.getString(localCursor.getColumnIndex("inring")));
            }
            localCursor.close();
            ringtoneText.setText(this.contactInfo.getWebsite());
        }
        // Request 101 follows both the edit screen and the crop screen; it reloads the whole
        // profile and redraws every field.
        if (paramInt1 == 101)
        {
            HSelfDetailACT.this.loadContactData();
            HSelfDetailACT.this.refreshViews();
        }

        // Request 107 carries a picked image. A null intent, or extras without a "data"
        // parcelable, ends the method with a toast and skips super.onActivityResult.
        if (paramInt1 == 107) {
            if (paramIntent == null) {
                Toast.makeText(this, getString(R.string.without_effective_images), Toast.LENGTH_LONG).show();
                return;
            } else {
                Bundle localBundle = paramIntent.getExtras();

                Intent localIntent = new Intent();
                // The picked image's extras are copied to HCutPhotoACT along with the mobile value
                // and started under request 101, so the finished crop triggers the full reload
                // above.
                if ((localBundle != null) && (localBundle.getParcelable("data") != null))
                {
                    localBundle.putString("mobile", mobile);
                    localIntent.putExtras(localBundle);
                    localIntent.setClass(this, HCutPhotoACT.class);
                    startActivityForResult(localIntent, 101);
                }
                else {
                    Toast.makeText(this, getString(R.string.without_effective_images), Toast.LENGTH_LONG).show();
                    return;
                }
            }
        }
        if (paramInt1 == 0)
        {
            this.photoImage.setImageBitmap(ContactUtils.loadContactPhoto(this, this.hdcManager.getAccount()));
        }

        if (paramInt1 == 10)
        {
            Cursor localCursor2 = getContentResolver().query(ContactsUri.uri, null, "contactid = '0'", null, null);

            if (localCursor2.moveToNext()) {
                this.contactInfo.setWebsite(
                        localCursor2.getString(localCursor2.getColumnIndex("inring")) == null ? ""
                                : localCursor2.getString(localCursor2.getColumnIndex("inring")));
            }
            localCursor2.close();
            this.ringtoneText.setText(contactInfo.getWebsite());
        }
        if (paramInt1 == 101)
        {
            loadContactData();
            refreshViews();
        }

        // Request 120 expects a Bitmap in the "data" extra; a null intent or missing extras throws
        // inside the try, and the method returns before super.onActivityResult.
        if (paramInt1 == 120) {
            try {
                this.photoBitmap = ((Bitmap)paramIntent.getExtras().get("data"));
            } catch (Exception localException3) {
                localException3.printStackTrace();
                return;
            }

            // A width or height below 200 pixels shows a tip dialog whose OK button is handled by
            // BitmapDismissListener.
            if ((photoBitmap.getWidth() < 200) || (photoBitmap.getHeight() < 200)) {
                FileLogger.logInfo("HSelfDetailACT", "Ignore to cut the photo, because of too small size!");

                dialog = new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.hll_tip))
                        .setMessage(getString(R.string.without_cutting_onditions_image))
                        .setPositiveButton(getString(R.string.ok), new BitmapDismissListener(this))
                        .create();

                dialog.show();
            }

            // The file name is the current local time down to the second, so two captures within
            // the same second get the same name.
            Calendar localCalendar = Calendar.getInstance();
            localCalendar.setTimeInMillis(new Date().getTime());
            SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");

            String timeStamp;

            timeStamp = localSimpleDateFormat.format(localCalendar.getTime());

            // The temp directory lies in the app's private data directory and is created on first
            // use.
            File localFile = new File("/data/data/com.miriren.contacts/photo_temp");
            if (!localFile.exists())
            {
                try
                {
                    localFile.mkdirs();
                    localFile.createNewFile();
                }
                catch (IOException localIOException)
                {
                    localIOException.printStackTrace();
                }
            }

            String str1;
            String str2;

            try
            {
                str1 = timeStamp + ".png";
                String str3 = "/data/data/com.miriren.contacts/photo_temp";
                str2 = str3 + "/" + str1;

                FileOutputStream fileOutputStream = new FileOutputStream(str2);
                // Written as PNG, which is lossless, so the quality argument of 100 has no effect
                // on the output.
                this.photoBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);

                // Recycling has to come after compress, which still reads the pixels; from here on
                // photoBitmap must not be drawn.
                if ((photoBitmap != null) && (!photoBitmap.isRecycled())) {
                    photoBitmap.recycle();
                }
                openPhotoCutPage2(sPotoName);
            } catch (Exception localException2) {
                localException2.printStackTrace();
            }
        }
        // The camera result is used only if a file named sPotoName exists in the camera directory;
        // otherwise the method returns early and skips super.onActivityResult.
        if (paramInt1 == cameraRequestCode) {
            try {

                if (!new File("/sdcard/DCIM/Camera/" + sPotoName).exists()) {
                    return;
                }

                FileLogger.logInfo("HSelfDetailACT", "Going to implement openPhotoCutPage(photoPath, sPotoName);");

                openPhotoCutPage2(sPotoName);
            } catch (Exception localException1) {
                Toast.makeText(this, getString(R.string.get_images_failure), Toast.LENGTH_SHORT).show();
                FileLogger.logInfo("HSelfDetailACT", localException1.toString());
            }
        }

        // Login result: any result code other than 0 (RESULT_CANCELED) retries the pending route
        // through whetherLoginOKWork.
        if ((paramInt1 == 1) && (paramInt2 != 0))
            whetherLoginOKWork();
        // Reached only when no earlier branch returned: request 107 without data, request 120
        // without a bitmap, or a missing camera file all skip this call.
        super.onActivityResult(paramInt1, paramInt2, paramIntent);
    }

    /**
     * Static and set in onCreate before the first loadContactData call, which passes it to
     * RingtoneManager.
     */
    protected static Context appContext;
    /**
     * Selects the branch in whetherLoginOKWork; the menu sets 1 for the avatar and 2 for the
     * signature, and startRefresh sets 6.
     */
    int loginRoute;
    /**
     * Starts at 1 and is flipped by every switchPage call.
     */
    int switchToggle = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // appContext must be set before loadContactData below runs, since the ringtone lookup uses
        // it.
        appContext = getApplicationContext();
        // The left-icon feature has to be requested before setContentView; the icon drawable can
        // only be set once the content view exists.
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        setContentView(R.layout.self_detail);
        getWindow().setFeatureDrawable(Window.FEATURE_LEFT_ICON, getResources().getDrawable(R.drawable.icon));
        // The profile object must exist before loadContactData writes into it.
        contactInfo = new UserProfile();
        gestureDetector = new GestureDetector(new SelfDetailGestureListener(this));
        // The picker gets hdcManager and both handlers; route 2 of whetherLoginOKWork later uses
        // it to show the signature dialog.
        imagePicker = new ImagePicker(this, hdcManager, switchHandler, pickHandler);

        // Loaded before any view is looked up; the values reach the screen only when refreshViews
        // runs further down.
        loadContactData();

        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        scrollView = (SlidlyScrollView) findViewById(R.id.self_ScrollView);
        sysInfoRow = (RelativeLayout) findViewById(R.id.sysinfoLR);

        number1Row = (RelativeLayout) findViewById(R.id.number_F1_RelativeLayout);
        number2Row = (RelativeLayout) findViewById(R.id.number_F2_RelativeLayout);
        msnRow = (RelativeLayout) findViewById(R.id.msn_RelativeLayout);
        qqRow = (RelativeLayout) findViewById(R.id.qq_RelativeLayout);
        webRow = (RelativeLayout) findViewById(R.id.web_RelativeLayout);
        blogRow = (RelativeLayout) findViewById(R.id.blog_RelativeLayout);
        birthdayRow = (RelativeLayout) findViewById(R.id.birthday_RelativeLayout);
        remarkRow = (RelativeLayout) findViewById(R.id.remark_RelativeLayout);
        addMoreRow = (RelativeLayout) findViewById(R.id.add_more2_RelativeLayout);

        moreInfoLayout = (LinearLayout) findViewById(R.id.self_LinearLayout_more_info);
        dynamicOrMoreRow = (RelativeLayout) findViewById(R.id.dynamic_or_more_RelativeLayout);
        dynamicInfoTextRow = (RelativeLayout) findViewById(R.id.dynamic_info_text_RelativeLayout);
        moreInfoTextRow = (RelativeLayout) findViewById(R.id.more_info_text_RelativeLayout);
        dynamicInfoRow = (RelativeLayout) findViewById(R.id.dynamic_info_RelativeLayout);
        addMoreRow = (RelativeLayout) findViewById(R.id.add_more2_RelativeLayout);



        number1Splitter = (ImageView) findViewById(R.id.number_F1_splitter);
        number2Splitter = (ImageView) findViewById(R.id.number_F2_splitter);
        msnSplitter = (ImageView) findViewById(R.id.msn_splitter);
        qqSplitter = (ImageView) findViewById(R.id.qq_splitter);
        webSplitter = (ImageView) findViewById(R.id.web_splitter);
        blogSplitter = (ImageView) findViewById(R.id.blog_splitter);
        birthdaySplitter = (ImageView) findViewById(R.id.birthday_splitter);



        signatureText = ((TextView) findViewById(R.id.self_personalSignatureContent));
        ringtoneText = ((TextView) findViewById(R.id.self_inRingTone_content));
        number1Label = (TextView) findViewById(R.id.self_number_F1);
        number2Label = (TextView) findViewById(R.id.self_number_F2);
        emailLabel = (TextView) findViewById(R.id.self_email);
        msnLabel = (TextView) findViewById(R.id.self_msn);
        qqLabel = (TextView) findViewById(R.id.self_qq);
        webLabel = (TextView) findViewById(R.id.self_web);
        blogLabel = (TextView) findViewById(R.id.self_blog);
        birthdayLabel = (TextView) findViewById(R.id.self_birthday);
        addrLabel = (TextView) findViewById(R.id.self_addr);
        remarkLabel = (TextView) findViewById(R.id.self_remark);

        ringtoneArrow = (ImageView) findViewById(R.id.self_inRingToneTriangle);

        photoImage = (ImageView)this.findViewById(R.id.self_photo);
        mobileNumText = (TextView)this.findViewById(R.id.self_MobileNum_content);

        number1Value = (TextView) findViewById(R.id.self_number_F1_content_edt);
        number2Value = (TextView) findViewById(R.id.self_number_F2_content_edt);
        emailValue = (TextView) findViewById(R.id.self_email_content_edt);
        msnValue = (TextView) findViewById(R.id.self_msn_content_edt);
        qqValue = (TextView) findViewById(R.id.self_qq_content_edt);
        webValue = (TextView) findViewById(R.id.self_web_content_edt);
        blogValue = (TextView) findViewById(R.id.self_blog_content_edt);
        birthdayValue = (TextView) findViewById(R.id.self_birthday_content_edt);
        addrValue = (TextView) findViewById(R.id.self_addr_content_edt);
        remarkValue = (TextView) findViewById(R.id.self_remark_content_edt);

        moreInfoText = (TextView) findViewById(R.id.self_more_info_text);

        refreshImage = (ImageView) findViewById(R.id.refresh_img);
        infoBackImage = (ImageView) findViewById(R.id.info_back_img);
        infoCountImage = (ImageView) findViewById(R.id.info_count_img);
        sysInfoCountText = (TextView) findViewById(R.id.sysinfocount_text);

        contentFlipper = (ViewFlipper) findViewById(R.id.sysinfo_contents_switcher);

        headRow = (RelativeLayout) findViewById(R.id.self_head_RelativeLayout);
        contentsRow = (RelativeLayout) findViewById(R.id.contents_RelativeLayout);

        systemInfoListView = (ListView) findViewById(R.id.system_info_list);

        addrImage = (ImageView) findViewById(R.id.img_addr);

        dynamicInfoText = (TextView) findViewById(R.id.dynamic_info_text);
        moreInfoText2 = (TextView) findViewById(R.id.more_info_text);


        // The same touch listener and long-click flag are set on the layout, the scroll view and
        // the message row, and the scroll view also gets the gesture detector.
        mainLayout.setOnTouchListener(touchListener);
        mainLayout.setLongClickable(true);
        scrollView.setOnTouchListener(touchListener);
        scrollView.setGestureDetector(gestureDetector);
        sysInfoRow.setOnTouchListener(touchListener);
        sysInfoRow.setLongClickable(true);

        // The listeners are kept in fields. The ringtone listener is shared by its text and its
        // arrow, and the count listener by the count image and the count text.
        photoClickListener = new SelfDetailClickListener(this);
        signatureClickListener = new SelfDetailSignatureClickListener(this);
        ringtoneClickListener = new RingToneClickListener(this);
        backClickListener = new BackClickListener(this);
        countClickListener = new CountClickListener(this);
        dynamicClickListener = new SelfDynamicClickListener(this);

        photoImage.setOnClickListener(this.photoClickListener);
        signatureText.setOnClickListener(this.signatureClickListener);
        ringtoneText.setOnClickListener(this.ringtoneClickListener);
        ringtoneArrow.setOnClickListener(this.ringtoneClickListener);
        infoBackImage.setOnClickListener(this.backClickListener);
        infoCountImage.setOnClickListener(this.countClickListener);
        sysInfoCountText.setOnClickListener(this.countClickListener);

        addMoreRow.setOnClickListener(new AddMoreClickListener(this));
        refreshImage.setOnClickListener(new RefreshClickListener(this));

        addrImage.setOnClickListener(new AddrClickListener(this));
        addrValue.setOnClickListener(new AddrEditClickListener(this));

        dynamicInfoTextRow.setOnClickListener(dynamicClickListener);
        moreInfoTextRow.setOnClickListener(new MoreInfoClickListener(this));


        // Has to run after every findViewById above, since it writes into those views.
        refreshViews();

        hdcManager.setListener(this);
        setTitle(getString(R.string.My_cart));
        PhoneLocator localPhoneLocator = new PhoneLocator(this);

        // Appends the city that PhoneLocator returns to each number. The refreshViews call in the
        // following onResume sets these three views again without the city.
        mobileNumText.setText(contactInfo.getUserId() + " " + localPhoneLocator.getCity(contactInfo.getUserId()));
        number1Value.setText(contactInfo.getNumber1() + " " + localPhoneLocator.getCity(contactInfo.getNumber1()));
        number2Value.setText(contactInfo.getNumber2() + " " + localPhoneLocator.getCity(contactInfo.getNumber2()));

        infoBackImage.setImageResource(R.drawable.self_detail_active);
        infoCountImage.setImageResource(R.drawable.detail_sysinfo_sleep);
        // The message store and the list must be ready before showSysInfo, which reads both;
        // sysInfoList points at the same ListView as systemInfoListView.
        historyStore = new MessageStore(this.getApplicationContext());
        sysInfoList = (ListView) findViewById(R.id.system_info_list);
        sysInfoItemClickListener = new SystemInfoItemClickListener(this);
        sysInfoList.setOnItemClickListener(sysInfoItemClickListener);
        sysInfoList.setOnTouchListener(touchListener);
        sysInfoList.setLongClickable(true);

        showSysInfo();

        // Runs last so the row visibility matches the profile loaded above.
        updateRowVisibility();
    }
    // 根据资料是否为空显示或隐藏各行
    final void updateRowVisibility() {
        // Every row and splitter is made visible first, so that rows hidden by an earlier call
        // come back once their field has been filled in.
        number1Row.setVisibility(View.VISIBLE);
        number2Row.setVisibility(View.VISIBLE);
        msnRow.setVisibility(View.VISIBLE);
        qqRow.setVisibility(View.VISIBLE);
        webRow.setVisibility(View.VISIBLE);
        blogRow.setVisibility(View.VISIBLE);
        birthdayRow.setVisibility(View.VISIBLE);
        remarkRow.setVisibility(View.VISIBLE);
        moreInfoLayout.setVisibility(View.VISIBLE);

        number1Splitter.setVisibility(View.VISIBLE);
        number2Splitter.setVisibility(View.VISIBLE);
        msnSplitter.setVisibility(View.VISIBLE);
        qqSplitter.setVisibility(View.VISIBLE);
        webSplitter.setVisibility(View.VISIBLE);
        blogSplitter.setVisibility(View.VISIBLE);
        birthdaySplitter.setVisibility(View.VISIBLE);

        // Counts how many of the eight optional fields are empty; the number is rebuilt from zero
        // on every call.
        refreshCount = 0;

        if(contactInfo.getNumber1() == null || contactInfo.getNumber1().equals("")){
            number1Row.setVisibility(View.GONE);
            refreshCount++;
        }
        if(contactInfo.getNumber2() == null || contactInfo.getNumber2().equals("")){
            number2Row.setVisibility(View.GONE);
            refreshCount++;
        }
        if(contactInfo.getProvince() == null || contactInfo.getProvince().equals("")){
            msnRow.setVisibility(View.GONE);
            refreshCount++;
        }
        if(contactInfo.getCity() == null || contactInfo.getCity().equals("")){
            qqRow.setVisibility(View.GONE);
            refreshCount++;
        }
        if(contactInfo.getGender() == null || contactInfo.getGender().equals("")){
            webRow.setVisibility(View.GONE);
            refreshCount++;
        }
        if(contactInfo.getSchool() == null || contactInfo.getSchool().equals("")){
            blogRow.setVisibility(View.GONE);
            refreshCount++;
        }
        if(contactInfo.getCompany() == null || contactInfo.getCompany().equals("")){
            birthdayRow.setVisibility(View.GONE);
            refreshCount++;
        }
        if(contactInfo.getJob() == null || contactInfo.getJob().equals("")){
            remarkRow.setVisibility(View.GONE);
            refreshCount++;
        }
        // When all eight fields are empty, the whole more-info block is hidden and not just its
        // rows.
        if(refreshCount == 8){
            moreInfoLayout.setVisibility(View.GONE);
        }

        // 从最后一行往前，连续为空的行其上方的分隔线一并隐藏
        if(contactInfo.getJob() == null || contactInfo.getJob().equals("")){
            // Walks upward from the last row and stops at the first non-empty field. For example,
            // with job and company empty but school set, only the birthday and blog splitters are
            // hidden, and every splitter above them stays visible.
            birthdaySplitter.setVisibility(View.GONE);

            if(contactInfo.getCompany() == null || contactInfo.getCompany().equals("")){
                blogSplitter.setVisibility(View.GONE);

                if(contactInfo.getSchool() == null || contactInfo.getSchool().equals("")){
                    webSplitter.setVisibility(View.GONE);

                    if(contactInfo.getGender() == null || contactInfo.getGender().equals("")){
                        qqSplitter.setVisibility(View.GONE);

                        if(contactInfo.getCity() == null || contactInfo.getCity().equals("")){
                            msnSplitter.setVisibility(View.GONE);

                            if(contactInfo.getProvince() == null || contactInfo.getProvince().equals("")){
                                number2Splitter.setVisibility(View.GONE);

                                if(contactInfo.getNumber2() == null || contactInfo.getNumber2().equals("")){
                                    number1Splitter.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the unread count; it is found in onCreate and hidden whenever the count is 0.
     */
    TextView sysInfoCountText;

    /**
     * loginRoute 6 makes checkNetwork lead into the refresh branch of whetherLoginOKWork. It must be
     * set before checkNetwork is called.
     */
    final void startRefresh()
    {
        FileLogger.logInfo("HSelfDetailACT", "Clicik refresh image!");
        refreshImage.setImageResource(R.drawable.refresh_clicking);

        // The refresh animation task starts before the network check, so it runs even if the route
        // later stops at the login check.
        new RefreshTask(this).start();

        loginRoute = 6;
        checkNetwork();
    }
    /**
     * 加载系统信息内容
     */
    private void loadSysInfo() {
        // Groups the stored messages under this-week, last-week and more headers, built from two
        // boundary dates.
        Date firstDateOfLastWeek = null;
        boolean bool_this_week = false;
        boolean bool_last_week = false;
        boolean bool_more = false;
        Date firstDateOfThisWeek = null;
        // A new list replaces the previous one on every call, so the items from an earlier load
        // are dropped.
        sysInfoItems = new ArrayList();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        // Field 7 is Calendar.DAY_OF_WEEK and 2 is Calendar.MONDAY, so this moves to the Monday of
        // the current week as Calendar computes it from the default locale.
        c.set(7, 2);
        firstDateOfThisWeek = c.getTime();
        try {
            // Formatting to yyyy-MM-dd and parsing back drops the time of day, which leaves
            // midnight, so the comparisons below work on whole days.
            firstDateOfThisWeek = sdf.parse(sdf.format(firstDateOfThisWeek));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        FileLogger.logInfo("contactsapp", "first_date_of_this_week = " + sdf.format(firstDateOfThisWeek));

        // Field 5 is Calendar.DATE; going back 7 days and setting Monday again gives the Monday of
        // the previous week.
        c.add(5, -7);
        c.set(7, 2);
        firstDateOfLastWeek = c.getTime();
        try
        {
            firstDateOfLastWeek = sdf.parse(sdf.format(firstDateOfLastWeek));
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        FileLogger.logInfo("contactsapp", "first_date_of_lastweek = " + sdf.format(firstDateOfLastWeek));


        String sTitle = null;
        String sInfo = null;
        String sUrl = null;
        Date sDate = null;
        String sIsRead = "";
        Cursor cursor = null;
        // Each row of the store becomes one item, and some rows are preceded by a header item.
        cursor = historyStore.queryAll();
        while (cursor.moveToNext()) {
            sTitle = cursor.getString(cursor.getColumnIndex("title"));
            sInfo = cursor.getString(cursor.getColumnIndex("info"));
            sUrl = cursor.getString(cursor.getColumnIndex("url"));

            String sDate_tem = cursor.getString(cursor.getColumnIndex("times"));
            FileLogger.logInfo("contactsapp", "sDate = " + sDate_tem);
            try
            {
                // SimpleDateFormat parses only as much of the text as the pattern needs, so a
                // times value with a trailing time part still gives its date. A failed parse
                // leaves sDate at the previous row's value.
                sDate = sdf.parse(sDate_tem);
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
            String sBaseUri = cursor.getString(cursor.getColumnIndex("data1"));
            sIsRead = cursor.getString(cursor.getColumnIndex("isread"));

            // A date on or after this Monday gets the this-week header. A date from last Monday up
            // to the day before this Monday gets last-week, and anything earlier gets more. For
            // example, a message from three days before this Monday falls under last-week. Each
            // header is added only once, just before the first row that falls in its bucket.
            if ((!sDate.after(firstDateOfThisWeek)) && (!sDate.equals(firstDateOfThisWeek))) {
                if ((sDate.before(firstDateOfThisWeek)) && ((sDate.after(firstDateOfLastWeek)) || (sDate.equals(firstDateOfLastWeek)))) {
                    if (bool_last_week == false) {
                        FileLogger.logInfo("contactsapp", "Week: last_week");

                        sysInfoItemBean = new SystemInfoItem(this);
                        sysInfoItemBean.dividerText = getResources().getString(R.string.last_week);
                        sysInfoItemBean.isDivider = true;

                        sysInfoItems.add(sysInfoItemBean);
                        bool_last_week = true;
                    }
                }
                else if ((sDate.before(firstDateOfLastWeek)) && (bool_more == false)) {
                    FileLogger.logInfo("contactsapp", "Week: more");
                    sysInfoItemBean = new SystemInfoItem(this);
                    sysInfoItemBean.dividerText = getResources().getString(R.string.more);
                    sysInfoItemBean.isDivider = true;

                    sysInfoItems.add(sysInfoItemBean);
                    bool_more = true;
                }

            }
            else if (bool_this_week == false) {
                FileLogger.logInfo("contactsapp", "Week: this_week");

                sysInfoItemBean = new SystemInfoItem(this);
                sysInfoItemBean.dividerText = getResources().getString(R.string.this_week);
                sysInfoItemBean.isDivider = true;

                sysInfoItems.add(sysInfoItemBean);
                bool_this_week = true;
            }

            // The message item itself is added after any header, so a header always comes directly
            // before the first row of its group.
            sysInfoItemBean = new SystemInfoItem(this);
            // Only the first 10 characters of times are kept for display.
            if (sDate_tem.length() > 10) {
                sDate_tem = sDate_tem.substring(0, 10);
            }
            sysInfoItemBean.date = sDate_tem;
            sysInfoItemBean.type = cursor.getString(cursor.getColumnIndex("type"));
            sysInfoItemBean.title = sTitle;
            sysInfoItemBean.content = sInfo;
            // Type "3" rows are received ringtones. The title is replaced with a fixed string, and
            // the content names the sender from the info column and the file from the url.
            if ((sysInfoItemBean.type.equals("3"))) {
                sysInfoItemBean.title = getString(R.string.received_ringtone);

                String sDownLoadRingUri_tem = cursor.getString(cursor.getColumnIndex("url"));
                // Takes the text after the last "/" of url: for a/b/song.mp3, the substring from
                // lastIndexOf("/") is "/song.mp3", and removing "/" gives "song.mp3".
                String sDownLoadRingTun = sDownLoadRingUri_tem
                        .substring(sDownLoadRingUri_tem.lastIndexOf("/"), sDownLoadRingUri_tem.length())
                        .replace("/", "");

                sysInfoItemBean.content = (getString(R.string.received_left_qoute) + cursor.getString(cursor.getColumnIndex("info")) +
                        getString(R.string.right_quote_sent_ringtone_for_you_left_quote) + sDownLoadRingTun + getString(R.string.right_quote_end));
            }
            // An empty or null title becomes a single space, so the item never shows a null title.
            if ((sysInfoItemBean.title == null) || (sysInfoItemBean.title.equals(""))) {
                sysInfoItemBean.title = " ";
            }
            sysInfoItemBean.subtitle = sUrl;
            sysInfoItemBean.link = sBaseUri;
            sysInfoItemBean.id = cursor.getString(cursor.getColumnIndex("_id"));
            sysInfoItemBean.source = cursor.getString(cursor.getColumnIndex("info"));

            // highlighted is true only when isread is exactly "1"; a null or any other value
            // leaves it false.
            if ((sIsRead != null) && (sIsRead.equals("1"))) {
                sysInfoItemBean.highlighted = true;
            } else {
                sysInfoItemBean.highlighted = false;
            }
            sysInfoItemBean.isDivider = false;
            sysInfoItemBean.dividerText = "";

            sysInfoItems.add(sysInfoItemBean);
        }
        cursor.close();
    }

    /**
     * Rebuilds the items, then sets a new adapter on the list so the list shows the new
     * sysInfoItems; the count view is hidden when the store reports no unread messages.
     */
    final void showSysInfo() {
        loadSysInfo();
        sysInfoAdapter = new SystemInfoAdapter(this);
        sysInfoList.setAdapter(sysInfoAdapter);
        sysInfoCountText.setText(" " + String.valueOf(historyStore.countUnread()));
        if (historyStore.countUnread() == 0)
            sysInfoCountText.setVisibility(View.GONE);
        else
            sysInfoCountText.setVisibility(View.VISIBLE);
    }

    /**
     * Key code 84 (KEYCODE_SEARCH) is consumed with no action, and 4 (KEYCODE_BACK) goes to
     * finishAfterLogin instead of the default finish; any other key goes to the base class.
     */
    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
    {
        switch (paramInt) {
            case 84:
                return true;
            case 4:
                finishAfterLogin();
                return true;
            default:
                return super.onKeyDown(paramInt, paramKeyEvent);
        }
    }

    /**
     * Returns true without adding items so that the menu is shown at all; its items are added each
     * time in onPrepareOptionsMenu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu paramMenu)
    {
        return true;
    }

    /**
     * The item ids mean different things on the two pages, so bool_sys_info_showing has to choose
     * the branch. The base result is ignored, and the method always returns true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem paramMenuItem)
    {
        super.onOptionsItemSelected(paramMenuItem);

        if (!bool_sys_info_showing)
            switch (paramMenuItem.getGroupId()) {
                default:
                    break;
                case 0:
                    switch (paramMenuItem.getItemId()) {
                        default:
                            break;
                        // The edit screen returns under request 101, which reloads and redraws the
                        // profile.
                        case 1:
                            Intent localIntent = new Intent();
                            localIntent.setClass(this, HSelfDetailEdtACT.class);
                            startActivityForResult(localIntent, 101);
                            break;
                        // Items 2 and 4 set a route and go through checkNetwork instead of opening
                        // their dialogs directly.
                        case 2:
                            loginRoute = 2;
                            checkNetwork();
                            break;
                        case 3:
                            startRefresh();
                            break;
                        case 4:
                            loginRoute = 1;
                            checkNetwork();
                            break;
                        case 5:
                            switchPage(1);
                            break;
                        // Records the statistic only when the account is offline or unregistered;
                        // the activity finishes in either case.
                        case 6:
                            if (hdcManager.getAccount().isOffline() || hdcManager.getAccount().isUnregistered()) {
                                StatisticsHelper.recordStatistic("z0_1", "", String.valueOf(Calendar.getInstance().getTimeInMillis()), "", this);
                            }
                            finish();
                            break;
                    }
                    break;
            }
        else
            switch (paramMenuItem.getGroupId()) {
                default:
                    break;
                case 0:
                    switch (paramMenuItem.getItemId()) {
                        case 1:
                            // After the store is cleared the list is rebuilt from it, and the
                            // count is set to 0 directly instead of being read back from the
                            // store.
                            historyStore.clearAll();
                            loadSysInfo();
                            sysInfoAdapter = new SystemInfoAdapter(this);
                            sysInfoList.setAdapter(sysInfoAdapter);
                            sysInfoCountText.setText(" " + 0);
                            sysInfoCountText.setVisibility(View.GONE);
                            break;
                        case 2:
                            switchPage(0);
                            break;
                        default:
                            break;
                    }
                    break;
            }
        return true;
    }

    /**
     * Cleared and rebuilt on every opening, with ids that match the switch in
     * onOptionsItemSelected for the page that is showing.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu paramMenu)
    {
        paramMenu.clear();
        if (!bool_sys_info_showing)
        {
            paramMenu.add(0, 1, 0, getString(R.string.Edit)).setIcon(R.drawable.menu_edit);
            paramMenu.add(0, 2, 0, getString(R.string.update_signature)).setIcon(R.drawable.menu_mydata_sign);
            paramMenu.add(0, 3, 0, getString(R.string.update)).setIcon(R.drawable.menu_refresh);
            paramMenu.add(0, 4, 0, getString(R.string.update_head)).setIcon(R.drawable.menu_mydata_change_portrait);
            paramMenu.add(0, 5, 0, getString(R.string.sys_info)).setIcon(R.drawable.menu_mydata_sys_info);
            paramMenu.add(0, 6, 0, getString(R.string.menu_exit)).setIcon(R.drawable.menu_exit);
        } else {
            paramMenu.add(0, 1, 0, getString(R.string.clear_sysinfo)).setIcon(R.drawable.menu_clear);
            paramMenu.add(0, 2, 0, getString(R.string.menu_bottom_self_detail)).setIcon(R.drawable.menu_sysinfo_my_info);
        }
        return super.onPrepareOptionsMenu(paramMenu);
    }

    /**
     * Written by updateRowVisibility; only the value 8 changes anything.
     */
    int refreshCount = 0;

    @Override
    protected void onResume()
    {
        // A new heartbeat thread is started on every resume; onStop interrupts the one held in
        // heartbeatThread.
        heartbeatThread = new Thread(new ServiceStarter(heartbeatHandler));
        heartbeatThread.start();
        this.hdcManager.setListener(this);
        // Replacing the profile object drops every field from the previous load, including
        // Number1, which loadContactData sets only when the row exists.
        this.contactInfo = new UserProfile();

        loadContactData();
        refreshViews();

        this.showSysInfo();
        updateRowVisibility();
        // The base onResume runs only after the profile and message list have been reloaded.
        super.onResume();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        // Only the thread started by the latest onResume is interrupted.
        if (this.heartbeatThread != null) {
            this.heartbeatThread.interrupt();
        }
        super.onStop();
    }

    /**
     * Created in onCreate with the two handlers; route 2 uses it to show the signature dialog.
     */
    ImagePicker imagePicker;

    private View.OnClickListener photoClickListener;

    private View.OnClickListener signatureClickListener;

    private View.OnClickListener ringtoneClickListener;

    private View.OnClickListener backClickListener;

    private View.OnClickListener countClickListener;

    private View.OnClickListener dynamicClickListener;

    private AdapterView.OnItemClickListener sysInfoItemClickListener;

    private int unusedCounter = 1;
    /**
     * Starts true and is cleared by loadContactData once a contacts row with contactid '0' is
     * found; nothing in this class sets it back to true.
     */
    private boolean hasNoSignature = true;
    private String birthdayText = "";
    /**
     * Tells whether a non-empty label was on screen at the last refreshViews or refresh route.
     */
    private boolean bool_signature_set = false;
    private int infoIndex = 0;

    Handler mainHandler = new SelfDetailImageHandler(this);
    /**
     * True while the message page is displayed; switchPage sets it, and the menu code reads it.
     */
    boolean bool_sys_info_showing = false;

    private Pacemaker netHandle = null;

    /**
     * Rebuilt from scratch by loadSysInfo, with header and message items mixed in display order.
     */
    ArrayList<SystemInfoItem> sysInfoItems;
    MessageStore historyStore;

    private ListView sysInfoList;
    /**
     * Scratch field reused for each item while loadSysInfo builds the list.
     */
    private SystemInfoItem sysInfoItemBean;

    private ImageView ringtoneArrow;
}
