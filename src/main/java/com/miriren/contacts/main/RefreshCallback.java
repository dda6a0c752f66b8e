/*
 * Implemented by tab screens registered through HMainACT.registerCallback; refresh runs when their
 * tab is left.
 */
package com.miriren.contacts.main;

/**
 * 刷新接口
 */
public interface RefreshCallback {

	public abstract void refresh();

}
