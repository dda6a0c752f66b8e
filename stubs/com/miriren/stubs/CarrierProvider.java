/*
 * Stand-in for the phone's telephony carriers provider (content://telephony/carriers/preferapn):
 * the preferred APN is a plain internet APN with no proxy.
 */
package com.miriren.stubs;

public class CarrierProvider extends TableProvider {

	public static final String AUTHORITY = "telephony";

	public CarrierProvider() {
		super("carriers", "name text, apn text, proxy text, port text, mmsproxy text, mmsport text, current integer");
	}

	@Override
	public boolean onCreate() {
		super.onCreate();
		db.execSQL("insert into carriers (name, apn, proxy, port, current) values ('internet', 'cmnet', '', '', 1)");
		return true;
	}
}
