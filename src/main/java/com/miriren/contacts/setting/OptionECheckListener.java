/*
 * Keeps the start mode setting in step with a checkbox. Checked saves 1 and shows the yescheck
 * drawable, and unchecked saves 0 and shows nocheck.
 */
package com.miriren.contacts.setting;

import android.widget.CompoundButton;

import com.miriren.contacts.R;

final class OptionECheckListener implements CompoundButton.OnCheckedChangeListener
{
     private HSettingsConventionalACT activity;

     OptionECheckListener(HSettingsConventionalACT activity)
     {
       this.activity = activity;
     }

     public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
     {
       if (isChecked)
       {
         SettingsStore.saveStartMode(1, activity);
         // The image is set on the activity's optionECheck field, not on the buttonView argument.
         activity.optionECheck.setButtonDrawable(R.drawable.yescheck);
       }
       else
       {
         SettingsStore.saveStartMode(0, activity);
         activity.optionECheck.setButtonDrawable(R.drawable.nocheck);
       }
     }
   }
