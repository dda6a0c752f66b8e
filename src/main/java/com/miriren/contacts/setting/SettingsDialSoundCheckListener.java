/*
 * Saves the dial sound setting from a checkbox as 1 when checked or 0 when not, updates the
 * checkbox image to match, and writes a log line for each change.
 */
package com.miriren.contacts.setting;

import android.widget.CompoundButton;

import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;

final class SettingsDialSoundCheckListener implements CompoundButton.OnCheckedChangeListener
{
    private HSettingsConventionalACT activity;

    SettingsDialSoundCheckListener(HSettingsConventionalACT activity)
    {
      this.activity = activity;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
      if (isChecked)
      {
        // Each branch saves first, then swaps the image of the activity's dialSoundCheck, and then
        // logs under the "hll" tag.
        SettingsStore.saveDialSound(1, activity);
        activity.dialSoundCheck.setButtonDrawable(R.drawable.yescheck);
        FileLogger.logInfo("hll", "Choosed dial sound!");
      }
      else
      {
        SettingsStore.saveDialSound(0, activity);
        activity.dialSoundCheck.setButtonDrawable(R.drawable.nocheck);
        FileLogger.logInfo("hll", "Choosed no dial sound!");
      }
    }
  }
