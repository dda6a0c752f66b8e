/*
 * Stores the sort mode chosen in a three-item spinner, saving positions 0, 1 and 2 as the same
 * value.
 */
package com.miriren.contacts.setting;

import android.view.View;
import android.widget.AdapterView;

final class ModeSpinnerListener implements AdapterView.OnItemSelectedListener
{
    private HSettingsConventionalACT activity;

    ModeSpinnerListener(HSettingsConventionalACT activity)
    {
      this.activity = activity;
    }

    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // Other positions match no case and leave the saved sort mode unchanged, as does
        // onNothingSelected.
        switch (position)
        {
        case 0:
          SettingsStore.saveSortMode(0, activity);
          break;
        case 1:
          SettingsStore.saveSortMode(1, activity);
          break;
        case 2:
          SettingsStore.saveSortMode(2, activity);
          break;
          default:
        }
    }
    
    public final void onNothingSelected(AdapterView<?> parent)
    {
    }
  }
