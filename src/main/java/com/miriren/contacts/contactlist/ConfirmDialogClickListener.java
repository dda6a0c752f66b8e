/*
 * Routes the yes and no buttons of the activity's confirmDialog. Yes runs onConfirmed, no resets
 * confirmState to 0, and both close the dialog if it is still showing.
 */
package com.miriren.contacts.contactlist;

import android.view.View;

import com.miriren.contacts.R;

 final class ConfirmDialogClickListener  implements View.OnClickListener
 {
	 private HCallLogACT activity;
	 
	 ConfirmDialogClickListener(HCallLogACT param)
	 {
	 activity = param;
	 }
 
 public final void onClick(View paramView)
 {
  switch (paramView.getId())
  {
  case R.id.confirmyes:
   activity.onConfirmed();
   if (activity.confirmDialog.isShowing())
	   activity.confirmDialog.dismiss();
	  break;
  case R.id.confirmno:
   activity.confirmState = 0;
   if (activity.confirmDialog.isShowing())
	   activity.confirmDialog.dismiss();
	  break;
  }
 }
}
