/*
 * Plain data holder for one signature entry: an id, its text and a creation-time string, all
 * printed by toString.
 */
package com.miriren.contacts.skin;

/**
 * 签名档
 */
public final class Signature {
	public int id;
	public String content;
	public String createtime;
	@Override
	public String toString() {
		return "Signature [id=" + id + ", content=" + content
				+ ", createtime=" + createtime + "]";
	}
	
}
