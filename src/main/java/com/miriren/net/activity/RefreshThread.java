package com.miriren.net.activity;

/** Asks the grid handler to dismiss the progress dialog. */
 final class RefreshThread extends Thread {
	 RefreshThread(HimgGridActivity act){
		this.gridAct=act;
	}
	private  HimgGridActivity gridAct;
public final void run() {
    // Only hands code 10 to the UI thread, which dismisses the progress there.
    gridAct.handler.sendEmptyMessage(10);
}
}
