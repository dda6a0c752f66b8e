/*
 * Presents the in-memory contact list held by HStartUpACT.boundService, plus the account's own
 * profile, as a content provider with no database. "contactstotal" reads, edits, inserts and
 * removes UserProfile entries in that list, and "self" reads or edits the account profile.
 * Selections are interpreted locally: bindArgs inlines the arguments, and matchesSelection turns
 * each "field=value" condition into 1 or 0 through compareCondition and getFieldValue and joins
 * the results with & and |. toPostfix and evaluate then reduce that expression to one boolean per
 * profile. Writes go through applyValues, and each list operation holds the list's monitor while
 * it iterates.
 */
package com.miriren.contacts.providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.miriren.android.location.FileLogger;
import com.miriren.android.model.ResultStatus;
import com.miriren.android.model.UserProfile;
import com.miriren.contacts.loading.HStartUpACT;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HContactsTotalProvider extends ContentProvider {
	
	/**
	 * The default projection when query gets null, and the set of column names that getFieldValue
	 * and applyValues recognise.
	 */
	private final String[] columnNames = {"contacts_id","guishudi","path","pinyin","header","label","state_state","state_string","name","number","number_F1","number_F2"};

	private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	
	static {
		uriMatcher.addURI("com.miriren.android.contactstotal", "contactstotal", 1);
		uriMatcher.addURI("com.miriren.android.contactstotal", "self", 2);
	}
	
	/**
	 * Maps a column name to the matching profile getter; an unrecognised name yields "", so a
	 * condition on it matches only an empty value. The two state columns give the status code as a
	 * decimal string and the status text.
	 */
	private static String getFieldValue(String field,UserProfile profile) {
		if(field.equals("guishudi")){
			return profile.getHomeArea();
		}else if(field.equals("header")){
			return profile.getHeadPicture();
		}else if(field.equals("label")){
			return profile.getLabel();
		}else if(field.equals("name")){
			return profile.getNickname();
		}else if(field.equals("number")){
			return profile.getUserId();
		}else if(field.equals("number_F1")){
			return profile.getNumber1();
		}else if(field.equals("number_F2")){
			return profile.getNumber2();
		}else if(field.equals("path")){
			return profile.getHeadPictureId();
		}else if(field.equals("pinyin")){
			return profile.getDisplayName();
		}else if(field.equals("state_state")){
			return String.valueOf(profile.getStatus().getCode());
		}else if(field.equals("state_string")){
			return profile.getStatus().toString();
		}else if(field.equals("contacts_id")){
			return String.valueOf(profile.getContactId());
		}else {
			return "";
		}
	}
	
	/**
	 * Copies every entry except "index", which insert consumes as a list position. Each value must
	 * be a String, and "contacts_id" must parse as an int. The two state fields are merged at the
	 * end: if only state_state "2" arrives, the profile gets code 2 and keeps its current status
	 * text.
	 */
	private static void applyValues(ContentValues values,UserProfile profile) {
		Set<Map.Entry<String, Object>> s = values.valueSet();
		Iterator<Map.Entry<String, Object>> it = s.iterator();
		String state_state=null;
		String state_string=null;
		
		while(it.hasNext()) {
			Map.Entry<String, Object> m = it.next();
			String key = m.getKey();
			if(key.equals("index")){
				continue;
			}
			String value = (String) values.get(key);
			if(key.equals("guishudi")){
				profile.setHomeArea(value);
			}else if(key.equals("header")){
				profile.setHeadPicture(value);
			}else if(key.equals("label")){
				profile.setLabel(value);
			}else if(key.equals("name")){
				profile.setNickname(value);
			}else if(key.equals("number")){
				profile.setUserId(value);
			}else if(key.equals("number_F1")){
				profile.setNumber1(value);
			}else if(key.equals("number_F2")){
				profile.setNumber2(value);
			}else if(key.equals("path")){
				profile.setHeadPictureId(value);
			}else if(key.equals("pinyin")){
				profile.setDisplayName(value);
			}else if(key.equals("state_state")){
				state_state=value;
			}else if(key.equals("state_string")){
				state_string=value;
			}else if(key.equals("contacts_id")){
				profile.setContactId(Integer.parseInt(value));
			}
		}
		if(state_state!=null||state_string!=null){
			state_state=state_state==null?String.valueOf(profile.getStatus().getCode()):state_state;
			state_string=state_string==null?profile.getStatus().toString():state_string;
			profile.setStatus(new ResultStatus(Integer.parseInt(state_state), state_string));
		}
	}
	
	/**
	 * Re-read from the bound service at the start of each list operation and used as the lock for
	 * it.
	 */
	private List contacts;
	
	/**
	 * Scratch state shared by toPostfix and evaluate; matchesSelection is synchronized so two
	 * evaluations do not overwrite it.
	 */
	private ArrayList postfixTokens;
	private Stack operatorStack;
	private Stack valueStack;
	
	/**
	 * A shunting-yard pass over single-character tokens "1", "0", "&", "|", "(" and ")", where &
	 * binds tighter than |. Pushing "|" first pops every operator down to "(", while pushing "&"
	 * pops only other "&"s. For example, "1|0&1" becomes 1 0 1 & |.
	 */
	private void toPostfix(StringBuffer expression) {
		postfixTokens = new ArrayList();
		operatorStack = new Stack();
		for(int i=0;i<expression.toString().length();i++) {
			String token = String.valueOf(expression.toString().charAt(i));
			if(token.equals("|")||token.equals("&")) {
				while(!operatorStack.empty()&&!operatorStack.peek().equals("(")&&(token.equals("|")||operatorStack.peek().equals("&")))
					postfixTokens.add(operatorStack.pop());
				operatorStack.push(token);
			}else if(token.equals("(")) {
				operatorStack.push(token);
			}else if(token.equals(")")) {
				while(!operatorStack.empty()) {
					String s = (String) operatorStack.pop();
					if(s.equals("("))
						break;
					else {
						postfixTokens.add(s);
					}
				}
			}else {
				postfixTokens.add(token);
			}
		}
		while(!operatorStack.empty())
			postfixTokens.add(operatorStack.pop());
	}
	
	/**
	 * Pushes each digit, and for any other token pops two values and pushes their result; the last
	 * value on the stack is the answer. Trace of 1 0 1 & |: "&" pops 1 and 0 and pushes 0, then
	 * "|" pops 0 and 1 and pushes 1, giving true.
	 */
	private boolean evaluate() {
		valueStack = new Stack();
		for(int i=0;i<postfixTokens.size();i++) {
			if(((String)postfixTokens.get(i)).equals("1")||((String)postfixTokens.get(i)).equals("0")){
				valueStack.push( (String)postfixTokens.get(i) );
			}else {
				boolean value1 = Integer.parseInt((String)valueStack.pop())==1?true:false;
				boolean value2 = Integer.parseInt((String)valueStack.pop())==1?true:false;
				
				if( ((String)postfixTokens.get(i)).equals("|") ) {
					boolean t = value1||value2;
					if(t)
						valueStack.push("1");
					else
						valueStack.push("0");
				}
				if( ((String)postfixTokens.get(i)).equals("&") ) {
					boolean t = value1&&value2;
					if(t)
						valueStack.push("1");
					else
						valueStack.push("0");
				}
			}
		}
		int k = Integer.parseInt( (String)(valueStack.pop()) );
		return k==1;
	}
	
	/**
	 * A null or empty selection matches every profile. Otherwise the selection is split on single
	 * spaces and the words are joined with no spaces, so "name = 'Li'" reaches compareCondition as
	 * "name='Li'". Words "and" and "or" close the current condition. For a profile named Li with
	 * number 5, "(name='Li' or label='x') and number='5'" builds "(1|0)&1", which evaluates to
	 * true.
	 */
	private synchronized boolean matchesSelection(String selection,UserProfile profile) {
		if(selection==null||selection.equals("")) {
			return true;
		}else {
			String[] conditions = selection.split(" ");
			StringBuffer expression = new StringBuffer();
			StringBuffer currentToken = new StringBuffer();
			for(int i=0;i<conditions.length;i++) {
				if(conditions[i].trim().equals("and")) {
					String rc = compareCondition(currentToken.toString(),profile);
					expression.append(rc);
					expression.append("&");
					currentToken = new StringBuffer();
				}else if(conditions[i].trim().equals("or")) {
					String rc = compareCondition(currentToken.toString(),profile);
					expression.append(rc);
					expression.append("|");
					currentToken = new StringBuffer();
				}else if(conditions[i].trim().equals("(")) {
					expression.append("(");
				}else if(conditions[i].trim().equals(")")) {
					String rc = compareCondition(currentToken.toString(),profile);
					expression.append(rc);
					expression.append(")");
					currentToken = new StringBuffer();
				}else {
					// Strips leading "(" one at a time and emits one "(" for each.
					while(conditions[i].trim().startsWith("(")) {
						currentToken = new StringBuffer();
						expression.append("(");
						conditions[i] = conditions[i].substring(1, conditions[i].length());
					}
					
					// Counts and strips trailing ")", evaluates the completed condition, then
					// emits the same number of ")".
					if(conditions[i].trim().endsWith(")")) {
						int count = 0;
						while(conditions[i].trim().endsWith(")")) {
							conditions[i] = conditions[i].substring(0, conditions[i].length()-1);
							count++;
						}
							
						if(count>0) {
							String rc = compareCondition(currentToken.append(conditions[i]).toString(),profile);
							currentToken = new StringBuffer();
							expression.append(rc);
							for(int j=0;j<count;j++)
								expression.append(")");
						}
					}else {
						currentToken.append(conditions[i]);
						// The last word closes the final condition, because no keyword follows it.
						if(i==conditions.length-1)
							if(!currentToken.toString().equals("")) {
								String rc = compareCondition(currentToken.toString(),profile);
								expression.append(rc);
							}
					}
				}
			}
			toPostfix(expression);
			return evaluate();
		}
	}
	
	// puts each selection argument in place of its "?", quoted as compareCondition reads it
	private static String bindArgs(String selection,String[] selectionArgs) {
		// If either argument is null, the selection is returned as is; a "?" beyond the number of
		// arguments stays literal. For example, "name=?" with {"Li"} becomes "name='Li'".
		if(selection==null||selectionArgs==null)
			return selection;
		StringBuffer bound = new StringBuffer();
		int arg = 0;
		for(int i=0;i<selection.length();i++) {
			if(selection.charAt(i)=='?'&&arg<selectionArgs.length)
				bound.append('\'').append(selectionArgs[arg++]).append('\'');
			else
				bound.append(selection.charAt(i));
		}
		return bound.toString();
	}
	/**
	 * Returns "1" or "0" for a condition, or "" when it is empty or has no "=". The greedy first
	 * group splits at the last "=". Quotes are removed only when the value both starts and ends
	 * with one, and the trimmed comparison is exact and case-sensitive.
	 */
	private static String compareCondition(String condition,UserProfile profile) {
		String compareValue = "";
		
		if(condition==null||condition.trim().equals(""))
			return "";
		else {
			Pattern p = Pattern.compile("(.*)\\s*\\=\\s*(.*)");
			Matcher m = p.matcher(condition);
			if(m.find()) {
				MatchResult mr = m.toMatchResult();
				String attr = mr.group(1);
				String value = mr.group(2);
				if(value.charAt(0)=='\''&&value.charAt(value.length()-1)=='\'')
					value = value.substring(1, value.length()-1);
				if(getFieldValue(attr,profile).trim().equals(value.trim()))
					compareValue = "1";
				else
					compareValue = "0";
				
			}else
				return "";
			
			return compareValue;
		}
	}

	/**
	 * Removes each matching profile and returns how many; "self" removes nothing.
	 */
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int num = 0;
		switch (uriMatcher.match(uri)){
		case 1: 
			contacts = HStartUpACT.boundService.getContacts();
			synchronized(contacts) {
				for(int i=0;i<contacts.size();i++) {
					boolean compareResult = matchesSelection(bindArgs(selection,selectionArgs),(UserProfile) contacts.get(i));
					if(compareResult) {
						contacts.get(i);
						contacts.remove(i);
						// Stepping back keeps the element that shifted into slot i from being
						// skipped.
						i--;
						num++;
					}	
				}
			}
			break;
		case 2: 
			break;
		}
		
		return num;
	}
	
	public String getType(Uri uri) {
		return null;
	}
	
	/**
	 * A non-negative "index" inserts the new profile at that position, and otherwise it is
	 * appended; the method returns null for every URI.
	 */
	public Uri insert(Uri uri, ContentValues values) {
		switch (uriMatcher.match(uri)){
		case 1:
			contacts = HStartUpACT.boundService.getContacts();
			synchronized(contacts) {
				UserProfile profile = new UserProfile();
				Integer insertIndex = values.getAsInteger("index");
				applyValues(values,profile);
				if(insertIndex!=null&&insertIndex>=0) {
					contacts.add(insertIndex,profile);
					insertIndex.intValue();
				}else {
					contacts.add(profile);
					contacts.size();
				}
			}
			FileLogger.logInfo("miriren", "hc : " + HStartUpACT.boundService.getIndexes().length);
			break;
		case 2: 
			break;
		}
		return null;
	}
	
	public boolean onCreate() {
		return false;
	}
	
	/**
	 * Unmatched URIs return an empty cursor with the projection's columns, and "self" always
	 * returns exactly one row built from the account profile.
	 */
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		if (projection == null) {
			projection = columnNames;
		}
		
		Cursor cursor = null;
		String[] row = new String[projection.length];
		cursor = new MatrixCursor(projection);
		switch (uriMatcher.match(uri)) {
		case 1:
			contacts = HStartUpACT.boundService.getContacts();
			synchronized(contacts) {
				for(int i=0;i<contacts.size();i++){
					UserProfile up = (UserProfile)contacts.get(i);
					boolean compareResult = matchesSelection(bindArgs(selection,selectionArgs),up);
					if(compareResult) {
						for (int j = 0; j < projection.length; j++) {
							row[j] = getFieldValue(projection[j], up);
						}
						((MatrixCursor) cursor).addRow(row);
					}
				}
			}
			break;
		case 2: 
			for (int j = 0; j < projection.length; j++) {
				row[j] = getFieldValue(projection[j],HStartUpACT.boundService.getAccount());
			}
			((MatrixCursor) cursor).addRow(row);
			break;
		}
		
		return cursor;
	}
	
	/**
	 * Returns the number of matching list entries. An exception from applyValues is printed and
	 * the entry still counts. "self" applies the values to the account profile and returns 0.
	 */
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int num = 0;
		switch (uriMatcher.match(uri)) {
		case 1:
			contacts = HStartUpACT.boundService.getContacts();
			synchronized(contacts) {
				for(int i=0;i<contacts.size();i++){
					UserProfile up = (UserProfile)contacts.get(i);
					if(matchesSelection(bindArgs(selection,selectionArgs),up)) {
						try{
						applyValues(values,up);
						}catch (Exception e) {
							e.printStackTrace();
						}
						num++;
					}
				}
			}
			break;
		case 2:
			applyValues(values,HStartUpACT.boundService.getAccount());
			break;	
		}
		return num;
	}
}
