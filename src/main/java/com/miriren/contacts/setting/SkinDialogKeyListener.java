/*
 * Dialog key listener that consumes the back key, so the key never reaches the dialog's default
 * handling, while every other key passes through.
 */
package com.miriren.contacts.setting;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SkinDialogKeyListener implements DialogInterface.OnKeyListener
{
    private HSkinPictureACT activity;

    SkinDialogKeyListener(HSkinPictureACT activity)
    {
      this.activity = activity;
    }
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      return keyCode == KeyEvent.KEYCODE_BACK;
    }
  }
