/*
 * Dialog button listener that records statistic z40 with value 2 for the grid activity on any
 * button press; the which argument is ignored.
 */
package com.miriren.net.activity;

import android.content.DialogInterface;

import com.miriren.android.provider.StatisticsHelper;

final class GridClickListener implements DialogInterface.OnClickListener {
    private HimgGridActivity activity;
    
    GridClickListener(final HimgGridActivity activity){
    	this.activity=activity;
    }
	public void onClick(DialogInterface dialog, int which) {
		StatisticsHelper.recordStatistic("z40","2", "", "", activity);
		
	}
}
