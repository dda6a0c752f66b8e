/*
 * Holds one entry of the personal info list: its text fields, whether it is a divider and whether
 * it is unread.
 */
package com.miriren.contacts.contactlist;

/**
 * 个人详细信息，资料库项
 *
 */
public final class SystemInfoItem {
	String type;
	String title;
	String content;
	String source;
	String date;
	String link;
	String id;
	String subtitle;
	String dividerText;
	boolean isDivider;
	boolean highlighted;  //是否属于未读
	private HSelfDetailACT activity;
	
	public SystemInfoItem(HSelfDetailACT activity){
		this.activity = activity;
	}
}
