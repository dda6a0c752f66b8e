/*
 * Opens an operation menu for a tapped list row that offers add, edit and delete, and hands the
 * choice to SettingOperationDialogListener.
 */
package com.miriren.contacts.setting;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.miriren.contacts.R;

final class SettingItemClickListener implements AdapterView.OnItemClickListener
{
    private HSettingsConventionalACT activity;
    
    SettingItemClickListener(HSettingsConventionalACT activity)
    {
      this.activity = activity;
    }
    
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
      // The row index is stored before the dialog opens because SettingOperationDialogListener
      // reads selectedIndex for edit and delete once a choice is made.
      this.activity.selectedIndex = (position) ;
      (new AlertDialog.Builder(activity)).setTitle(activity.getString(R.string.operate)).setSingleChoiceItems
    			  (new String[] {activity.getString(R.string.add_new), activity.getString(R.string.edit), activity.getString(R.string.delete)}, 0, new SettingOperationDialogListener(activity)).setNegativeButton(activity.getString(R.string.cancle),null).show();
    }
  }
