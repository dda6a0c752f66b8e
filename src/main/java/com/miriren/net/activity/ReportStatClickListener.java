/*
 * Logs statistic "z35" with value "2". SetRingtoneClickListener logs the same event with "1", so
 * the value tells the two buttons apart.
 */
package com.miriren.net.activity;

import android.content.DialogInterface;

import com.miriren.android.provider.StatisticsHelper;

final class ReportStatClickListener implements DialogInterface.OnClickListener {

	private HRingtoneListActivity activity;

	ReportStatClickListener(HRingtoneListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
		StatisticsHelper.recordStatistic("z35", "2", "", "", this.activity);
	}
}
