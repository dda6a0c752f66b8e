package com.miriren.net.session.module.pool;

import java.util.LinkedList;

public final class ThreadPool extends ThreadGroup {

	private static int groupCounter = 1;
	private boolean closed = false;
	private LinkedList taskQueue = new LinkedList();

	public ThreadPool() {
		super(groupCounter + "");
		setDaemon(true);
		for (int i = 0; i < 10; i++) {
			new PoolWorker(this, i).start();
		}
	}

	final synchronized PoolTask take() throws InterruptedException {

		while (taskQueue.size() == 0) {
			if (closed) {
				return null;
			}
			wait();
		}
		try {
			Thread.sleep(1 * 1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		PoolTask t = (PoolTask) taskQueue.removeFirst();
		return t;
	}

	public final synchronized void submit(PoolTask task) {
		if (closed) {
			throw new IllegalStateException("threadPool is close~!!");
		}
		if (task != null) {
			taskQueue.add(task);
			notify();
		}
	}
}
