/*
 * Handles a row tap: stores the position and, in ring mode, clears played and takes the tapped
 * DownloadItem, then sends code 11. In ring mode, an item that matches the 'P' rule while payList
 * is still null first gets a loading dialog and a PayListThread instead.
 */
package com.miriren.net.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import com.miriren.contacts.R;
import com.miriren.net.session.DownloadItem;
import com.miriren.net.session.ResourceSession;

final class RingtoneItemClickListener implements AdapterView.OnItemClickListener {
    final HRingtoneListActivity activity;

    RingtoneItemClickListener(HRingtoneListActivity activity) {
        this.activity=activity;
    }
    @Override
    public final void onItemClick(AdapterView parent, View v, int index,
                                  long id) {
        activity.position=index;
        if(!activity.showSongs){
            HRingtoneListActivity.played = false;
        	activity.currentItem=(DownloadItem) activity.ringList.get(index);
            // Example: id "1234P9" matches (length 6, 'P' at index 4), while "1234P" does not,
            // being only five characters long.
            if(activity.currentItem.id.length()>5 && activity.currentItem.id.charAt(4)=='P' && ResourceSession.payList==null){
            	if(activity.loadingDialog==null){
            		activity.loadingDialog = ProgressDialog.show(activity, "", activity.getString(R.string.loading), true);
            	}
            	new PayListThread(this).start();
            }else{
                activity.handler.sendEmptyMessage(11);
            }
        }else{
            activity.handler.sendEmptyMessage(11);
        }
    }
    
}
