/*
 * Key filter for a dialog on the self detail page. Returning true for back and search consumes
 * those keys, so neither one closes the dialog or starts a search; other keys pass through.
 */
package com.miriren.contacts.contactlist;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SelfDetailKeyListener implements DialogInterface.OnKeyListener
{
    private HSelfDetailACT activity;

    SelfDetailKeyListener(HSelfDetailACT contactActivity)
    {
        this.activity = contactActivity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        if ( (keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_SEARCH))
        {
            return true;
        }
        return false;
    }
}
