/*
 * Interface for an object holding a string value that can be read and replaced.
 */
package com.miriren.contacts.contactlist;

interface ValueAccessor {
	String getValue();

	void setValue(String value);
}
