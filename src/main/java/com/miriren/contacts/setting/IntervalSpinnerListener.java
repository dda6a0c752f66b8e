/*
 * Maps the selected item of a six-item interval spinner to a number and stores it with
 * SettingsStore.saveSmsTimeState.
 */
package com.miriren.contacts.setting;

import android.view.View;
import android.widget.AdapterView;

final class IntervalSpinnerListener implements AdapterView.OnItemSelectedListener
{
    private HSettingsConventionalACT activity;

    IntervalSpinnerListener(HSettingsConventionalACT activity)
    {
      this.activity = activity;
    }

    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // Positions 0 to 2 store their own index, but positions 3, 4 and 5 store 5, 10 and 30. For
        // example, choosing the fifth item (position 4) saves 10, and any other position saves
        // nothing.
        switch (position)
        {
        case 0:
          SettingsStore.saveSmsTimeState(0, activity);
          break;
        case 1:
        	SettingsStore.saveSmsTimeState(1, activity);
          break;
        case 2:
            SettingsStore.saveSmsTimeState(2, activity);
          break;
        case 3:
          SettingsStore.saveSmsTimeState(5, activity);
          break;
        case 4:
            SettingsStore.saveSmsTimeState(10, activity);
            break;
        case 5:
            SettingsStore.saveSmsTimeState(30, activity);
            break;
          default:
        }
    }
    
    public final void onNothingSelected(AdapterView<?> parent)
    {
    }
  }
