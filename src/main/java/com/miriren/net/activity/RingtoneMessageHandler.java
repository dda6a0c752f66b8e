/*
 * Turns the integer codes sent by the worker threads into UI changes on the activity, on the
 * Looper of the thread that created it. Most codes first close the shared loadingDialog and then
 * show a toast, a dialog or a refreshed list. Code 10 finishes a tab switch once the pageLoader is
 * done. Code 11 either opens a sub-channel's rings, loads them lazily through SongLoadThread, or
 * opens the player dialog. Codes not listed have no effect.
 */
package com.miriren.net.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.miriren.android.location.FileLogger;
import com.miriren.android.provider.StatisticsHelper;
import com.miriren.contacts.R;
import com.miriren.net.session.Channel;

final class RingtoneMessageHandler extends Handler {
    final HRingtoneListActivity activity;

    RingtoneMessageHandler(HRingtoneListActivity activity) {
        this.activity=activity;
    }

	@Override
	public final void handleMessage(Message msg) {
        if(msg.what== 1){
            activity.refreshList();
        } else if(msg.what== 2){
        	// Code 2 ends the screen: after the toast, the progress is closed and the activity
        	// finishes.
        	Toast.makeText(activity,R.string.toast_urlexception, Toast.LENGTH_SHORT).show();
            activity.dismissProgress();
            activity.finish();
        } else if(msg.what== 0) {
            // Code 0 follows a successful preview download in RingDownloadThread.
            if(activity.loadingDialog!=null){
                activity.loadingDialog.dismiss();
                activity.loadingDialog=null;
            }
            activity.showRingList();
        } else if(msg.what== 3){
            if(activity.loadingDialog!=null){
                activity.loadingDialog.dismiss();
                activity.loadingDialog=null;
            }
            // Codes 3 and 4 both close dialog 11; 3 then refreshes the UI and confirms, while 4
            // reports the error.
            activity.dismissDialog(11);
            activity.refreshUi();
            Toast.makeText(activity,R.string.toast_callinring_ok, Toast.LENGTH_SHORT).show();
        } else if(msg.what== 4){
            if(activity.loadingDialog!=null){
                activity.loadingDialog.dismiss();
                activity.loadingDialog=null;
            }
            activity.dismissDialog(11);
            activity.dismissProgress();
            Toast.makeText(activity,R.string.toast_urlexception, Toast.LENGTH_SHORT).show();
        } else if(msg.what== 5){
            if(activity.loadingDialog!=null){
                activity.loadingDialog.dismiss();
                activity.loadingDialog=null;
            }
            activity.dismissProgress();
            Toast.makeText(activity,R.string.toast_urlexception, Toast.LENGTH_SHORT).show();
        }else if(msg.what== 6){
            if(activity.loadingDialog!=null){
                activity.loadingDialog.dismiss();
                activity.loadingDialog=null;
            }
            Toast.makeText(activity,R.string.toast_buy_aborted, Toast.LENGTH_SHORT).show();
        } else if(msg.what== 7){
            if(activity.loadingDialog!=null){
                activity.loadingDialog.dismiss();
                activity.loadingDialog=null;
            }
            activity.showOfflineToast();
        }else if(msg.what== 10){
            // Each code 10 counts the pageLoader down once; only the call that finds every part
            // done switches the tab.
            activity.pageLoader.countDown();
            if(activity.pageLoader.isAllDone()){
                try{
                    // Each of dialogs 11, 13 and 14 may never have been shown, in which case
                    // dismissDialog throws, so each call is wrapped and one absent dialog does not
                    // stop the others.
                    activity.dismissDialog(11);
                }catch(Exception e){
                    FileLogger.logInfo("HbaseActivity", "play dialog not show");
                }
                try{
                    activity.dismissDialog(13);
                }catch(Exception e){
                    FileLogger.logInfo("HbaseActivity", "accounte dialog not show");
                }
                try{
                    activity.dismissDialog(14);
                }catch(Exception e){
                    FileLogger.logInfo("HbaseActivity", "accounte_out dialog not show");
                }
                // Setting played makes the next code 11 in ring mode skip opening dialog 11 once,
                // since that branch clears the flag again.
                HRingtoneListActivity.played=true;
                Channel tempChannel=(Channel) activity.channels.get(activity.selectedIndex);
                activity.currentId=tempChannel.id;
                StatisticsHelper.recordStatistic("z32", activity.currentId, "", "", activity);
                // A channel of non-zero size switches to its songs list; a channel of size zero
                // shows its items directly as rings.
                if(tempChannel.size()>0){
                    activity.showSongs=true;
                    activity.subChannels=tempChannel.getSongs();
                }else{
                    activity.showSongs=false;
                    activity.ringList=((Channel) activity.channels.get(activity.selectedIndex)).getItems();
                }
                activity.fromSubChannel=false;
                activity.refreshUi();
            }
        }else if(msg.what== 11){
            if(activity.loadingDialog!=null){
                activity.loadingDialog.dismiss();
                activity.loadingDialog=null;
            }
            // In songs mode, the tapped sub-channel's rings are opened, and fromSubChannel records
            // where they came from.
            if(activity.showSongs){
                activity.showSongs=false;
                activity.fromSubChannel=true;
                activity.currentId=((Channel) activity.subChannels.get(activity.position)).id;
                StatisticsHelper.recordStatistic("z32", activity.currentId, "", "", activity);
                activity.ringList=((Channel) activity.subChannels.get(activity.position)).getItems();
                // During a search, a level-0 sub-channel ends the search with a "not found" toast
                // and closes the song dialog.
                if(activity.searching &&
                        ((Channel) activity.subChannels.get(activity.position)).level==0){
                    activity.searching=false;
                    Toast.makeText(activity, R.string.no_find_related_songs,Toast.LENGTH_LONG).show();
                    if(HRingtoneListActivity.songDialog != null)
                    {
                        HRingtoneListActivity.songDialog.dismiss();
                        HRingtoneListActivity.songDialog = null;
                    }
                }else if(activity.ringList.size()<=0){
                    activity.showSongs=true;
                    activity.searching=true;
                    new SongLoadThread(this).start();
                    if(HRingtoneListActivity.songDialog == null)
                    {
                    	HRingtoneListActivity.songDialog = ProgressDialog.show(activity, "",
                                activity.getString(R.string.loadingData), true /* indeterminate */);
                    	HRingtoneListActivity.songDialog.setOnKeyListener(new ConsumeKeyListener(this));

                    }
                }else if(HRingtoneListActivity.songDialog != null){
                    activity.searching=false;
                    HRingtoneListActivity.songDialog.dismiss();
                    HRingtoneListActivity.songDialog = null;
                }
                // refreshing is set by SongLoadThread, so after a lazy load the channel list is
                // reloaded from listPending once, and then the flag is reset.
                if(activity.refreshing){
                    activity.channels=activity.serviceBinder.listPending();
                }
                activity.refreshing=false;
                activity.refreshUi();
            }else{
                // In ring mode, the player dialog 11 opens unless played is set, and played is
                // reset so that only one opening is skipped.
                if(!HRingtoneListActivity.played){
                    activity.showDialog(11);
                }
                HRingtoneListActivity.played=false;
            }
        }else if(msg.what== 12){
            // Codes 12 and 13 clear the finished query thread's reference before showing dialog 13
            // or 14.
            activity.accountQueryThread=null;
            if(activity.loadingDialog!=null){
                activity.loadingDialog.dismiss();
                activity.loadingDialog=null;
            }
            activity.showDialog(13);
        }else if(msg.what== 13){
            activity.accountOutThread=null;
            if(activity.loadingDialog!=null){
                activity.loadingDialog.dismiss();
                activity.loadingDialog=null;
            }
            activity.showDialog(14);
        }else if(msg.what== 14){
            // Codes 14 and 15 are the success and failure replies of SetRingtoneThread.
            Toast.makeText(activity,R.string.toast_calloutring_ok, Toast.LENGTH_SHORT).show();
        }else if(msg.what== 15){
            Toast.makeText(activity,R.string.out_ringtone_request_sent_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
