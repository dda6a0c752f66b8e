/*
 * Background thread that stores a new signature locally and sends it to the server as a small XML
 * command. On success it updates the account label, closes the progress dialog and posts 3 to the
 * UI handler. On an IOException it removes the stored signature, bumps ImagePicker.signFlag,
 * closes the dialog and posts 100.
 */
package com.miriren.contacts.xml;

import com.miriren.android.location.AppHelper;
import com.miriren.android.location.FileLogger;
import com.miriren.net.download.ResourceDownloader;
import com.miriren.net.session.ServerClient;

import java.io.IOException;

final class SetSignatureThread extends Thread {
    private final String signature;

    private final String label;
    
    private ImagePicker owner;

    /**
     * ImagePicker.setMyLabel passes its dateTime argument as label, so label holds the change
     * time.
     */
    SetSignatureThread(ImagePicker owner, String signature, String label) {
        this.owner = owner;
        this.signature = signature;
        this.label = label;
    }

    @Override
    public final void run() {
        AppHelper helper = new AppHelper();
        StringBuffer body = new StringBuffer();
        // With a null signature the thread sends nothing and posts no message.
        if (signature != null) {
            // The signature is stored before the request so that the failure branch can delete it
            // again.
            owner.signatureService.addSignature(this.signature);            
            String encodeMyLabel = AppHelper.encode(this.signature, "");
            // The finished body looks like <M1 V="10062"><U V="encoded">label</U></M1>.
            body.append("<M1 V=\"").append("10062").append("\">");
            body.append("<U V=\"" + encodeMyLabel + "\">" + this.label + "</U>");
            body.append("</M1>");
            String result;
            try {
                result = ResourceDownloader.sendCommand(owner.context, "http://" + ServerClient.serverHost, body.toString());
                FileLogger.logInfo("SignatureTool", "setMyLabelToService response XML = " + result);
                // The account takes owner.signature, the value the dialog set, not this thread's
                // field.
                owner.dataSource.getAccount().setLabel(owner.signature);

                if (owner.progressDialog != null) {
                	owner.progressDialog.dismiss();
                	owner.progressDialog = null;
                }
                // send message to update list.
                owner.uiHandler.sendEmptyMessage(3);
            } catch (IOException e) {
                // Rolls back the locally stored signature, and the increment raises signFlag above
                // 1 to mark the failure.
                owner.signatureService.deleteSignature(-1);
                ImagePicker.signFlag++;
                FileLogger.logInfo("SignatureTool", "set my lable exception~!!!!!!" + e.getMessage());

                if (owner.progressDialog != null) {
                	owner.progressDialog.dismiss();
                	owner.progressDialog = null;
                }
                owner.uiHandler.sendEmptyMessage(100);
            }
        }
    }
}
