/*
 * Abstract base for contact-list screens: subclasses fill contacts through getContacts, and
 * selectedIndex marks the contact that the static helpers act on (opening the editor, choosing or
 * calling a number, sending SMS, opening image and ringtone screens). The deletion methods remove
 * contacts from the system provider, record each one in ContactLogStore with type 2, drop matching
 * group-number rows and trim the service's shared list while holding its lock, then start a reset
 * thread. initGroupView builds a dialog for picking or adding a group and needs groupStore, which
 * onCreate creates. selectedIndex must point into contacts before any helper reads it.
 */
package com.miriren.contacts.contactlist;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.miriren.android.group.ContactGroupStore;
import com.miriren.android.location.FileLogger;
import com.miriren.android.model.UserProfile;
import com.miriren.android.provider.ContactsTotalUri;
import com.miriren.contacts.R;
import com.miriren.contacts.contactlist.store.ContactLogStore;
import com.miriren.contacts.main.HBaseACT;
import com.miriren.contacts.main.ServiceCallback;
import com.miriren.contacts.service.Hdcservice;
import com.miriren.contacts.setting.SettingsStore;
import com.miriren.contacts.tabs.ContactListAdapter;

import java.util.Iterator;
import java.util.List;

public abstract class HListACT extends HBaseACT {
	
    public ContactListAdapter contactAdapter ;
    public List<UserProfile> contacts;
    /**
     * Index into contacts that every single-contact helper reads, so it must be set before those
     * run.
     */
    protected int selectedIndex;
    View groupView;
    public RadioButton radioButton1, radioButton2;
    ContactGroupStore groupStore;
    EditText groupNameInput;
    Button groupButton;
    public Dialog groupDialog;
    String pendingText;
    String[] groupNames;
    int groupCount;
    /**
     * Filled by chooseNumber and showCallDialog in the same order as the dialog items, so a tapped
     * item's position matches its number here.
     */
    String[] phoneNumbers;
    private LayoutInflater inflater;
    private TextView groupTitle;
    private RadioGroup radioGroup;
    Spinner groupSpinner;
    private ArrayAdapter spinnerAdapter;
    boolean loaded = false;
    /**
     * Read by deleteCheckedContacts as Boolean flags kept at the same indexes as contacts; both
     * lists shrink together there.
     */
    public List checkedStates = null;
    public ProgressDialog progressDialog3 = null;
    String inputText = "";
    private View.OnClickListener itemClickListener = new ContactIdLogListener(this);
    Handler handler = new DismissHandler(this);
    protected ListView listView;
    protected ListView secondListView;
    
    static void openContactEditor(HListACT act) {
    	Intent intent = new Intent(act, HContactDetailEdtACT.class);
    	// The contact id and its list position both go to the editor, which is started with
    	// request code 4.
    	intent.putExtra("contactid", ((UserProfile) act.contacts.get(act.selectedIndex)).getContactId());
    	intent.putExtra("index", act.selectedIndex);
    	act.startActivityForResult(intent, 4);
    }
    
    /*
     * Passes the selected contact's number to the action; with several numbers the user picks one first.
     */
    static void chooseNumber(HListACT act, ValueAccessor action) {
    	// The selection skips rows with an empty number, so a contact whose only numbers are blank
    	// gets the "nonum" toast.
    	Cursor cursor = act.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
    			new String[]{"data1", "data2", "data3"},
    			"contact_id = " + ((UserProfile) act.contacts.get(act.selectedIndex)).getContactId() + " and data1 != ''",
    			null, null);
    	act.phoneNumbers = new String[cursor.getCount()];
    	String[] labels = new String[cursor.getCount()];
    	String[] items = new String[cursor.getCount()];
    	if (cursor != null && cursor.getCount() != 0) {
    		// With exactly one number the action gets it directly and no dialog appears; two or
    		// more build a chooser whose title is the action's current value.
    		if (cursor.getCount() != 1) {
    			int i = 0;
    			while (cursor.moveToNext()) {
    				act.phoneNumbers[i] = cursor.getString(0);
    				// data2 holds the phone type code, which getTypeLabelResource turns into a
    				// localized label such as "Mobile" shown before the number.
    				labels[i] = act.getString(ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(cursor.getInt(1)));
    				items[i] = labels[i] + " " + cursor.getString(0);
    				i++;
    			}
    			Dialog dialog = new AlertDialog.Builder(act).setTitle(action.getValue())
    					.setItems(items, new ListDialogClickListener(act, action)).create();
    			// The cursor is closed before the dialog shows; items and phoneNumbers already
    			// hold copies of the strings.
    			cursor.close();
    			dialog.show();
    			return;
    		}
    		cursor.moveToNext();
    		action.setValue(cursor.getString(0));
    		cursor.close();
    	} else {
    		if (cursor != null) {
    			cursor.close();
    		}
    		Toast.makeText(act, act.getResources().getString(R.string.nonum), Toast.LENGTH_SHORT).show();
    	}
    }
    
    static void showCallDialog(HListACT act) {
    	View view = LayoutInflater.from(act).inflate(R.layout.call_dialog, null);
    	Spinner prefixSpinner = (Spinner) view.findViewById(R.id.ipqz);
    	// The spinner in the call dialog lists the entries from SettingsStore.getIpsArray and is
    	// passed to the item listener with the dialog.
    	ArrayAdapter adapter = new ArrayAdapter(act, android.R.layout.simple_spinner_item, act.getGroupNames());
    	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	prefixSpinner.setAdapter(adapter);
    	// Unlike chooseNumber, this query keeps empty numbers, and a dialog appears even when the
    	// contact has only one number.
    	Cursor cursor = act.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
    			new String[]{"data1", "data2", "data3"},
    			"contact_id = " + ((UserProfile) act.contacts.get(act.selectedIndex)).getContactId(), null, null);
    	act.phoneNumbers = new String[cursor.getCount()];
    	String[] labels = new String[cursor.getCount()];
    	String[] items = new String[cursor.getCount()];
    	if (cursor != null && cursor.getCount() != 0) {
    		int i = 0;
    		while (cursor.moveToNext()) {
    			act.phoneNumbers[i] = cursor.getString(0);
    			labels[i] = act.getString(ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(cursor.getInt(1)));
    			items[i] = labels[i] + " " + cursor.getString(0);
    			i++;
    		}
    		Dialog dialog = new AlertDialog.Builder(act).setView(view)
    				.setTitle(act.getResources().getString(R.string.callnums))
    				.setItems(items, new ListCallClickListener(act, prefixSpinner)).create();
    		cursor.close();
    		dialog.show();
    		return;
    	}
    	if (cursor != null) {
    		cursor.close();
    	}
    	Toast.makeText(act, act.getResources().getString(R.string.nonum), Toast.LENGTH_SHORT).show();
    }
    
    /*
     * Sends the message in parts of 70 characters.
     */
    public static void sendLongSms(String address, String msgsb) {
        SmsManager smsManager = SmsManager.getDefault();
        // Runs length/70 + 1 times: 150 chars give 0–70, 70–140 and 140–150; 140 chars give a
        // third, empty piece that the length check skips.
        for (int i = 0; i <= msgsb.length() / 70; i++) {
			String content = "";
			if (i == msgsb.length() / 70) {
				content = msgsb
						.substring((i) * 70, msgsb.length());
			} else {
				content = msgsb.substring((i) * 70,
						(i + 1) * 70);
			}
			if (content.length() > 0) {
				smsManager.sendTextMessage(address, null, content, null, null);
			}
        }
    }
    
	private String[] getGroupNames() {
		return SettingsStore.getIpsArray(this);
	}
	
	static void confirmSendSms(HListACT act) {
		// A message is offered only when the contact has a non-empty userId; otherwise the info13
		// toast shows and no dialog opens.
		if (((UserProfile) act.contacts.get(act.selectedIndex)).getUserId() != null
				&& !((UserProfile) act.contacts.get(act.selectedIndex)).getUserId().equals("")) {
			new AlertDialog.Builder(act).setTitle(R.string.sms_title)
					.setPositiveButton(R.string.dialog_del_ok, new SmsSendClickListener(act))
					.setNegativeButton(R.string.dialog_del_cl, new NoOpDialogClickListener(act)).create().show();
		} else {
			Toast.makeText(act, act.getResources().getString(R.string.info13), Toast.LENGTH_SHORT).show();
		}
	}
	
	static void openImageActivity(HListACT act) {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.miriren.contacts",
				"com.miriren.net.activity.HanimeMdimgActivity"));
		intent.setAction(Intent.ACTION_MAIN);
		// The contact's userId goes to the image activity under the "tel" extra.
		intent.putExtra("tel", ((UserProfile) act.contacts.get(act.selectedIndex)).getUserId());
		act.startActivity(intent);
	}
    
    /**
     * Each entry in actions is a string resource id, used both as the menu label and, in the
     * listener, to tell which action was picked by position.
     */
    final Dialog createChoiceDialog(int[] actions) {
		String[] menu = new String[actions.length];
		for (int i = 0; i < menu.length; i++) {
			menu[i] = getString(actions[i]);
		}
		return new AlertDialog.Builder(this).setTitle(((UserProfile) contacts.get(selectedIndex)).getNickname())
				.setItems(menu, new ListMenuClickListener(this, actions)).create();
	}
	
    /**
     * Subclasses load or refresh contacts here; deleteContacts calls it after removals so the list
     * reflects the provider.
     */
    public abstract List getContacts();

    public final void deleteContacts(List checkedContacts){
    	// The lock on the service's contact list keeps its contents still while entries are
    	// removed here; the reset thread starts only after the lock is released.
    	synchronized (hdcManager.getContacts()) {
    		// Set before any provider delete, so the service can tell these changes came from this
    		// screen.
    		Hdcservice.localEditInProgress=true;
    		ContactLogStore contactLogStore = new ContactLogStore(this);
    		StringBuffer sb=new StringBuffer();
    		int contactCount=0;
    		Iterator iterator=checkedContacts.iterator();
    		while(iterator.hasNext()){
    			UserProfile up=(UserProfile) iterator.next();
    			// count is read only for the progress log line; contactCount counts entries
    			// already handled.
    			int count=checkedContacts.size();
    			FileLogger.logInfo("miriren", "delete "+" count : "+count + "  % "+ contactCount);
    			contactCount++;
    			sb.append(up.getContactId()+",");
	    		// Each contact is deleted through its own URI, e.g. id 42 gives
	    		// Contacts.CONTENT_URI/42.
	    		getContentResolver().delete(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, up.getContactId()+""), null, null);
				ContentValues log = new ContentValues();
				// Null names or numbers are logged as empty strings so every log row has both
				// columns.
				log.put("name", up.getNickname()!=null?up.getNickname():"");
				log.put("number1", up.getUserId()!=null?up.getUserId():"");
				log.put("number2", "");
				log.put("type", 2);
				contactLogStore.insert(log);
				hdcManager.getContacts().remove(up);
    		}
    		if(sb.length()>0){
    			// Drops the trailing comma, so ids 3 and 8 become "3,8" for the IN clause below.
    			sb.delete(sb.length()-1, sb.length());
    		}
    		getContentResolver().delete(ContactGroupStore.numberUri, "number in ("+sb+")", null);
	    	getContacts();
	    	// The caller's selection list is emptied in place, so the caller sees no checked
	    	// contacts afterwards.
	    	checkedContacts.clear();
    	}
		
		new ListDeleteResetThread(this).start();
    }
	
    /**
     * index is used as a contact id in the provider and group deletes, while the log row and the
     * totals delete read the contact at selectedIndex.
     */
    final boolean deleteContact(int index){
		Hdcservice.localEditInProgress=true;
		try {
			FileLogger.logInfo("dawn", "delete contact id = "+index);
			getContentResolver().delete(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, index+""), null, null);
			getContentResolver().delete(ContactGroupStore.numberUri, "number = ?", new String[]{String.valueOf(index)});
			ContactLogStore contactLogStore = new ContactLogStore(this);
			ContentValues log = new ContentValues();
			log.put("name", ((UserProfile) contacts.get(selectedIndex)).getNickname());
			log.put("number1", ((UserProfile) contacts.get(selectedIndex)).getUserId());
			log.put("number2", "");
			log.put("type", 2);
			// Also removes the contact's row from ContactsTotalUri, keyed by the selected
			// contact's id.
			getContentResolver().delete(ContactsTotalUri.totalUri, "contacts_id = "+ ((UserProfile) contacts.get(selectedIndex)).getContactId(), null);
			contactLogStore.insert(log);
		} catch (Exception e) {
			// Any failure makes the method return false, yet the finally block still starts the
			// reset thread, as it does after success.
			return false;
		}finally{
			
			new ContactDeleteResetThread(this).start();
		}
		return true;
	}
    
    @Override
    protected final void whetherLoginOKWork(){
		// statusCode comes from the base class; 4 opens the ringtone list for one contact with
		// request code 11, 5 does so for the checked contacts or the selected one with code 6, and
		// other codes do nothing.
		switch (statusCode) {
		case 4:
			{
				Intent intent = new Intent();
				intent.setComponent(new ComponentName("com.miriren.contacts", "com.miriren.net.activity.HRingtoneListActivity"));
				intent.setAction(Intent.ACTION_MAIN);
				intent.putExtra("cid", ((UserProfile) contacts.get(selectedIndex)).getContactId()+"");
				intent.putExtra("defaultRing", false);
				intent.putExtra("type", 0);
				startActivityForResult(intent, 11);
			}
			break;
			
		case 5 :{
			// With checked contacts present, their ids and numbers go as comma-joined strings, and
			// the checks are cleared and the list redrawn once the activity starts.
			List checkedContacts=contactAdapter.checkedItems;
			Intent intent = new Intent();
			intent.setComponent(new ComponentName("com.miriren.contacts", "com.miriren.net.activity.HRingtoneListActivity"));
			intent.setAction(Intent.ACTION_MAIN);
			if(checkedContacts.size()>0){
				StringBuffer sb1=new StringBuffer();
				StringBuffer sb2=new StringBuffer();
				Iterator iterator=checkedContacts.iterator();
				while(iterator.hasNext()){
					UserProfile next = (UserProfile) iterator.next();
					sb1.append(next.getUserId());
					sb1.append(",");
					sb2.append(next.getContactId());
					sb2.append(",");
				}
				if(sb2.length()>0 && sb1.length()>0){
					sb2.substring(0, sb2.length()-1);
					sb1.substring(0, sb1.length()-1);
					intent.putExtra("cid", sb2.toString());
					intent.putExtra("tel", sb1.toString());
					intent.putExtra("type", 0);
					startActivityForResult(intent, 6);
					checkedContacts.clear();
					contactAdapter.notifyDataSetChanged();
				}
			}else{
				// With nothing checked, only the selected contact's id and number are sent.
				FileLogger.logInfo("dawn", "^^ cid = " + ((UserProfile) contacts.get(selectedIndex)).getContactId() + " tel = "+ ((UserProfile) contacts.get(selectedIndex)).getUserId());
				intent.putExtra("cid", ((UserProfile) contacts.get(selectedIndex)).getContactId()+"");
				intent.putExtra("tel", ((UserProfile) contacts.get(selectedIndex)).getUserId());
				intent.putExtra("type", 0);
				startActivityForResult(intent, 6);
			}
		}
			break;
		default:
			break;
		}
	}
    
    protected final void startRingtoneSelection() {
    	String cid="";
    	String cids="";
    	// Exactly one of cid and cids is non-empty: checked ids 3 and 8 give cids "3,8" and cid
    	// "", nothing checked gives cids "" and the selected contact's id as cid.
    	int checkedSize = contactAdapter.checkedItems.size();
    	if(checkedSize>0){
    		for (int i=0;i<checkedSize;i++) {
    			if(i==0){
        			cids=cids+((UserProfile) contactAdapter.checkedItems.get(i)).getContactId();
    			}else {
        			cids=cids+","+((UserProfile) contactAdapter.checkedItems.get(i)).getContactId();
				}
			}
    	}else {
    		cids="";
    		cid = ((UserProfile) contacts.get(selectedIndex)).getContactId()+"";
		}
    	Intent intent = new Intent();
    	intent.setComponent(new ComponentName("com.miriren.contacts", "com.miriren.net.activity.HRingtoneListActivity"));
    	intent.setAction(Intent.ACTION_MAIN);
		intent.putExtra("cid", ((String)cid));
		intent.putExtra("cids", (String)cids);
    	intent.putExtra("objecttype", "contact");
    	// setClass replaces the component set above, so this intent opens HSystemInRingToneACT
    	// with request code 101.
    	intent.setClass(HListACT.this, HSystemInRingToneACT.class);
		startActivityForResult(intent, 101);
	}
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here because initGroupView reads group names from it.
		groupStore = new ContactGroupStore(this);
		// Registers this activity for service callbacks.
		hdcManager.setListener(this);
	}

    public final void deleteCheckedContacts(){
    	synchronized (hdcManager.getContacts()) {
    		Hdcservice.localEditInProgress=true;
    		ContactLogStore contactLogStore = new ContactLogStore(this);
	    	String ids="";
	    	// For each flagged entry its id is collected, matching entries are deleted from the
	    	// provider and the service list, and the entry is removed from both parallel lists.
	    	for(int i=0;i<contacts.size();i++){
	    		if((Boolean)checkedStates.get(i)){
	    			ids+=((UserProfile)contacts.get(i)).getContactId()+",";
					for(int j=0;j<hdcManager.getContacts().size();j++){
						// Removing entry j shifts later ones down, so j-- makes the loop check the
						// new entry at j again.
						if(((UserProfile)hdcManager.getContacts().get(j)).getContactId()==((UserProfile)contacts.get(i)).getContactId()){
				    	getContentResolver().delete(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, ((UserProfile)contacts.get(i)).getContactId()+""), null, null);
						ContentValues log = new ContentValues();
						log.put("name", ((UserProfile) contacts.get(i)).getNickname());
						log.put("number1", ((UserProfile) contacts.get(i)).getUserId());
						log.put("number2", "");
						log.put("type", 2);
						contactLogStore.insert(log);
						hdcManager.getContacts().remove(j);
						contacts.get(i);
						j--;
				    }
				}
				contacts.remove(i);
				checkedStates.remove(i);
				// After removing position i from contacts and checkedStates, i-- makes the next
				// pass check the entry that moved into i.
				i--;
			}
	    	}
	    	if(ids.length()>0){
	    		// Trims the trailing comma before the ids go into the IN clause.
	    		ids=ids.substring(0, ids.length()-1);
	    	}
	    	getContentResolver().delete(ContactGroupStore.numberUri, "number in ("+ids+")", null);
	    	new CheckedDeleteResetThread(this).start();
			
		}
    }

	public final void initGroupView() {
		inflater = LayoutInflater.from(this);
		groupView = inflater.inflate(R.layout.maingroup, null);
		groupTitle = (TextView)groupView.findViewById(R.id.myTextView);
		radioGroup = (RadioGroup)groupView.findViewById(R.id.myRadioGroup);
		radioButton1 = (RadioButton)groupView.findViewById(R.id.myRadioButton1);
		radioButton2 = (RadioButton)groupView.findViewById(R.id.myRadioButton2);
		radioGroup.setOnCheckedChangeListener(new GroupTypeCheckListener(this));
		groupNameInput = (EditText)groupView.findViewById(R.id.maingroup_add);
		groupButton = (Button)groupView.findViewById(R.id.group_button);
		groupNames = groupStore.getFlaggedNames();
		if(groupNames!=null){
			groupCount = groupNames.length;
		}else{
			groupCount=0;
		}
		groupButton.setOnClickListener(new AddGroupClickListener(this));
		// Slot 0 holds the "select group" prompt and the flagged names follow one place later: two
		// names give a three-entry array.
		String[] groups = new String[groupCount+1];
		groups[0] = getResources().getString(R.string.selectgroup);
		for(int i=1;i<groups.length;i++){
			groups[i]=groupNames[i-1];
		}
		groupSpinner = (Spinner)groupView.findViewById(R.id.mySpinner1);
		spinnerAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, groups);
		spinnerAdapter.setDropDownViewResource(R.layout.myspinner_dropdown);
		groupSpinner.setAdapter(spinnerAdapter);
		groupSpinner.setOnItemSelectedListener(new GroupSelectListener(this));
		// The dialog starts in the pick-existing mode, with the spinner shown and the name field
		// and add button hidden; GroupTypeCheckListener handles later changes to the radio choice.
		radioButton1.setChecked(true);
		groupSpinner.setVisibility(android.view.View.VISIBLE);
		groupNameInput.setVisibility(android.view.View.INVISIBLE);
		groupButton.setVisibility(android.view.View.INVISIBLE);
		groupDialog = new AlertDialog.Builder(this).setView(groupView).create();
	}
}
