/*
 * Closes the settings activity's current dialog from a dialog button and clears the shared
 * reference, so the next dialog starts fresh.
 */
package com.miriren.contacts.setting;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener
{
    private HSettingsConventionalACT activity;

    DialogDismissListener(HSettingsConventionalACT activity)
    {
      this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which){
      // A null field means nothing is open, and the click then does nothing.
      if (activity.dialog != null)
      {
        activity.dialog.dismiss();
        activity.dialog = null;
      }
    }
  }
