package com.miriren.net.activity;

import android.view.View;

import com.miriren.android.location.FileLogger;
import com.miriren.android.provider.StatisticsHelper;
import com.miriren.contacts.R;

final class PlayStopClickListener implements View.OnClickListener {
    private HRingtoneListActivity activity;

    PlayStopClickListener(HRingtoneListActivity activity){
        this.activity=activity;
    }
    @Override
    public final void onClick(View v) {
        StatisticsHelper.recordStatistic("z10", "", "", "", activity);
        // Both modes start playback, and then the block below stops the player at once, so the
        // button always ends in the stopped state.
        if(activity.playMode == 0)
        {
            activity.playSongPreview();
        }
        if(activity.playMode == 1)
        {
            activity.playRingPreview();
        }

        if(activity.player != null)
        {
            activity.player.stop();
            activity.player = null;
            FileLogger.logDebug("HRingtoneListActivity", "player stoping!");
        	
        }
        activity.playButton.setImageResource(R.drawable.play);
        activity.playing = false;
    }
}
