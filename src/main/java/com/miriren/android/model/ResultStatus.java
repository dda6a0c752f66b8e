/*
 * Maps an integer presence code to a display message taken from Hdcservice labels. Only code 10
 * keeps the caller's own message; every other code ignores the message argument.
 */
package com.miriren.android.model;

import com.miriren.contacts.service.Hdcservice;

import java.io.Serializable;

/**
 * 返回状态
 *
 */
public final class ResultStatus implements Serializable {

	private int code;
	private String message;

	public ResultStatus(int code, String message) {
		this.code = code;
		// Any other code, such as 8 or 9, leaves message null, and toString turns that into an
		// empty string.
		switch(this.code){
		case 0:
			this.message = Hdcservice.offlineLabel; 
			break;
		case -1:
			this.message = Hdcservice.unregisteredLabel; 
			break;
		case 1:
			this.message = Hdcservice.onlineLabel; 
			break;
		case 2:
			this.message = Hdcservice.busyLabel; 
			break;
		case 3:
			this.message = Hdcservice.awayLabel; 
			break;
		case 4:
			this.message = Hdcservice.backSoonLabel; 
			break;
		case 5:
			this.message = Hdcservice.onPhoneLabel; 
			break;
		case 6:
			this.message = Hdcservice.outToLunchLabel; 
			break;
		case 7:
			this.message = Hdcservice.inMeetingLabel; 
			break;
		case 10:
			this.message = message;
			break;
		
		}
	}
    public int getCode() {
        return code;
    }

    public boolean isOffline() {
        return this.code == 0;
    }

    public boolean isUnregistered() {
        return this.code == -1;
    }

    @Override
    public String toString() {
		return message == null ? "" : message;
    }
}
