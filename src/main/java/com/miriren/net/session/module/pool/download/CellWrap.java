package com.miriren.net.session.module.pool.download;

import android.util.Log;

import com.miriren.net.session.module.ApkInfo;

final class CellWrap extends DownloadInfo {
	private BaseDownloader downloader;
	private DownloadInfo parent;
	private int cellId;

	public CellWrap(BaseDownloader downloader, DownloadInfo info, int offset,
			int size) {
		super(offset, size);
		this.downloader = downloader;
		if (info instanceof ApkInfo)
			Log.i("out", "parent instanceof ApkInfo");
		this.parent = info;
		cellId = (this.offset + downs) / info.getSplitSize() + 1;

		Log.i("test", "^CellWrap^  mCellid = " + cellId + " o = " + offset
				+ " s = " + size);
	}

	@Override
	public final int getSplitSize() {
		return parent.getSplitSize();
	}

	@Override
	public final void reportFailure(int cellid) {
		parent.reportFailure(downs / parent.getSplitSize());
	}

	@Override
	public final void addProgress(int cellid, int i) {
		downs += i;
		parent.addProgress(cellId, i);

	}

	@Override
	public final String getUrl() {
		return parent.getUrl();
	}

	@Override
	public final String getFileName() {
		return parent.getFileName();
	}
}
