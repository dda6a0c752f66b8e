/*
 * Interface for a labelled action carried out on one phone number.
 */
package com.miriren.contacts.groups;

/**
 * 操作联系人
 */
interface  ContactAction {

	String getLabel();

	void performAction(String number);
}
