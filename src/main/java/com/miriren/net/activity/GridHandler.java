/*
 * Runs on the grid activity's handler and acts on message codes sent by its loading and purchase
 * threads. Code 1 builds the UI, 2 reports a URL error and closes the screen, and 3 settles a
 * set-header attempt according to gridAct.counter. Code 4 counts down finished loaders and fills
 * the grid once all are done, and 5 starts loading the current category. Codes 6 and 7 end a
 * worker and use the static scrollingEnabled flag to choose a dialog or toast, and 10 hides
 * progress. Other codes do nothing.
 */
package com.miriren.net.activity;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.miriren.android.location.FileLogger;
import com.miriren.android.provider.ContactsTotalUri;
import com.miriren.android.provider.StatisticsHelper;
import com.miriren.contacts.R;
import com.miriren.net.session.CategoryRef;

 final class GridHandler  extends Handler {
	GridHandler(HimgGridActivity act){
		this.gridAct=act;
	}
/**
 * Every branch reads and writes this activity's fields, so all state is shared with its threads
 * and listeners.
 */
private  final HimgGridActivity gridAct;
public final void handleMessage(Message message){
	FileLogger.logDebug("HimgGridActivity", "what:" + message.what);
    if (message.what == 1)
    {
        gridAct.initUi();
    }else if (message.what == 2)
    {
        // The progress dialog is static and nulled after dismissal; GridPicClickListener checks
        // for null before creating a new one.
        if (HimgGridActivity.progressDialog != null)
        {
            HimgGridActivity.progressDialog.dismiss(); 
            HimgGridActivity.progressDialog = null; 
        }
        gridAct.dismissProgress(); 
        Toast.makeText(gridAct, R.string.toast_urlexception, Toast.LENGTH_SHORT).show();
        gridAct.finish(); 
    }else if (message.what == 3)
    {
        // counter 1 means the attempt failed with a network error, 2 means the purchase was
        // aborted, and any other value means success.
        if (gridAct.counter == 1)
        {
            gridAct.initUi(); 
            // Message 5 restarts loading of the current category after the UI is rebuilt.
            gridAct.handler.sendEmptyMessage(5);
            // The counter is reset so that a later code-3 message is not misread as the same
            // outcome.
            gridAct.counter = 0;
            if (HimgGridActivity.progressDialog != null)
            {
                HimgGridActivity.progressDialog.dismiss();
                HimgGridActivity.progressDialog = null;
            }
            gridAct.dismissProgress();
            Toast.makeText(gridAct, R.string.toast_urlexception, Toast.LENGTH_SHORT).show();
        }else if (gridAct.counter == 2)
        {
            gridAct.initUi();
            gridAct.handler.sendEmptyMessage(5);
            gridAct.counter = 0;
            Toast.makeText(gridAct, R.string.toast_buy_aborted, Toast.LENGTH_SHORT).show();
        }else 
        {
            // Success path: result code 1 returns the intent that already carries the "Header"
            // extra.
            gridAct.setResult(1, gridAct.intent);
            ContentValues values = new ContentValues();
            // The stored header value is the item id joined with its label, the same format
            // GridPicClickListener writes.
            values.put("header", (gridAct.currentItem.id + gridAct.currentItem.getLabel()));
            gridAct.getContentResolver().update(ContactsTotalUri.selfUri, values, null, null);
            if (gridAct.loadingDialog != null)
            {
                gridAct.loadingDialog.dismiss();
                gridAct.loadingDialog = null;
            }
            Toast.makeText(gridAct, R.string.set_header_photo_success, Toast.LENGTH_LONG).show();
            gridAct.finish();
        }
        // Clearing backgroundThread after any outcome allows a new attempt to start a fresh
        // thread.
        gridAct.backgroundThread = null;
    }else if (message.what == 4)
    { 
        // Each code-4 message marks one loader finished; the grid is built only after the last
        // one.
        gridAct.threadCounter.countDown();
        FileLogger.logInfo("miriren", "threadnum''''''" + gridAct.threadCounter.getCount());
        if (gridAct.threadCounter.isAllDone())
        {
            try 
            {
            	// The flag is set to true before the dialog is dismissed; codes 6 and 7 later test
            	// it to decide whether to show a dialog or a toast.
            	HimgGridActivity.scrollingEnabled=true;
                // The try is needed because Activity.dismissDialog throws when dialog 1 was never
                // shown; that case is only logged.
                gridAct.dismissDialog(1);
            }
            catch (Exception e)
            {
                FileLogger.logInfo("HbaseActivity", "no dialog show");
            }
            // The items and code are taken from the category at the current index, and the new
            // adapter reads them.
            gridAct.items = ((CategoryRef) gridAct.categories.get(gridAct.index)).getItems();
            CategoryRef category = (CategoryRef)(gridAct.categories.get(gridAct.index));
            gridAct.categoryCode = category.id;
            FileLogger.logInfo("miriren", "threadnum start");
            gridAct.adapter =  new ImageAdapter(gridAct, gridAct);
            gridAct.gridView.setAdapter(gridAct.adapter);
            StatisticsHelper.recordStatistic("z37",((CategoryRef) gridAct.categories.get(gridAct.index)).id,"","",gridAct);
        }
    }else if (message.what == 5)
    {
        // The thread counter starts the loaders for the selected category; each loader reports
        // back with code 4.
        gridAct.threadCounter.startLoad(gridAct.index);
    }else if (message.what == 6)
    {
        if (HimgGridActivity.progressDialog != null)
        {
            HimgGridActivity.progressDialog.dismiss();
            HimgGridActivity.progressDialog = null;
        }
        // Nulling workerThread lets GridPicClickListener start a new FetchInfoThread on the next
        // paid-item click.
        gridAct.workerThread = null;
        // Dialog 1 appears only while scrollingEnabled is false; either way the flag ends up
        // false.
        if (!HimgGridActivity.scrollingEnabled)
        {
            gridAct.showDialog(1);
            HimgGridActivity.scrollingEnabled=false;
        }else{
        	HimgGridActivity.scrollingEnabled=false;	//reset the value
        }
    }else if (message.what == 7)
    {
        if (HimgGridActivity.progressDialog != null)
        {
            HimgGridActivity.progressDialog.dismiss();
            HimgGridActivity.progressDialog = null;
        }
        gridAct.workerThread = null;
        // The error toast shows only when scrollingEnabled is false, and the flag is then reset to
        // false.
        if (!HimgGridActivity.scrollingEnabled)
        {
            Toast.makeText(gridAct, R.string.toast_urlexception, Toast.LENGTH_SHORT).show();
            HimgGridActivity.scrollingEnabled=false;
        }else{
        	HimgGridActivity.scrollingEnabled=false; //reset the value
        }
    }else if (message.what == 10)
    {
        // Code 10 is sent by RefreshThread and only hides the progress indicator.
        gridAct.dismissProgress();
    }
}
}
