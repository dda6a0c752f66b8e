/*
 * Handles the confirm button of the preview dialog for the selected grid item. Items whose id
 * starts with P or p are checked with ResourceSession.needToPay. If payment is due, it shows a
 * progress dialog, starts at most one FetchInfoThread and returns, leaving the outcome to that
 * thread. Otherwise it starts the header worker. It then writes the header and finishes if the
 * photo file is already on disk, or else hands off to NotifyHandlerThread.
 */
package com.miriren.net.activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;

import com.miriren.android.location.ContactUtils;
import com.miriren.android.location.FileLogger;
import com.miriren.android.provider.ContactsTotalUri;
import com.miriren.android.provider.StatisticsHelper;
import com.miriren.contacts.R;
import com.miriren.net.session.ResourceSession;

/**
 * Implements a click listener for picture buttons within the dialogue.
 * Checks pay status of the image and allows user to purchase if necessary.
 */
 final class GridPicClickListener implements View.OnClickListener 
{
    GridPicClickListener(HimgGridActivity act){
	this.gridAct=act;
	}
/**
 * The activity whose currentItem, dialogs and threads this listener reads and changes.
 */
final HimgGridActivity gridAct;
    public final void onClick(View button) 
    {
        // When the user presses the OK button on the dialogue.
        // Closes the dialogue and sends picture name to the "Me" activity.
        StatisticsHelper.recordStatistic("z38", gridAct.currentItem.id, gridAct.categoryCode, "", gridAct);
        FileLogger.logInfo("hll", "selectedPic.getId() = " + gridAct.currentItem.id);
        FileLogger.logInfo("hll", "selectedPic.getDir() = " + gridAct.currentItem.getLabel());

        // A leading P in either case marks a paid item; GridItemClickListener uses the same test
        // to label it.
        if (gridAct.currentItem.id.startsWith("P")||gridAct.currentItem.id.startsWith("p"))
        {
            FileLogger.logInfo("hll", "P--->iCon");//消费接口
            FileLogger.logInfo("hll", "HResSession.PAYLIST.getV() is " + ResourceSession.payList.getName());
            FileLogger.logInfo("hll", "HResSession.PAYLIST.getLists().toString()=" + ResourceSession.payList.getItems().toString());
            FileLogger.logInfo("hll", "b --->" + gridAct.pending+" "+ResourceSession.payList.getItems().size());
            new ResourceSession(gridAct);
            // needToPay is given both the id and the label of the item.
            if (ResourceSession.needToPay(gridAct.currentItem.id, gridAct.currentItem.getLabel()))
            {
                // if need to pay, then start thread;
                FileLogger.logInfo("hll", "--------needToPay------------");
                HimgGridActivity.debugEnabled = false;
                // The progress dialog is static and nulled by GridHandler when dismissed, so
                // repeated clicks reuse one dialog.
                if (HimgGridActivity.progressDialog == null)
                {
                    // if there is no exist progressdialog,then start
                    // one,otherwise don't do anything;
                    FileLogger.logInfo("hll", "--------needToPay--ProgressDialog.show------------");
                    HimgGridActivity.progressDialog = ProgressDialog.show(gridAct, "", gridAct.getString(R.string.loading), true);
                    // The activity's key listener is attached to the progress dialog.
                    HimgGridActivity.progressDialog.setOnKeyListener(gridAct.keyListener);
                }
                FileLogger.logInfo("hll", "--------commit---------");
                // This check ensures a second click does not start a second FetchInfoThread while
                // one is running; GridHandler nulls the field on codes 6 and 7.
                if (gridAct.workerThread == null)
                {
                    FileLogger.logInfo("hll", "--------commit==null---------");
                    gridAct.workerThread = new FetchInfoThread(GridPicClickListener.this);
                    gridAct.workerThread.start();
                }
                // Returning here skips the local header update; the paid flow goes on in the fetch
                // thread.
                return;
            }
        } else {
            // Reached only for items without the P prefix; a paid item that needs no payment skips
            // this statistic.
            StatisticsHelper.recordStatistic("z39", "1", "", "", gridAct);
        }
        StatisticsHelper.recordStatistic("z11", "", "", "", gridAct);
        // The header worker gets the id joined with the label, the same value written to the
        // content provider.
        HimgGridActivity.startWorker(gridAct, gridAct.currentItem.id + gridAct.currentItem.getLabel(), gridAct);
        FileLogger.logInfo("hll", "setIconToSer(" + gridAct.currentItem.id + gridAct.currentItem.getLabel() + ", context" + ");");
        // If the photo file is already on disk, the header can be set at once and the screen
        // closed with result 1.
        if (ContactUtils.photoFileExists(gridAct.currentItem.id))
        {
            Intent in = new Intent();
            in.putExtra("Header", gridAct.currentItem.id + gridAct.currentItem.getLabel());
            gridAct.setResult(1, in);
            ContentValues values = new ContentValues();
            FileLogger.logInfo("hll", "selectedPic.getId() + selectedPic.getDir()="
                + (gridAct.currentItem.id + " + " + gridAct.currentItem.getLabel()));
            values.put("header", gridAct.currentItem.id + gridAct.currentItem.getLabel());
            // The "header" column of the self record gets the id-plus-label string.
            gridAct.getContentResolver().update(ContactsTotalUri.selfUri, values, null, null);
            gridAct.finish();
        } else 
        {
            FileLogger.logInfo("hll", "---ProgressDialog.show--before--myHandler.sendEmptyMessage(3)---");
            // The preview dialog is closed here, and the "Header" extra is stored on the
            // activity's intent, which GridHandler returns with result 1 on success.
            gridAct.alertDialog.dismiss();
            gridAct.intent.putExtra("Header", (gridAct.currentItem.id + gridAct.currentItem.getLabel()));
            (new NotifyHandlerThread(this)).start();
        }
    }
}
