package com.miriren.contacts.skin;

/**
 * Plain data holder for one skin category; toString lists the fields read from the service.
 */
public final class SkinCategory {
	
	public String memo, name, type;
	
	public int num, parentId, selfId;
	
	/**
	 * Paging state of the skin picker: skins listed, and skins in the category.
	 */
	public int count, totalCount;
	
	@Override
	public String toString() {
		return "SkinCategory [memo=" + memo + ", name=" + name + ", num=" + num
				+ ", parentId=" + parentId + ", selfId=" + selfId + ", type="
				+ type + "]";
	}
	
}
