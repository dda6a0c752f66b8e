/*
 * Stores the back mode chosen in a two-item spinner, saving each position as the same number.
 */
package com.miriren.contacts.setting;

import android.view.View;
import android.widget.AdapterView;

final class TwoOptionSpinnerListener implements AdapterView.OnItemSelectedListener
{
    private HSettingsConventionalACT activity;

    TwoOptionSpinnerListener(HSettingsConventionalACT activity)
    {
      this.activity = activity;
    }

    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // Position 0 saves 0 and position 1 saves 1, unlike the inverted login spinner, and other
        // positions or an empty selection change nothing.
        switch (position)
        {
        case 0:
          SettingsStore.saveBackMode(0, activity);
          break;
        case 1:
          SettingsStore.saveBackMode(1, activity);
          break;
          default:
        }
    }
    
    public final void onNothingSelected(AdapterView<?> parent)
    {
    }
  }
