package com.miriren.contacts.service;

import com.miriren.android.location.FileLogger;
import com.miriren.android.model.UserProfile;
import com.miriren.contacts.R;

import java.util.List;

/**
 * Loads the device contacts into the service, fills their pinyin and the status labels, then
 * sets Hdcservice.loggedIn, which the startup screen waits for.
 */
final class ContactSyncThread extends Thread {
	private Hdcservice service;

	ContactSyncThread(Hdcservice service) {
		this.service = service;
	}

	@Override
	public final void run() {
		// labels first: ResultStatus copies them when it is built (see ResultStatus)
		Hdcservice.unregisteredLabel = service.getString(R.string.state_wzc);
		Hdcservice.offlineLabel = service.getString(R.string.state_lx);
		Hdcservice.onlineLabel = service.getString(R.string.state_zx);
		Hdcservice.busyLabel = service.getString(R.string.state_ml);
		Hdcservice.awayLabel = service.getString(R.string.state_lk);
		Hdcservice.backSoonLabel = service.getString(R.string.state_mshh);
		Hdcservice.onPhoneLabel = service.getString(R.string.state_jtdh);
		Hdcservice.outToLunchLabel = service.getString(R.string.state_wcjc);
		Hdcservice.inMeetingLabel = service.getString(R.string.state_hyz);

		synchronized (service.contacts) {
			List loaded = service.loadContacts();
			service.notifier.fillPinyin(loaded);
			// the states, signatures and headers from the backend stay with their contacts
			for (Object o : loaded) {
				UserProfile c = (UserProfile) o;
				for (Object k : service.contacts) {
					UserProfile old = (UserProfile) k;
					if (old.getContactId() == c.getContactId() && old.getUserId().equals(c.getUserId())) {
						c.setStatus(old.getStatus());
						c.setLabel(old.getLabel());
						c.setHeadPicture(old.getHeadPicture() + old.getHeadPictureId());
						c.setHeadPictureId(old.getHeadPictureId());
					}
				}
			}
			service.contacts.clear();
			service.contacts.addAll(loaded);
		}
		FileLogger.logInfo("Hdcservice2", "contacts loaded: " + service.contacts.size());
		Hdcservice.loggedIn = true;
	}
}
