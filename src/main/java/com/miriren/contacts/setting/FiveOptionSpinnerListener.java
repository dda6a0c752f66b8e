/*
 * Persists the start page mode chosen in a five-item spinner, saving each position from 0 to 4 as
 * the same number through SettingsStore.
 */
package com.miriren.contacts.setting;

import android.view.View;
import android.widget.AdapterView;

/*
	模式选择器监听
*/
final class FiveOptionSpinnerListener implements AdapterView.OnItemSelectedListener
{
    private HSettingsConventionalACT activity;

    FiveOptionSpinnerListener(HSettingsConventionalACT activity)
    {
      this.activity = activity;
    }

    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // Any position outside 0 to 4 saves nothing and leaves the stored mode as it was.
        switch (position)
        {
        case 0:
          SettingsStore.saveStartPageMode(0, activity);
          break;
        case 1:
          SettingsStore.saveStartPageMode(1, activity);
          break;
        case 2:
          SettingsStore.saveStartPageMode(2, activity);
          break;
        case 3:
          SettingsStore.saveStartPageMode(3, activity);
          break;
        case 4:
          SettingsStore.saveStartPageMode(4, activity);
          break;
          default:
        }
    }
    
    /**
     * With no selection, the stored mode is left unchanged.
     */
    public final void onNothingSelected(AdapterView<?> parent)
    {
    }
  }
