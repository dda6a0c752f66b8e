/*
 * Saves the login state from a two-item spinner, with the stored values inverted relative to the
 * positions.
 */
package com.miriren.contacts.setting;

import android.view.View;
import android.widget.AdapterView;

final class TwoOptionAltSpinnerListener implements AdapterView.OnItemSelectedListener
{
    private HSettingsConventionalACT activity;

    TwoOptionAltSpinnerListener(HSettingsConventionalACT activity)
    {
      this.activity = activity;
    }

    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // Position 0 stores 1 and position 1 stores 0, and any other position or no selection
        // leaves the stored state alone.
        switch (position)
        {
        case 0:
          SettingsStore.saveLoginState(1, activity);
          break;
        case 1:
          SettingsStore.saveLoginState(0, activity);
          break;
          default:
        }
    }
    
    public final void onNothingSelected(AdapterView<?> parent)
    {
    }
  }
