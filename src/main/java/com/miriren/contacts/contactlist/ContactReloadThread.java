package com.miriren.contacts.contactlist;

import com.miriren.android.location.PinyinConverter;

import java.util.List;

/**
 * Reads the device contacts into the service's list again (names with their pinyin), then tells
 * ContactLoadHandler.
 */
final class ContactReloadThread extends Thread
{
	private HContactListACT activity;

	ContactReloadThread(HContactListACT activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		List loaded = activity.hdcManager.getItems();
		new PinyinConverter(activity).fillPinyin(loaded);
		List contacts = activity.hdcManager.getContacts();
		synchronized (contacts) {
			contacts.clear();
			contacts.addAll(loaded);
		}
		activity.loadHandler.sendEmptyMessage(0);
	}
}
