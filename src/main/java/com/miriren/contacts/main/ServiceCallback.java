/*
 * Callbacks for service events: connection changes, mapping of result and request codes, and the
 * outcome of each operation.
 */
package com.miriren.contacts.main;

public interface ServiceCallback {

	public void onDisconnected();

	public void onConnected();

	public int mapState(int resultCode);

	public int mapCode(int requestCode);

	public void onResult(int operateType, int resultCode, String resultMsg);
}
