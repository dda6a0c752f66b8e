package com.miriren.net.session.module.pool;

final class PoolWorker extends Thread {
    private ThreadPool pool;
    private int index;

    public PoolWorker(ThreadPool p, int i) {
        super(p, i+"");
        pool = p;
        index = i;
    }

    @Override
    public final void run() {
        while (!isInterrupted()) {
            PoolTask t = null;
			try {
				t = pool.take();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
            if (t == null) {
                break;
            }
            try {
                t.execute();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }
}
