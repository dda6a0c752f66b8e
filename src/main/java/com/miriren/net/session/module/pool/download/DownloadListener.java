package com.miriren.net.session.module.pool.download;

public interface DownloadListener {
	void onFailure(int cellId);

	void onProgress(int cellId, int deltaLen);
}
