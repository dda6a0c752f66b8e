/*
 * Opens a VIEW intent for a map search on the value of contactInfo.getIndustry() when this view of
 * HSelfDetailACT is clicked.
 */
package com.miriren.contacts.contactlist;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

 final class AddrEditClickListener  implements View.OnClickListener
{
 private HSelfDetailACT activity;
 
 AddrEditClickListener(HSelfDetailACT activity2) {
   activity = activity2;
}

 public final void onClick(View paramView)
 {
  // If the value is null or contains only spaces, the click is ignored and no intent is started.
  if ((activity.contactInfo.getIndustry() == null) || (activity.contactInfo.getIndustry().trim().equals("")))
   return;
  activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://ditu.google.cn/maps?hl=zh&mrt=loc&q=" + activity.contactInfo.getIndustry())));
 }
}
