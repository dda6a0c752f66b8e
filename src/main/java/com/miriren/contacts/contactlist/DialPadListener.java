/*
 * Intercepts the "*" and "#" dial pad keys of HCallLogACT. "*" opens HContactDetailEdtACT with the
 * typed number, and "#" opens an SMS composer addressed to it. Each shows a toast instead when
 * nothing has been typed.
 */
package com.miriren.contacts.contactlist;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.miriren.android.view.InputValidator;
import com.miriren.contacts.R;

final class DialPadListener implements InputValidator
{
 private HCallLogACT activity;
 
 DialPadListener(HCallLogACT activity) {
	 this.activity = activity;
}

/**
 * Returns false for "*" and "#" so those characters are not added to the input. Any other tag
 * returns true.
 */
public final boolean validate(String tag, String preText)
 {
  boolean flag = true;
  if (tag.equals("*")) {
   if ((preText == null) || (preText.equals("")) )
   {
    Toast.makeText(activity, R.string.calllog_dial_null_add, Toast.LENGTH_SHORT).show();
   }else{
    Intent localIntent = new Intent(activity, HContactDetailEdtACT.class);
    // Passes contact id 0 and the dial pad's current display text, not preText, as the number.
    localIntent.putExtra("contactid", 0);
    	localIntent.putExtra("number", activity.dialPad.getDisplayText());
    
    activity.startActivity(localIntent);
    
   }
   flag = false;
  }else if (tag.equals("#")) {
	  if ((preText == null) || (preText.equals("")))
	  {
	   Toast.makeText(activity,  R.string.calllog_dial_null_sms, Toast.LENGTH_SHORT).show();
	  }
	  else
	  {
	   Intent localIntent = new Intent();
	   // The sms: URI carries preText as the recipient for ACTION_SENDTO.
	   Uri uri = Uri.parse("sms:" + preText);
	   localIntent.setAction("android.intent.action.SENDTO");
	   localIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
	   localIntent.putExtra("cmp", "com.android.mms/.ui.ComposeMessageActivity");
	   localIntent.setData(uri);
	   activity.startActivity(localIntent);
	  }
	  flag = false;
  }
  return flag;
 }
}
