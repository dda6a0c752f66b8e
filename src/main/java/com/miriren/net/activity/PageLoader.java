package com.miriren.net.activity;

import android.content.Context;
import android.os.Handler;

import com.miriren.android.location.ContactUtils;
import com.miriren.android.location.FileLogger;
import com.miriren.net.download.ResourceDownloader;
import com.miriren.net.session.ContactItem;
import com.miriren.net.session.ItemContainer;
import com.miriren.net.session.UpdateItem;

import java.util.List;

/**
 * Loads the thumbnails of a tab page in the background and counts the loads still running; each
 * finished load sends doneWhat to the screen's handler. Loading waits while the list scrolls.
 */
final class PageLoader {
	private final Context context;
	private final Handler handler;
	private final List pages;
	private final int doneWhat;
	private int count = 0;
	private boolean paused = false;

	PageLoader(Context context, Handler handler, List pages, int doneWhat) {
		this.context = context;
		this.handler = handler;
		this.pages = pages;
		this.doneWhat = doneWhat;
	}

	final synchronized void countDown() {
		if (count > 0) {
			count--;
		}
	}

	final synchronized int getCount() {
		return count;
	}

	final synchronized boolean isAllDone() {
		return count == 0;
	}

	final synchronized void pauseLoading() {
		paused = true;
	}

	final synchronized void resumeLoading() {
		paused = false;
		notifyAll();
	}

	final synchronized void waitWhilePaused() throws InterruptedException {
		while (paused) {
			wait();
		}
	}

	final void startLoad(int index) {
		synchronized (this) {
			count++;
		}
		new PageLoadThread(this, index).start();
	}

	// downloads the missing thumbnails of page index, then reports
	final void loadPage(int index) {
		try {
			List items = ((ItemContainer) pages.get(index)).getItems();
			for (int i = 0; i < items.size(); i++) {
				waitWhilePaused();
				UpdateItem item = (UpdateItem) items.get(i);
				if (ContactUtils.thumbFileExists(item.id)) {
					continue;
				}
				if (item instanceof ContactItem) {
					// short ids are series icons (png), longer ones cartoon thumbnails
					ResourceDownloader.downloadIconById(context, ((ContactItem) item).getPath(), item.id,
							item.getLabel(), item.id.length() < 6 ? 1 : 2);
				} else {
					ResourceDownloader.downloadSmallIcon(context, item.id, item.getLabel());
				}
			}
		} catch (Exception e) {
			FileLogger.logInfo("miriren", "page load exception: " + e);
		} finally {
			handler.sendEmptyMessage(doneWhat);
		}
	}
}
