/*
 * On the back key, dismisses the dialog, clears the shared static progressDialog and sets
 * debugEnabled; other keys are ignored, and returning false leaves every key to the dialog's own
 * handling.
 */
package com.miriren.net.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyDismissListener implements DialogInterface.OnKeyListener {
    private HimgGridActivity activity;

    BackKeyDismissListener(HimgGridActivity activity){
        this.activity=activity;
    }
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode,
                               KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK){
            dialog.dismiss();
            HimgGridActivity.progressDialog=null;
            HimgGridActivity.debugEnabled=true;
        }


        return false;


    }


}
