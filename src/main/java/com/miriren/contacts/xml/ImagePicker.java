package com.miriren.contacts.xml;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;
import com.miriren.contacts.service.ContactsService;
import com.miriren.contacts.service.SignatureDao;

public final class ImagePicker {
    /** Set to 1 when a signature message is sent; increased when setting the signature fails. */
    static int signFlag = 0;
    
    Context context;

    SignatureDao signatureService;

    String signature;

    ContactsService dataSource;

    AlertDialog dialog;

    Handler uiHandler;

    private Handler messageHandler;

    public ProgressDialog progressDialog;

    public ImagePicker(Context context, ContactsService dataSource, Handler uiHandler, Handler messageHandler) {
        this.context = context;
        this.signatureService = new SignatureDao(context);
        this.dataSource = dataSource;
        this.uiHandler = uiHandler;
        this.messageHandler = messageHandler;
    }

    /**
     * The message carries the text under "str" and the number under "tel".
     */
    public final void sendLabelMessage(String str, String tel) {
        signFlag = 1;
        FileLogger.logDebug("SignatureTool", "sendMessage str:" +str + ", tel:" +tel + ", signFlag:" +signFlag);
        Message msg = messageHandler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("str", str);
        bundle.putString("tel", tel);
        msg.setData(bundle);
        msg.what = signFlag;
        messageHandler.sendMessage(msg);
    }

    /**
     * Show the personal signature dialog
     * 
     * @param sSig signature to put in the editor when useSSig is set
     * @param useSSig if use the sSig as signature or not
     */
    public final void showSignatureDialog(String sSig, boolean useSSig) {
    	// Only one dialog at a time: the call returns while one is open. The editor starts with
    	// the account signature, or with sSig when useSSig is set.
    	FileLogger.logInfo("SignatureTool", "sSig = " +sSig + " ;useParaSig = " +useSSig);
        if (dialog != null) {
        	FileLogger.logInfo("SignatureTool", "dlg!=null !!!");
            return;
        }
        FileLogger.logInfo("SignatureTool", "click personal signature triangel.");

        // create the view of dialog
        LayoutInflater factory = LayoutInflater.from(context);
        View textEntryView = factory.inflate(R.layout.self_signature_dialog, null);
        EditText editText = (EditText) textEntryView.findViewById(R.id.self_signature_edt);
        editText.setText(dataSource.getAccount().getLabel());

        if (useSSig) {
        	signature = sSig;
            editText.setText(sSig);
        }
        // create the personal signature dialog
        dialog = new AlertDialog.Builder(context).setTitle(context.getString(
                R.string.My_signature) + context.getString(R.string.colon)).setView(textEntryView).setPositiveButton(
                context.getString(R.string.ok), new SkinDialog(this, useSSig, editText)).setNegativeButton(
                context.getString(R.string.cancle), new CancelClickListener(this)).create();
        dialog.setOnKeyListener(new DialogKeyHandler(this));
        dialog.show();
    }

    /**
     * Set the personal signature by server.
     * 
     * @param myLabel the personal signature.
     * @param dateTime the time that personal signature changed.
     */
    public final void setMyLabel(String myLabel, String dateTime) {
        // The second argument becomes the text inside the U element of the request.
        new SetSignatureThread(this, myLabel, dateTime).start();
    }

}
