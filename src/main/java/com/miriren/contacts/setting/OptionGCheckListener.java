/*
 * Keeps the contacts list mode in step with a checkbox. Checked saves 1 and shows the yescheck
 * drawable, and unchecked saves 0 and shows nocheck.
 */
package com.miriren.contacts.setting;

import android.widget.CompoundButton;

import com.miriren.contacts.R;

final class OptionGCheckListener implements CompoundButton.OnCheckedChangeListener
{
     private HSettingsConventionalACT activity;

     OptionGCheckListener(HSettingsConventionalACT activity)
     {
       this.activity = activity;
     }

     public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
     {
       if (isChecked)
       {
         SettingsStore.saveContactsListMode(1, activity);
         // The image is set on the activity's optionGCheck field, not on the buttonView argument.
         activity.optionGCheck.setButtonDrawable(R.drawable.yescheck);
       }
       else
       {
         SettingsStore.saveContactsListMode(0, activity);
         activity.optionGCheck.setButtonDrawable(R.drawable.nocheck);
       }
     }
   }
