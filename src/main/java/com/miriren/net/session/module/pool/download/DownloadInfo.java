package com.miriren.net.session.module.pool.download;

import android.util.Log;

public abstract class DownloadInfo {
    public int offset;
    public int size;
    public int downs = 0;
    public String url;
    public String fileName;
    public DownloadInfo(int offset, int size) {
        this.offset = offset;
        this.size = size;
    }
    public int getSplitSize() {
        return size / 3 + 1;
    }

    public abstract void reportFailure(int cellId);

    public abstract void addProgress(int cellId, int deltaLen);

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public final boolean isComplete() {
        Log.i("test",getClass().getName()+" downs = "+downs+" size = "+size);
        return downs == size;
    }
}
