/*
 * Keeps the SMS mode setting in step with a checkbox. Checked saves 1 and shows the yescheck
 * drawable, and unchecked saves 0 and shows nocheck.
 */
package com.miriren.contacts.setting;

import android.widget.CompoundButton;

import com.miriren.contacts.R;

final class OptionHCheckListener implements CompoundButton.OnCheckedChangeListener
{
     private HSettingsConventionalACT activity;

     OptionHCheckListener(HSettingsConventionalACT activity)
     {
       this.activity = activity;
     }

     public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
       if (isChecked)
       {
         SettingsStore.saveSmsMode(1, activity);
         // The image is set on the activity's optionHCheck field, not on the buttonView argument.
         activity.optionHCheck.setButtonDrawable(R.drawable.yescheck);
       }
       else
       {
         SettingsStore.saveSmsMode(0, activity);
         activity.optionHCheck.setButtonDrawable(R.drawable.nocheck);
       }
     }
   }
