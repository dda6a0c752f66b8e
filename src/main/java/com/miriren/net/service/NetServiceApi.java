package com.miriren.net.service;

import android.content.ContentValues;

import com.miriren.android.model.UserProfile;
import com.miriren.net.session.Catalog;
import com.miriren.net.session.Channel;
import com.miriren.net.session.DownloadItem;

import java.io.IOException;
import java.util.List;

public interface NetServiceApi {
	void clearItem(String str);
	void putRecord(String str, DownloadItem downloadItem);
	void uploadRecord(String str, String str3, String str4, String str5)
			throws IOException;
	void saveList(List list);
	void removeItems(String[] strs);
	boolean checkItem(String id,
			String title, String vcode);
	Catalog getState();
	void loadRecord(String str)
			throws IOException;
	void replaceList(List list);
	List listPending();
	void downloadFile(String str) throws IOException;
	UserProfile getConfig();
	void submitRecord(String str) throws IOException;
	void removeEntry(String str);
	boolean isReady();
	void refresh() throws IOException;
	String fetchPage(String str, int value)
			throws IOException;
	List listEntries();
	void saveValues(ContentValues values);
	void setCallback(Channel callback);
	
	
}
