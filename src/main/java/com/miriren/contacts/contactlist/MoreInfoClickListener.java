/*
 * Selects the more-info tab of HSelfDetailACT. It greys dynamicInfoText, darkens moreInfoText2,
 * hides the dynamic info row and swaps the row background.
 */
package com.miriren.contacts.contactlist;

import android.graphics.Color;
import android.view.View;

import com.miriren.contacts.R;

final class MoreInfoClickListener implements View.OnClickListener
{
	private HSelfDetailACT activity;
	
	 MoreInfoClickListener(HSelfDetailACT activity2) {
		 activity = activity2;
	 }
	 
	 @Override
	 public final void onClick(View paramView)
	 {
	  activity.dynamicInfoText.setTextColor(Color.rgb(64, 64, 64));
	  activity.moreInfoText2.setTextColor(Color.rgb(0, 0, 0));
	  // 0 and 8 are View.VISIBLE and View.GONE. The layout shows only while refreshCount is below
	  // 8, so 7 shows it and 8 hides it.
	  if (activity.refreshCount < 8)
	   activity.moreInfoLayout.setVisibility(0);
	  else
	   activity.moreInfoLayout.setVisibility(8);
	  activity.dynamicInfoRow.setVisibility(8);
	  activity.dynamicOrMoreRow.setBackgroundDrawable(HSelfDetailACT.appContext.getResources().getDrawable(R.drawable.detail_right_bottom_raised_detail_block_back));
	 }
	}
