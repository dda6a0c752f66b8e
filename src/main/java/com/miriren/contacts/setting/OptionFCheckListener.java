/*
 * Keeps the show mode setting in step with a checkbox. Checked saves 1 and shows the yescheck
 * drawable, and unchecked saves 0 and shows nocheck.
 */
package com.miriren.contacts.setting;

import android.widget.CompoundButton;

import com.miriren.contacts.R;

final class OptionFCheckListener implements CompoundButton.OnCheckedChangeListener
{
     private HSettingsConventionalACT activity;

     OptionFCheckListener(HSettingsConventionalACT activity)
     {
       this.activity = activity;
     }

     public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
     {
       if (isChecked)
       {
         SettingsStore.saveShowMode(1, activity);
         // The image is set on the activity's optionFCheck field, not on the buttonView argument.
         activity.optionFCheck.setButtonDrawable(R.drawable.yescheck);
       }
       else
       {
         SettingsStore.saveShowMode(0, activity);
         activity.optionFCheck.setButtonDrawable(R.drawable.nocheck);
       }
     }
   }
