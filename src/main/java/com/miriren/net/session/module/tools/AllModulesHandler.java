/*
 * Reacts on the UI thread to numbered status messages for the module-list screen of
 * HAllModulesACT, reading and writing that activity's fields directly. Codes 0, 2 and 3 close the
 * progress dialog and clear the loaded flag, and then finish the screen, install the APK at
 * apkPath, or delete that file. Code 9 creates the dialog on demand and shows it. Code 886, which
 * ModulesLoadThread posts when it ends, binds moduleCursor to a new ModuleCursorAdapter and
 * toggles the empty view.
 */
package com.miriren.net.session.module.tools;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.miriren.contacts.R;

import java.io.File;

final class AllModulesHandler extends Handler {
    private HAllModulesACT activity;
    AllModulesHandler(HAllModulesACT activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Unlike the other cases, code 0 calls dismiss without a null check, so a progress
                // dialog must already exist when this code arrives.
                this.activity.progressDialog.dismiss();
                HAllModulesACT.clearProgressDialog(this.activity);
                this.activity.loaded = false;
                Toast.makeText(this.activity, R.string.toast_urlexception, 1).show();
                this.activity.finish();
                break;
            case 2:
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                    HAllModulesACT.clearProgressDialog(this.activity);
                }
                this.activity.loaded = false;
                this.activity.installApk(this.activity.apkPath);
                break;
            case 3:
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                    HAllModulesACT.clearProgressDialog(this.activity);
                }
                this.activity.loaded = false;
                // Deleting the file at apkPath means a download that failed partway leaves no
                // partial APK on disk.
                new File(this.activity.apkPath).delete();
                Toast.makeText(this.activity, R.string.err_download, 1).show();
                break;
            case 9:
                // The field is checked again after showProgressDialog, so show is only called on a
                // dialog that exists.
                if (this.activity.progressDialog == null) {
                    this.activity.showProgressDialog();
                }
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.show();
                    break;
                }
                break;
            case 886:
                // The loading dialog is closed only when dialogState is 0; with any other dialog
                // state it stays open.
                if (this.activity.dialogState == 0 && this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                    HAllModulesACT.clearProgressDialog(this.activity);
                }
                this.activity.loaded = false;
                this.activity.titleView = (TextView) this.activity.findViewById(R.id.empty);
                // A new adapter is built on each 886 message, over whatever cursor the loader
                // thread left in moduleCursor.
                this.activity.moduleAdapter = new ModuleCursorAdapter(this.activity, this.activity.moduleCursor);
                this.activity.setListAdapter(this.activity.moduleAdapter);
                this.activity.getListView().setOnItemClickListener(this.activity);
                // With no rows, the empty view is shown (visibility 0 is VISIBLE) with the no_app
                // text; otherwise it is hidden with 8, which is GONE.
                if (this.activity.moduleAdapter.getCount() <= 0) {
                    this.activity.titleView.setVisibility(0);
                    this.activity.titleView.setText(R.string.no_app);
                    break;
                }
                this.activity.titleView.setVisibility(8);
                break;
        }
        super.handleMessage(msg);
    }
}
