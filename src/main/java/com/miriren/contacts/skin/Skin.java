/*
 * Plain public-field record for one skin; the one-argument constructor sets only type, leaving the
 * numbers at zero and the other strings null.
 */
package com.miriren.contacts.skin;

public final class Skin{
	
	public int categoryId, et, size, skinId;
	
	public String icon, intro, name, path, type, url;
	
	public Skin() {

	}
	
	public Skin(String type) {
		super();
		this.type = type;
	}

	@Override
	public String toString() {
		return "Skin [categoryId=" + categoryId + ", et=" + et + ", icon="
				+ icon + ", intro=" + intro + ", name=" + name + ", path="
				+ path + ", size=" + size + ", skinId=" + skinId + ", type="
				+ type + ", url=" + url + "]";
	}
}
