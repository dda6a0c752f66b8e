package com.miriren.contacts.skin;

/**
 * Plain data holder for one skin category; toString lists every field.
 */
public final class SkinCategory {
	
	public String memo, name, type;
	
	public int num, parentId, selfId;
	
	@Override
	public String toString() {
		return "SkinCategory [memo=" + memo + ", name=" + name + ", num=" + num
				+ ", parentId=" + parentId + ", selfId=" + selfId + ", type="
				+ type + "]";
	}
	
}
