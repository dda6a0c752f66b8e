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
        // A running player is stopped and the button returns to the stopped state;
        // otherwise the preview for the current mode is started.
        if(activity.player != null)
        {
            activity.player.stop();
            activity.player = null;
            FileLogger.logDebug("HRingtoneListActivity", "player stoping!");
            activity.playButton.setImageResource(R.drawable.play);
            activity.playing = false;
            return;
        }

        if(activity.playMode == 0)
        {
            activity.playSongPreview();
        }
        if(activity.playMode == 1)
        {
            activity.playRingPreview();
        }
    }
}
