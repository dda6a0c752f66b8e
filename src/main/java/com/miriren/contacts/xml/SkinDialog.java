/*
 * Handles the signature dialog's OK button. It takes the signature from the editor, unless it was
 * supplied to showSignatureDialog. It then shows a progress dialog, hands the signature and user
 * id to ImagePicker.sendLabelMessage, records a statistic and closes the editing dialog.
 */
package com.miriren.contacts.xml;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.miriren.android.provider.StatisticsHelper;
import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;

/** Click listener for ok button on signature dialog. */
final class SkinDialog implements DialogInterface.OnClickListener {
    private final EditText input;

    private final boolean fromParam;
    
    private ImagePicker owner;

    SkinDialog(ImagePicker owner, boolean fromParam, EditText input) {
        this.owner = owner;
        this.fromParam = fromParam;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FileLogger.logInfo("SignatureTool", "click personal signature editing positive button.");
        // When fromParam is set, owner.signature already holds the value passed to
        // showSignatureDialog, so the edited text is ignored.
        if (!fromParam) {
        	owner.signature = this.input.getText().toString();
        }
        // Indeterminate progress dialog that SetSignatureThread dismisses and clears when its
        // request ends.
        owner.progressDialog = ProgressDialog.show(owner.context, "", owner.context.getString(R.string.changing_signature_wait), true);
        owner.progressDialog.setOnKeyListener(new BackKeyListener(this));

        // send message
        owner.sendLabelMessage(owner.signature,owner.dataSource.getAccount().getUserId());
        StatisticsHelper.recordStatistic("z2", "", "", "", owner.context);
        FileLogger.logInfo("hll", "Implemented setMyLabelToService(" + owner.signature + "," +
				owner.dataSource.getAccount().getUserId() + ");");
        // The editing dialog closes only after the message is sent, and the cleared reference lets
        // it be shown again.
        if (owner.dialog != null) {
            owner.dialog.dismiss();
            owner.dialog = null;
        }
    }
}
