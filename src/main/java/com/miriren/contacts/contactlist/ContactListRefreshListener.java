/*
 * Prepares the contact list for a fresh load when a refresh is signalled: it sets the reload
 * flags, clears the adapter's busy state and photo cache, then redraws.
 */
package com.miriren.contacts.contactlist;

import com.miriren.contacts.main.RefreshCallback;

final class ContactListRefreshListener implements RefreshCallback {

	private HContactListACT activity;
	
	ContactListRefreshListener(HContactListACT act){
		this.activity=act;
	}
	
	@Override
	public final void refresh() {
		activity.needsReload = true;
		activity.contactAdapter.busy = false;
		activity.loaded = false;
		activity.contactAdapter.photoCache.clear();
		activity.contactAdapter.notifyDataSetChanged();

	}
}
