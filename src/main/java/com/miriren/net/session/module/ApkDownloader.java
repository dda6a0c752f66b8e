/*
 * Tracks APK download tasks and resumes them in chunks. obtain finds or registers an ApkInfo by
 * URL in a shared list guarded by lock, and attaches a downloader to it as its listener.
 * splitIntoChunks either seeds chunk start offsets or resumes each unfinished chunk from offsets
 * saved in ModuleStore. onProgress advances and saves those offsets until the task is complete; it
 * then sets state "1", reads the package name from the saved archive, drops the chunk records and
 * posts to the shared handler. refreshTasks rebuilds the shared list from stored pending modules.
 */
package com.miriren.net.session.module;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import com.miriren.net.session.module.pool.download.BaseDownloader;
import com.miriren.net.session.module.pool.download.DownloadListener;
import com.miriren.net.session.module.tools.HToolsACT;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ApkDownloader extends BaseDownloader implements DownloadListener{
	
	/**
	 * Guards the shared tasks list in obtain and refreshTasks.
	 */
	public static Object lock = new Object();
	/**
	 * ApkInfo entries matched by url; created lazily by obtain or replaced wholesale by
	 * refreshTasks.
	 */
	private static List tasks;

	/**
	 * Receives empty message 6 on progress and on completion, and message 7 with the finished task
	 * as its object.
	 */
	public static Handler handler;
	/**
	 * Maps chunk number (from 1) to that chunk's current write offset; splitIntoChunks fills it,
	 * so it must run before onProgress handles an unfinished download.
	 */
	private Map blockInfos;
	
	private ApkInfo task;
	/**
	 * Every construction marks the task as downloading ("2"); b chooses whether that state is also
	 * written to ModuleStore.
	 */
	private ApkDownloader(ApkInfo t,boolean b) {
		super(t);
		task=t;
		task.state="2";
		if(b){
			Log.i("database", " access database ");
			ModuleStore.updateModuleState(task);
		}
	}
	
	public static ApkDownloader obtain(ApkInfo t) {
		synchronized (lock) {
			if (tasks==null)
				tasks = new ArrayList();
			for (int i = 0; i < tasks.size(); i++) {
				ApkInfo tmp = (ApkInfo) tasks.get(i);
				if (t.url.equals(tmp.url)) {

					// A known URL whose incoming state is downloading or done reuses the stored
					// entry without a database write; the listener goes on the caller's object
					// only while that object is running.
					if("2".equals(t.state) || "1".equals(t.state)){
						ApkDownloader small = new ApkDownloader(tmp,false);
						if (t.running) {
							t.setListener(small);
						}
						return small;
					}else{//重新启动下载
					   // Any other state replaces the stored entry with the caller's object and
					   // restarts it as downloading, saving that state.
					   tasks.set(i, t);
					   ApkDownloader small = new ApkDownloader(t,true);
					    t.setListener(small);
						return small;
					}

				}
			}
			System.out.println(" t == null ");
			// An unknown URL is appended and registered the same way.
			tasks.add(t);
			ApkDownloader small = new ApkDownloader(t,true);
			t.setListener(small);
			return small;
		}
	}
	
	public static List refreshTasks() {
		List result = ModuleStore.getPendingModules();
		for (Iterator i = result.iterator(); i.hasNext();) {
			ApkInfo mainTask = (ApkInfo) i.next();
			// Only downloading tasks get a byte count, rebuilt from their saved chunk offsets.
			if(mainTask.state.equals("2")){
				int fileSize = mainTask.size;
				Map blockInfo = ModuleStore.getBlockInfo(mainTask.getUrl());
				int block = 0;
				if(blockInfo.size() != 0){
					// Chunk length is size/count + 1, and chunk j+1 starts at block*j, so its
					// offset minus that start is the bytes done. Example: size 300 with three
					// chunks gives block 101; offsets {1:50, 2:150, 3:230} give 50 + 49 + 28 =
					// 127.
					block = fileSize/blockInfo.size() +1;
				}
				int doners = 0;
	            for (int j = 0; j < blockInfo.size(); j++) {
	            	int len = (((Integer)blockInfo.get(j+1)))-(block*j);
	            	doners +=len;
				}
				mainTask.downs = doners;
	            Log.i("out", " has down = "+doners);
			}
		}
		// The list is swapped under the lock, so obtain sees either the old list or the new one.
		synchronized (lock) {
			tasks = result;
		}
		return tasks;
	}
	
	@Override
	public final void onProgress(int id, int len) {
		Log.i("out", " onCellChanged ___  mInfo.size = "+task.size+ " downs = "+task.downs);
		// isComplete comes from ApkItem.
		if (task.isComplete()) {
			Log.i("fun", " Task complete ");
				task.state = "1";
				task.running=false;
				
				//获取下载好的apk的包名
				if (task.fileName == null)
					task.fileName = task.url.substring(task.url.lastIndexOf('/') + 1);
				// A missing file name was taken from the URL's part after the last '/', the same
				// rule installApk uses.
				String apkfile = "/sdcard/miriren/module/"+task.fileName;
				PackageManager pm = HToolsACT.context.getPackageManager();
				// A null result leaves packageName as it was.
				PackageInfo info = pm.getPackageArchiveInfo(apkfile, PackageManager.GET_ACTIVITIES);
				if (info != null)
					task.packageName = info.packageName;
				
				ModuleStore.deleteBlockInfo(task.url);//删除文件描述信息
				handler.sendEmptyMessage(6);
				ModuleStore.updateModuleState(task);//更新apk的最新信息
				Log.i("modulelog", "~~ -- Downloads Completed.");
				handler.sendMessage(handler.obtainMessage(7, task));

		} else {
			if(handler!=null){
				handler.sendEmptyMessage(6);
			}
			// Adds the new bytes to this chunk's offset and saves the whole map, so a restart
			// resumes from here; id must be a key that splitIntoChunks put.
			int cell = ((Integer) blockInfos.get(id) ) + len;
			blockInfos.put(id, cell);
			Log.i("modulelog", "mBlockInfos = " + blockInfos + " cell = " + id);
			ModuleStore.updateBlockPosition(task.url, blockInfos);
		}
	}
	
	@Override
	protected final boolean splitIntoChunks() {
		Log.i("fun", "ApkFile_division() ");
		int i = 0, begin = 0;
		int fileSize = task.size;
		File downDirectory = new File("/sdcard/miriren/module/");
		if (!downDirectory.exists()) {
			downDirectory.mkdirs();
		}
		int block = getChunkSize();
		
		Log.i("modulelog", "File length: " + fileSize+" block = "+block);
		blockInfos = ModuleStore.getBlockInfo(task.url);
        // blockSize is the chunk count, size/block + 1; size 250 with block 100 gives 3.
        int blockSize =fileSize/block + 1;
        if(blockInfos.size() != 0){  //如果有记录文件，用于断点续传
        	Log.i("database", "mBlockInfos.size = "+blockInfos.size());
        	int down=0;
        	for(int j=0; j<blockSize;j++){
        		// Bytes done in chunk j+1 are its saved offset minus its start block*j. Example
        		// with block 100: offset 160 for chunk 2 means 60 done, so splitRemaining(160, 40)
        		// fetches the last 40 bytes.
        		int downed = (((Integer)blockInfos.get(j+1))) -(block*j);
        		down = down + downed;
        		if(downed<block && downed <fileSize){
                    splitRemaining(((Integer) blockInfos.get(j+1)), block-downed);
    			} 
        	}
        	Log.i("out", " has down = "+down);
			
        	
		} else {

			Log.i("modulelog", "blockSize = "+blockSize);
			// Fresh start: three chunk offsets 0, block and 2*block, saved before the base class
			// splits the file.
			while (i < 3) {
				begin = i * block;
				blockInfos.put(i+1, begin);
				i++;
			}
			ModuleStore.insertBlockInfo(task.url, blockInfos);
			
			return super.splitIntoChunks();
		}
		// The resume path reports success without calling the base split.
		return true;
	}
	

	@Override
	public final void onFailure(int id) {
		Log.i("modulelog", "Cell " + id + "downloads exception.");
		// Clearing running stops obtain from attaching a listener to this task.
		task.running = false;
	}
	
}
