/*
 * Handles the confirm button: records three statistics, stops with a toast when the config is
 * offline, and otherwise closes any progress dialog, shows a loading dialog and starts an
 * IconDownloadThread.
 */
package com.miriren.net.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.miriren.android.provider.StatisticsHelper;
import com.miriren.contacts.R;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final HimgGridActivity activity;

    ConfirmClickListener(HimgGridActivity activity) {
        this.activity=activity;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        StatisticsHelper.recordStatistic("z11", "", "", "", activity);
        StatisticsHelper.recordStatistic("z39", "2", "", "", activity);
        StatisticsHelper.recordStatistic("z40", "1", "", "", activity);
        if (activity.serviceApi.getConfig().isOffline()) {
			activity.showOfflineToast();
			return;
		}
        if(HimgGridActivity.progressDialog != null)
        {
          HimgGridActivity.progressDialog.dismiss();
          HimgGridActivity.progressDialog = null;
        }
        // While backgroundThread is non-null, no second thread or loading dialog is created, so
        // repeated clicks start only one thread.
        if(activity.backgroundThread == null)
        {
           activity.backgroundThread = new IconDownloadThread(this);
           if(activity.loadingDialog!=null){
               activity.loadingDialog.dismiss();
               activity.loadingDialog=null;
           }
           activity.loadingDialog = ProgressDialog.show(activity, "", activity.getString(R.string.setting_wait), true);
           // The key listener is set before start(), so it is in place for the whole time the
           // thread runs.
           activity.loadingDialog.setOnKeyListener(new LoadingBackKeyListener(this));
           activity.backgroundThread.start();
        }
    }
    
}
