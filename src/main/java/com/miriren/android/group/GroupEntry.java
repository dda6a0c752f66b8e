/*
 * Carries one group's name, number count and selection flag for listGroups.
 */
package com.miriren.android.group;

public final class GroupEntry {
	public String name;
	public int count;
	public boolean selected;

	private ContactGroupStore owner;

	public GroupEntry(ContactGroupStore owner) {
		this.owner = owner;
	}

}
