/*
 * Applies messages to HContactListACT by their what code. Code 2 leaves multi-select mode and 1
 * reloads contacts. Codes 11, 22, 33 and 44 close the progress dialog and report the outcome of a
 * version check; 33 also builds the download-confirm dialog. Unknown codes are ignored. Cases 2
 * and 1 end with notifyDataSetChanged so the list redraws from the updated state.
 */
package com.miriren.contacts.contactlist;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.Toast;

import com.miriren.contacts.R;

final class ContactListHandler extends Handler
{
    private HContactListACT activity;

    ContactListHandler(HContactListACT activity)
    {
    	
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg)
    {
        switch (msg.what)
        {
        case 2:
        	
        	// Checked items are cleared and allChecked is reset before the redraw, so no row stays
        	// marked after leaving multi-select.
        	this.activity.contactAdapter.checkedItems.clear();
        	this.activity.listNormal = true;
        	this.activity.contactAdapter.allChecked = false;
        	this.activity.multiSelectMode = false;
        	
            activity.contactAdapter.notifyDataSetChanged();
            break;
        case 1:
        	// Contacts are reloaded first and the adapter is notified after, so it reads the new
        	// data.
        	activity.reloadContacts();
            
            this.activity.contactAdapter.notifyDataSetChanged();
            break;
        case 11:
            activity.dismissProgressDialog();
           
            Toast.makeText(activity, activity.getResources().getString(R.string.no_edition_info_ellipsis), 2000).show();
            break;
        case 22:
            activity.dismissProgressDialog();
           
            Toast.makeText(activity, activity.getResources().getString(R.string.the_newest_edition), 2000).show();
            break;
        case 33:
            activity.dismissProgressDialog();
            {
                // updateInfo must be set before message 33 is sent; its url, version, size, name
                // and description are copied into activity fields here.
                activity.apkUrl = activity.updateInfo.getUrl();
                activity.versionCode = activity.updateInfo.getVersion();
                activity.apkSize = activity.updateInfo.getFileSize();
                activity.versionName = activity.updateInfo.getName();
                activity.updateDescription = activity.updateInfo.getDescription();
                // The title is new_edition_detected, then the version name, then
                // comma_would_you_download, joined with no spaces.
                String upInfo = activity.getResources().getString(R.string.new_edition_detected) + activity.versionName
                        + activity.getResources().getString(R.string.comma_would_you_download);
                
                activity.confirmView = activity.getLayoutInflater().inflate(R.layout.delete, null);

                activity.confirmYesButton = (Button) activity.confirmView.findViewById(R.id.confirmyes);
                activity.confirmNoButton = (Button) activity.confirmView.findViewById(R.id.confirmno);
                // Both buttons get the same confirmClickListener. The button fields set above stay
                // on the activity, where ContactListDownloadDialogListener compares the clicked
                // view against them.
                activity.confirmYesButton.setOnClickListener(activity.confirmClickListener);
                activity.confirmNoButton.setOnClickListener(activity.confirmClickListener);
                activity.updateDialog= new AlertDialog.Builder(activity)
		         .setIcon(R.drawable.alert_dialog_icon)
		         .setTitle(upInfo)
		         .setView(activity.confirmView)
		         .create();
                activity.updateDialog.show();
                Toast.makeText(activity, activity.getResources().getString(R.string.you_geng_xin),
                        2000).show();
            }
            break;
        case 44:
            activity.dismissProgressDialog();
            Toast.makeText(activity, activity.getResources().getString(R.string.net_connection_failed_ellipsis),
                    2000).show();
            break;
        default:
            break;
        }
    }
}
