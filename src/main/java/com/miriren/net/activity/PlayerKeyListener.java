/*
 * On the back key, closes both the activity's loading dialog and the dialog this listener is on,
 * then clears downloading and sets cancelled so threads that check these flags stop reporting. Any
 * key stops playback that is running, and returning false lets the dialog still process the key.
 */
package com.miriren.net.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.miriren.android.location.FileLogger;

final class PlayerKeyListener implements DialogInterface.OnKeyListener {
    private HRingtoneListActivity activity;

    PlayerKeyListener(HRingtoneListActivity activity){
        this.activity=activity;
    }
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode,
                               KeyEvent event) {
        FileLogger.logDebug("HRingtoneListActivity","OnKeyListener()");
        if(keyCode==KeyEvent.KEYCODE_BACK){
            if(activity.loadingDialog!=null){
                activity.loadingDialog.dismiss();
                activity.loadingDialog=null;
            }
            if(dialog!=null){
                dialog.dismiss();
            }
            HRingtoneListActivity.downloading = false;
            HRingtoneListActivity.cancelled = true;
        }
        if(activity.player!=null && activity.player.isPlaying()){
            activity.stopPlaying();
        }
        return false;
    }
}
