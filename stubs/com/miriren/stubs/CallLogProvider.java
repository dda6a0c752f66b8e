/*
 * Stand-in for the phone's call log provider (authority call_log, content://call_log/calls).
 */
package com.miriren.stubs;

public class CallLogProvider extends TableProvider {

	public static final String AUTHORITY = "call_log";

	public CallLogProvider() {
		super("calls", "number text, date integer, duration integer, type integer, name text,"
				+ " numbertype integer, numberlabel text, new integer default 1");
	}
}
