package com.miriren.net.session.module.pool.download;

import android.util.Log;

import com.miriren.net.session.module.ModuleStore;
import com.miriren.net.session.module.pool.PoolTask;
import com.miriren.net.session.module.pool.ThreadPool;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

public class BaseDownloader extends HttpTask implements PoolTask {

	private static ThreadPool pool;
	private DownloadInfo info;
	private boolean queued;
	private static boolean completed;
	private int bufferSize = 3 * 1024;
	private RandomAccessFile outputFile;
	private int retryCount = 0;
	private int maxRetries = 3;

	public BaseDownloader(DownloadInfo info) {
		this(info, false);
	}

	private BaseDownloader(DownloadInfo info, boolean recurring) {
		this.info = info;
		if (pool == null)
			pool = new ThreadPool();
		queued = recurring;
		if (recurring) {
			pool.submit(this);
		}
	}

	public BaseDownloader(DownloadInfo info, boolean recurring, byte unused) {
		this(info, recurring);
	}

	@Override
	public final void execute() {
		try {
			download();
		} catch (IOException e) {
			Log.i("test", "download exception~!!!!" + e.getLocalizedMessage());
			e.printStackTrace();
			retryCount = retryCount + 1;
			if (retryCount < maxRetries) {
				pool.submit(this);
			} else {
				info.reportFailure(0);
			}
		}
	}

	public final void enqueue() {
		if (!queued) {
			pool.submit(this);
			queued = true;
		}
	}

	protected boolean splitIntoChunks() {
		Log.i("fun", "BrokenDownloads_division() new task");
		int chunkSize = info.getSplitSize();
		for (int i = 0; i < 3; i++) {
			new ChunkDownloader(this, new CellWrap(this, info, chunkSize * i,
					chunkSize));
		}

		return true;
	}

	protected final void splitRemaining(int offset, int need_size) {
		Log.i("fun",
				"BrokenDownloads_division() old task, offset = " + offset
						+ ", need_size = " + need_size);
		new ChunkDownloader(this, new CellWrap(this, info, offset, need_size));
	}

	@Override
	protected final void receive2(InputStream inputStream) {
		Log.i("fun", "receive() ");
		byte[] buffer = new byte[bufferSize];
		int readLen;

		try {
			completed = false;

			readLen = inputStream.read(buffer, 0, bufferSize);
			Log.i("out", " first read = " + readLen);
			while (readLen != -1) {
				try {
					outputFile.write(buffer, 0, readLen);
					Log.i("out3", info.offset + " read = " + readLen);
					info.addProgress(0, readLen);
					Log.i("out", "  onReceive______  mInfo.size = " + info.size
							+ " mInfo.downs =" + info.downs);

					if (info.isComplete()) {
						outputFile.close();

					}
				} catch (IOException e) {

					e.printStackTrace();
				}
				readLen = inputStream.read(buffer, 0, bufferSize);
				Log.i("out2", info.offset + " read = " + readLen);
			}
			if (info.size != info.downs) {
				info.reportFailure(0);
			}
			Log.i("out", "BrokenDownloads_mInfo.size = " + info.size
					+ "  mInfo.downs = " + info.downs);
			completed = true;
			inputStream.close();

		} catch (IOException e) {

			e.printStackTrace();
		}

	}

	@Override
	protected final boolean onConnected(int totalLength) {
		info.size = totalLength;
		Log.i("out", " onConnected__ mInfo.size = " + info.size);
		if (splitIntoChunks()) {
			try {
				Log.i("dawn", "contentLength = "+totalLength +" mInfo.fname() = "+info.getFileName());
				File tmpfile = moduleFile();
				if (tmpfile.exists()) {
					Log.i("dawn", "file exists~!!!!!! = "+tmpfile.getAbsolutePath());
				}
					outputFile = new RandomAccessFile(tmpfile, "rw");
					outputFile.setLength(totalLength);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return false;
		} else {
			try {

				outputFile = new RandomAccessFile(moduleFile(), "rw");
				outputFile.seek(info.offset);
				Log.i("out", " offset ---------> " + info.offset);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
	}

	private File moduleFile() throws IOException {
		File base = new File("/sdcard/miriren/module/");
		File file = new File(base, String.valueOf(info.getFileName()));
		String basePath = base.getCanonicalPath();
		if (!file.getCanonicalPath().startsWith(basePath + File.separator)) {
			throw new IOException("invalid file name: " + info.getFileName());
		}
		return file;
	}

	@Override
	protected void saveSize(int i) {
		Log.i("dawn", "size = "+info.size);
		if (info.size == 0)
			ModuleStore.updateSize(i, info.url);
	}

	@Override
	protected final String buildRangeHeader() {
		if (info.size == 0)
			return null;
		return new String("bytes=" + info.offset + "-" + (info.offset + info.size - 1));
	}

	@Override
	protected final HttpURLConnection openConnection() {
		HttpURLConnection urlconnection = null;

		try {
			urlconnection = ModuleConfig.openConnection2(info.getUrl());
			urlconnection.setRequestMethod("GET");
		} catch (Exception e1) {
			e1.printStackTrace();
			urlconnection = null;
		}
		return urlconnection;
	}

	public final int getChunkSize() {
		return info.getSplitSize();
	}
}
