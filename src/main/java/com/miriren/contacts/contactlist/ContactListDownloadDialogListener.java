/*
 * Handles the yes and no buttons of the update-confirm dialog. Yes records a statistic, closes the
 * confirm and progress dialogs, and shows the download dialog, creating it on first use. If
 * external storage is mounted, it makes sure the APK directory exists and starts an
 * ApkDownloadThread that holds this listener; otherwise it shows a toast. No only closes the
 * confirm dialog.
 */
package com.miriren.contacts.contactlist;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.miriren.android.provider.StatisticsHelper;
import com.miriren.contacts.R;

import java.io.File;

final class ContactListDownloadDialogListener implements View.OnClickListener
{
    final HContactListACT activity;
    ContactListDownloadDialogListener(HContactListACT activity)
    {
    	this.activity = activity;
    }

    @Override
    public final void onClick(final View v)
    {
        if (v == activity.confirmYesButton)
        {
        	StatisticsHelper.recordStatistic("z27","","","",this.activity);
            activity.updateDialog.dismiss();
            activity.dismissProgressDialog();
            // The download dialog is built lazily and then reused; the second null check covers
            // the case where createDownloadDialog leaves it unset.
            if (activity.downloadDialog == null)
            {
                activity.createDownloadDialog();
            }
            if (activity.downloadDialog != null)
            {
                activity.downloadDialog.setTitle(R.string.isdown);
                activity.downloadMessageText.setText(R.string.isdowninfo);
                activity.downloadDialog.show();
            }
            
            if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
            {
                Toast.makeText(activity, activity.getString(R.string.Unable_to_find_SD_card),
                		2000).show();
            }
            else
            {
                
              File savefile = new File(activity.apkDirectory);

              if ( !savefile.exists())
              {
            	  // mkdir creates only the final path level, so the parent of apkDirectory must
            	  // already exist.
            	  savefile.mkdir();
               }
              try
              {
            	  activity.downloadThread = new ApkDownloadThread(this);
            	  activity.downloadThread.start();
              }
              catch (IllegalThreadStateException e)
              {

            	  e.printStackTrace();

              }
            }
        }
        else
        {
            if (v == activity.confirmNoButton)
            {
                activity.updateDialog.dismiss();
            }
        }

    }
}
