package com.miriren.contacts.service;

import com.miriren.android.model.UserProfile;

import java.util.Comparator;

/**
 * Orders indexes into the service's contact list by the pinyin of the nickname (the display
 * name, which ContactSyncThread fills with it).
 */
final class ModeSelectedListener implements Comparator<Integer> {
	private Hdcservice service;

	ModeSelectedListener(Hdcservice service) {
		this.service = service;
	}

	@Override
	public final int compare(Integer first, Integer second) {
		UserProfile a = (UserProfile) service.contacts.get(first.intValue());
		UserProfile b = (UserProfile) service.contacts.get(second.intValue());
		return a.getDisplayName().compareToIgnoreCase(b.getDisplayName());
	}
}
