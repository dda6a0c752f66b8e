/*
 * Dialog key listener that consumes the search key and lets every other key reach the dialog's
 * default handling.
 */
package com.miriren.contacts.setting;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class MenuKeyDismissListener implements DialogInterface.OnKeyListener
{
    private HSettingsConventionalACT activity;

    MenuKeyDismissListener(HSettingsConventionalACT activity)
    {
      this.activity = activity;
    }
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
  }
