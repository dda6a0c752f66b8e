/*
 * Decides whether a pressed key's text may be appended to the current dial text; false drops the
 * press.
 */
package com.miriren.android.view;

public interface InputValidator {
	
	public boolean validate(String key, String currentText);
	
}
