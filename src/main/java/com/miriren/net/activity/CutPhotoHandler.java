package com.miriren.net.activity;

import android.os.Handler;
import android.os.Message;

import com.miriren.android.location.FileLogger;

/**
 * Handles the message that loads the image to crop.
 */
 final class CutPhotoHandler  extends Handler {
	 CutPhotoHandler(HCutPhotoACT act)
	 {
		 this.cutPhotoAct=act;
	 }
	private HCutPhotoACT cutPhotoAct;	//初始化外部类指针
	/**
	 * Only message 1 is handled; other codes are ignored.
	 */
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			cutPhotoAct.setupCropImage();	//load image .
			FileLogger.logInfo("miriren", "fillPage() is performing! ");
			break;
		}
	}
}
