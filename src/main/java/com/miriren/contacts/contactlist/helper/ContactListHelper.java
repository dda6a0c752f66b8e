package com.miriren.contacts.contactlist.helper;

import com.miriren.contacts.service.Hdcservice;

/**
 * Created by the contacts service; nothing calls it yet.
 */
public final class ContactListHelper {
	private Hdcservice service;

	public ContactListHelper(Hdcservice service) {
		this.service = service;
	}
}
