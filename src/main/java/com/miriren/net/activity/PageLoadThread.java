package com.miriren.net.activity;

final class PageLoadThread extends Thread {
	private PageLoader loader;
	private final int index;

	PageLoadThread(PageLoader loader, int index) {
		this.loader = loader;
		this.index = index;
	}

	public final void run() {
		loader.loadPage(index);
	}
}
