package com.miriren.android.provider;

/**
 * Plain holder of seven string fields with no checks; any field may be null until set.
 */
public final class ContactRecord {
	private String tag;
	private String title;
	private String body; 
	private String sender;
	private String timestamp;
	private String category;
	private String detail;
	public final String getTag() {
		return tag;
	}
	public final void setTag(String tag) {
		this.tag = tag;
	}
	public final String getTitle() {
		return title;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	public final String getBody() {
		return body;
	}
	public final void setBody(String body) {
		this.body = body;
	}
	public final String getSender() {
		return sender;
	}
	public final void setSender(String sender) {
		this.sender = sender;
	}
	public final String getTimestamp() {
		return timestamp;
	}
	public final void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	public final String getCategory() {
		return category;
	}
	public final void setCategory(String category) {
		this.category = category;
	}
	public final String getDetail() {
		return detail;
	}
	public final void setDetail(String detail) {
		this.detail = detail;
	}
	
	
}
