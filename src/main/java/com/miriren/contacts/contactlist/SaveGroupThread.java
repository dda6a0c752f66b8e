/*
 * Does the background work for GroupNameSubmitListener. It creates the typed group through
 * groupManager and adds the activity's contact ids to it. It then stores the name in extraText and
 * sends message 7 to refreshHandler.
 */
package com.miriren.contacts.contactlist;

import com.miriren.android.provider.StatisticsHelper;
import com.miriren.android.location.FileLogger;

final class SaveGroupThread extends Thread {

	private GroupNameSubmitListener listener;
	SaveGroupThread(final GroupNameSubmitListener listener){
		this.listener = listener;
	}
	
	@Override
	public final void run(){
		listener.activity.groupManager.addGroup(listener.activity.groupNameInput.getText().toString());
		String[] s = null;
		// contactIdText is either one id or ids that each end in '&'.
		if(listener.activity.contactIdText.indexOf('&')>0){
			// The trailing '&' is dropped before splitting, so "12&34&" becomes ["12","34"].
			s = listener.activity.contactIdText.substring(0,listener.activity.contactIdText.length()-1).split("&");
		}else{
			// With no '&' after the first character, the whole text is treated as a single id.
			s = new String[]{listener.activity.contactIdText};
		}
		FileLogger.logInfo("----------------", s[0]+"--"+listener.activity.contactIdText);
		listener.activity.groupManager.addNumbers(s,listener.activity.groupNameInput.getText().toString());
		listener.activity.extraText = listener.activity.groupNameInput.getText().toString();
		listener.activity.refreshHandler.sendEmptyMessage(7);
		StatisticsHelper.recordStatistic("z19", "", "", "", HContactDetailACT.appContext);

	}

}
