/*
 * On click, opens a map search for the text that contactInfo.getIndustry() returns on
 * HSelfDetailACT, using a VIEW intent.
 */
package com.miriren.contacts.contactlist;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class AddrClickListener  implements View.OnClickListener
{
 private HSelfDetailACT activity;

 AddrClickListener(HSelfDetailACT activity2) {
   activity = activity2;
 }
 
 public final void onClick(View paramView)
 {
  // A null, empty or whitespace-only value does nothing, so no blank map search is launched.
  if ((activity.contactInfo.getIndustry() == null) || (activity.contactInfo.getIndustry().trim().equals("")))
   return;
  // The value is appended to the q parameter exactly as stored.
  activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://ditu.google.cn/maps?hl=zh&mrt=loc&q=" + activity.contactInfo.getIndustry())));
 }
}
