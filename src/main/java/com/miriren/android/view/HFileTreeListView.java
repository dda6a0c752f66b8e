/*
 * A ListView that browses a directory tree from a root path given in styled attributes, filtering
 * entries with its own loadFiles. The files list is shared with FileListAdapter, which picks a
 * folder or file icon for each entry. Clicking a directory navigates into it and reports
 * onPathChanged, and clicking a file reports onFileSelected. goBack climbs one level until the
 * root.
 */
package com.miriren.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;
import com.miriren.contacts.StyleableIds;
import com.miriren.contacts.contactlist.HSystemInRingToneACT;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HFileTreeListView extends ListView implements View.OnKeyListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	Context context;
	
	int folderIconResId;
	int fileIconResId;
	
	private String rootPath;
	private String currentPath;
	private String[] extensions;
	private FileListAdapter adapter;
	private FileSelectListener fileSelectListener;
	private BackHandler backHandler;
	private HSystemInRingToneACT ringtoneActivity;
	
	List files;
	
	public HFileTreeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		ringtoneActivity = new HSystemInRingToneACT();
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.values);
		
		rootPath = a.getString(0);
		FileLogger.logInfo("sampleco",rootPath);
		currentPath = rootPath;
		
		// Entries are compared with the text from the last dot onward, so they must include the
		// dot, as in .mp3. Spaces left by the split never match. A missing attribute leaves a
		// single empty entry, which matches only files with no dot in their name.
		String extensions_ = a.getString(1);
		if (extensions_ == null) {
			extensions = new String[] {""};
		} else {
			extensions = extensions_.split(",");
		}
		
		// Index 2 gives the folder icon and index 3 the file icon; both default to
		// R.drawable.icon.
		folderIconResId = a.getResourceId(2, R.drawable.icon);
		fileIconResId = a.getResourceId(3, R.drawable.icon);
		
		loadFiles(currentPath);
		
		setOnKeyListener(this);
		setOnItemClickListener(this);
		setOnItemLongClickListener(this);
		adapter = new FileListAdapter(this);
		setFooterDividersEnabled(true);
		setAdapter(adapter);
		
	}
	
	/**
	 * Refills the same list instance in place, which the adapter also reads. Directories are
	 * always kept. A file is kept when its extension matches some entry, compared
	 * case-insensitively; for example, Song.MP3 yields .MP3, which matches .mp3. A path that is
	 * not a directory leaves the list empty.
	 */
	private void loadFiles(String path){
		if (files == null) {
			files = new ArrayList();
		}
		files.clear();
		File f = new File(path);
		if(f.isDirectory()){
			File[] fs = f.listFiles();
			// listFiles returns null when the directory cannot be read, which is handled like an
			// empty directory.
			if(fs != null){
				for (int i = 0; i < fs.length; i++) {
					if(!fs[i].isDirectory()){
						int idx = fs[i].getName().lastIndexOf('.');
						String ext = "";
						if (idx >= 0){
							ext = fs[i].getName().substring(idx);
						}
						for (int j = 0; j < extensions.length; j++) {
							if (ext.toLowerCase().equals(extensions[j].toLowerCase())) {
								files.add(fs[i]);
								break;
							}
						}
					}else {
						files.add(fs[i]);
					}

				}
			}
		}

	}
	
	private void navigateTo(String path) {
		this.currentPath = path;
		loadFiles(currentPath);
		
		// A new adapter is set so the list redraws from the refilled files.
		this.adapter = new FileListAdapter(this);
		setAdapter(adapter);
	}
	
	public final String getCurrentPath() {
		return currentPath;
	}
	
	public final void setFileSelectListener(FileSelectListener fileSelectListener) {
		this.fileSelectListener = fileSelectListener;
	}
	
	/**
	 * Returns false at the root or on an empty path so the caller can handle back itself.
	 * Otherwise it strips the last segment, so /sdcard/music/pop becomes /sdcard/music.
	 */
	public final boolean goBack() {
		 FileLogger.logInfo("sampleco",">>dir back ::: " + this.currentPath + "  ::: "+this.rootPath);
		if (currentPath.equals("") || currentPath.equals(rootPath)) {
			return false;
		}
		String path = currentPath.substring(0, currentPath.lastIndexOf('/'));
		navigateTo(path);
		FileLogger.logInfo("sampleco", "path = "+path);
		return true;
	}

	@Override
	public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
		return false;
	}

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		// The listener receives currentPath after navigateTo has updated it, so the reported path
		// is the new directory's absolute path.
		if(((File)this.adapter.getItem(arg2)).isDirectory()){
			navigateTo(((File)this.adapter.getItem(arg2)).getAbsolutePath());
			if (this.fileSelectListener != null) {
				this.fileSelectListener.onPathChanged(currentPath);
			}
		}else {
			if (this.fileSelectListener != null) {
				this.fileSelectListener.onFileSelected(((File)this.adapter.getItem(arg2)));
			}
		}
		
	}

	@Override
	public boolean onItemLongClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		if (this.backHandler != null) {
			this.adapter.getItem(arg2);
			return this.backHandler.onBack();
		} else {
			return false;
		}
	}
}
