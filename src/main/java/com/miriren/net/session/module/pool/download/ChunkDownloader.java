package com.miriren.net.session.module.pool.download;

final class ChunkDownloader extends BaseDownloader {
	private BaseDownloader parent;

	public ChunkDownloader(BaseDownloader parent, CellWrap info) {
		super(info, true, (byte) 0);
		this.parent = parent;

	}

	@Override
	protected final boolean splitIntoChunks() {
		return false;

	}

	@Override
	protected final void saveSize(int i) {

	}

}
