/*
 * Plain mutable holder of string fields, each with its own getter and setter, filled field by
 * field and read back by callers. No method checks, converts or copies anything, so every value,
 * null included, comes back exactly as it was set.
 */
package com.miriren.android.provider;

public final class ContactRecord {
	private String tag;
	private String title;
	/**
	 * As the note on content says, a version check reply puts its result code here, so body holds
	 * more than message text.
	 */
	private String body; 
	private String sender;
	private String timestamp;
	private String category;
	private String detail;
	// Filled from the version check reply (UpdateResponseHandler); the result code goes in body.
	private String content;
	/**
	 * These fields sit beside content and, like it, are plain strings with no parsing; fileSize is
	 * kept as text, not as a number.
	 */
	private String version;
	private String description;
	private String url;
	private String fileSize;
	private String name;
	/**
	 * The seven fields from tag to detail each have a getter and setter next to each other here.
	 */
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
	/**
	 * The six fields from content onward have their setters grouped here, with their getters after
	 * them.
	 */
	public final void setContent(String content) {
		this.content = content;
	}
	public final void setVersion(String version) {
		this.version = version;
	}
	public final void setDescription(String description) {
		this.description = description;
	}
	public final void setUrl(String url) {
		this.url = url;
	}
	public final void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}
	public final void setName(String name) {
		this.name = name;
	}
	public final String getContent() {
		return content;
	}
	public final String getVersion() {
		return version;
	}
	public final String getDescription() {
		return description;
	}
	public final String getUrl() {
		return url;
	}
	public final String getFileSize() {
		return fileSize;
	}
	public final String getName() {
		return name;
	}
	
	
}
