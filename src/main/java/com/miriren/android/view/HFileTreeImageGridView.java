/*
 * A GridView that browses a directory tree from a root path read from styled attributes. It lists
 * entries through ContactUtils.listFilesByExtension with an extension filter. The files list is
 * shared with FileGridAdapter, which reads it and calls loadThumbnail for each non-directory cell.
 * Clicking a directory reloads the list and installs a fresh adapter, and clicking a file reports
 * it to the FileSelectListener. goBack climbs one level at a time until the root is reached.
 */
package com.miriren.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.miriren.android.location.ContactUtils;
import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;
import com.miriren.contacts.StyleableIds;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.List;

public class HFileTreeImageGridView extends GridView implements View.OnKeyListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	Context context;
	
	private int iconResId;
	
	private String rootPath;
	private String currentPath;
	private String[] filterExtensions;
	private FileGridAdapter adapter;
	private FileSelectListener fileSelectListener;
	private BackHandler backHandler;
	
	List files;
	
	public HFileTreeImageGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Indices follow the order of StyleableIds.values. Index 0 is read as the root path, 1 as
		// a comma-separated extension list, and 2 as an icon resource that defaults to
		// R.drawable.icon.
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.values);
		
		rootPath = a.getString(0);
		FileLogger.logInfo("sampleco",rootPath);
		currentPath = rootPath;
		
		String extensions = a.getString(1);
		// A missing extension attribute becomes a one-element array holding an empty string.
		// Splitting on ',' keeps any spaces around each entry.
		if (extensions == null) {
			filterExtensions = new String[] {""};
		} else {
			filterExtensions = extensions.split(",");
		}
		
		iconResId = a.getResourceId(2, R.drawable.icon);
		
		files = ContactUtils.listFilesByExtension(currentPath, filterExtensions);
		FileLogger.logInfo("sampleco","FileList size = "+files.size());
		setOnKeyListener(this);
		setOnItemClickListener(this);
		setOnItemLongClickListener(this);
		adapter = new FileGridAdapter(this);
		setAdapter(adapter);
		
	}
	
	/**
	 * Setting a new adapter makes the grid rebuild its cells from the replaced files list.
	 */
	private void navigateTo(String path) {
		this.currentPath = path;
		files = ContactUtils.listFilesByExtension(currentPath, filterExtensions);
		this.adapter = new FileGridAdapter(this);
		setAdapter(adapter);
	}
	
	/**
	 * Decodes twice through one file descriptor. The first pass reads only the bounds to learn the
	 * width, and the second decodes the pixels with inSampleSize set to width / 30. Returns null
	 * when the file cannot be opened.
	 */
	protected final Bitmap loadThumbnail(String filePath) {
		//解码图像大小
		File f = new File(filePath);
		String sUri = f.toURI().toString();
		FileLogger.logInfo("smp", "sUri = " + sUri);
		Uri uri = Uri.parse(sUri);
		
		ParcelFileDescriptor pfd;
		try {
			pfd = context.getContentResolver().openFileDescriptor(uri, "r");
		} catch (IOException e) {
			return null;
		}
		FileDescriptor fileDescriptor = pfd.getFileDescriptor();
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inSampleSize = 1;
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFileDescriptor(fileDescriptor, null, o);
		//计算缩小的比例
		int width_tmp = o.outWidth;
		// Integer division, so a 600 px wide image gives 20, widths 30–59 give 1, and images
		// narrower than 30 px give 0.
		int scale = width_tmp/30;
		
		o.inSampleSize = scale;
		FileLogger.logInfo("smp", "options.inSampleSize = " + o.inSampleSize);
		o.inJustDecodeBounds = false;
		o.inDither = false;
		o.inPreferredConfig = Bitmap.Config.ARGB_8888;

		Bitmap bm = BitmapFactory.decodeFileDescriptor(fileDescriptor, null,
				o);
		try {
			pfd.close();
		} catch (IOException e) {
			// Closing failed; the decoded bitmap is still returned.
		}
		return bm;
	}
	
	public final void setFileSelectListener(FileSelectListener fileSelectListener) {
		this.fileSelectListener = fileSelectListener;
	}
	
	/**
	 * Returns false at the root or on an empty path, so the caller can handle back itself.
	 * Otherwise it strips the last segment, so /sdcard/pics/trip becomes /sdcard/pics.
	 */
	public final boolean goBack() {
		 FileLogger.logInfo("sampleco","dir back ::: " + this.currentPath + "  ::: "+this.rootPath);
		if (currentPath.equals("") || currentPath.equals(rootPath)) {
			return false;
		}
		String path = currentPath.substring(0, currentPath.lastIndexOf('/'));
		navigateTo(path);
		return true;
	}

	@Override
	public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
		return false;
	}

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		if(((File)this.adapter.getItem(arg2)).isDirectory()){
			navigateTo(((File)this.adapter.getItem(arg2)).getAbsolutePath());
			 FileLogger.logInfo("sampleco","dir :::: " + currentPath);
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
