/*
 * Dialog button handler that sends message 2 to HContactListACT's uiHandler, the same message
 * InviteSmsDialogClickListener sends after its invites, but without sending any SMS.
 */
package com.miriren.contacts.contactlist;

import android.content.DialogInterface;
import android.os.Message;

final class MessageDialogClickListener implements DialogInterface.OnClickListener {
    MessageDialogClickListener(HContactListACT act){
        activity = act;
    }
    @Override
    public final void onClick(DialogInterface dialog, int whichButton){
        Message msg = new Message();
        msg.what = 2;
        activity.uiHandler.sendMessage(msg);
    }
    private HContactListACT activity;
}
