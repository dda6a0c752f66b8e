/*
 * Handler that calls notifyDataSetChanged on its OneCallLogAdapter for message 1 and ignores every
 * other code; it runs on the looper of the thread that created it.
 */
package com.miriren.contacts.contactlist;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {
    RefreshHandler(OneCallLogAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public final void handleMessage(Message message){
        switch (message.what) {
            case 1:
                adapter.notifyDataSetChanged();
                break;
        }
    }

    private OneCallLogAdapter adapter;
}
