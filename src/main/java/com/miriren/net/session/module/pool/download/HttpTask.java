package com.miriren.net.session.module.pool.download;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * 一次http下载:连接,按需带Range头,记录长度,再交给子类接收数据
 */
public abstract class HttpTask {

	protected abstract HttpURLConnection openConnection();

	protected abstract String buildRangeHeader();

	protected abstract void saveSize(int size);

	// 返回true时才读取响应体
	protected abstract boolean onConnected(int totalLength);

	protected abstract void receive2(InputStream inputStream);

	protected final void download() throws IOException {
		HttpURLConnection connection = openConnection();
		if (connection == null)
			throw new IOException("no connection");
		try {
			String range = buildRangeHeader();
			if (range != null)
				connection.setRequestProperty("Range", range);
			connection.connect();
			int code = connection.getResponseCode();
			Log.i("dawn", "response code = " + code + " range = " + range);
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL)
				throw new IOException("http " + code);
			int length = connection.getContentLength();
			saveSize(length);
			if (onConnected(length)) {
				receive2(connection.getInputStream());
			}
		} finally {
			connection.disconnect();
		}
	}
}
