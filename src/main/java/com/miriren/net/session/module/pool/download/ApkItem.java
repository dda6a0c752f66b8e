package com.miriren.net.session.module.pool.download;

public class ApkItem extends DownloadInfo {

	private DownloadListener listener = null;

	public ApkItem() {
		super(0, 0);
	}

	@Override
	public final void reportFailure(int i) {
		if (listener != null) {
			listener.onFailure(i);
		}
	}

	@Override
	public final synchronized void addProgress(int i, int j) {
		downs += j;
		if (listener != null) {
			listener.onProgress(i, j);
		}

	}

	public final void setListener(DownloadListener l) {
		listener = l;
	}

}
