/*
 * On click, sets the activity's loginRoute to 3 and shows a two-item list of ringtone sources,
 * handing the choice to ProfileDialogClickListener.
 */
package com.miriren.contacts.contactlist;

import android.app.AlertDialog;
import android.view.View;

import com.miriren.contacts.R;

final class RingToneClickListener implements View.OnClickListener {

    RingToneClickListener(final HSelfDetailACT selfDetailACT) {
        activity = selfDetailACT;
    }

    @Override
    public final void onClick(final View view) {
        HSelfDetailACT self = this.activity;
        self.loginRoute = 3;
        HSelfDetailACT detail = this.activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(detail);
        // Index 0 is the app's ringtone source and index 1 the local one; the listener receives
        // that index.
        String[] ringSrc = new String[] { detail.getString(R.string.MiriRen_RingTone), detail.getString(R.string.Local_RingTone) };
        builder.setItems(ringSrc, new ProfileDialogClickListener(detail)).create().show();
    }

    private HSelfDetailACT activity;
}
