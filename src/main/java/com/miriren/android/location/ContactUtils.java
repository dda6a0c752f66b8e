/*
 * Static helpers for the contacts app. They load and check avatar images by joining a fixed files
 * directory, a photo name and a suffix held in UploadUtils, read and write small files and raw
 * resources, register an audio file in the media store, check the network, derive a zodiac sign
 * and check phone numbers. The image helpers need UploadUtils.setImageSuffixes to have run first,
 * because its suffix fields start null and would otherwise end each path in 'null'. Several
 * methods catch exceptions and return a fallback such as false or the empty string.
 */
package com.miriren.android.location;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;

import com.miriren.android.model.UserProfile;
import com.miriren.contacts.R;
import com.miriren.contacts.setting.SettingsStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class ContactUtils {

    // 头像图片所在目录
    private static final String contactImageRoot = "data/data/com.miriren.contacts/files/";
	
    /**
     * 加载用户的头像缩略图，没有时返回默认图标
     */
    public static Bitmap loadContactPhoto(Context context, UserProfile userProfile) {
    	Bitmap photo = null;
    	if (userProfile == null) {
    		// 未登录用户
    		photo = getDefaultPhoto(context, false);
    	} else {
    		// Only a registered profile with a non-null status counts as logged in. An
    		// unregistered or status-less profile gets the same not-logged-in icon as a null
    		// profile.
    		if (!userProfile.isUnregistered() && userProfile.getStatus() != null) {
    			// 已登录用户
    			if (userProfile.getHeadPicture() == null || userProfile.getHeadPicture().trim().equals("")) {
    				// 没有头像
    				photo = getDefaultPhoto(context, true);
    			} else {
    				// 已设置头像
    				String imageName = contactImageRoot + userProfile.getHeadPicture() + UploadUtils.thumbImageSuffix;
    		        // For example, head picture 'abc' with thumb suffix '_50x50.jpg' gives root +
    		        // 'abc_50x50.jpg'. decodeFile returns null when the file is absent or cannot
    		        // be decoded, and that falls back to the logged-in icon.
    		        photo = BitmapFactory.decodeFile(imageName);
    		        
    		        if (photo == null) 
    		        	photo = BitmapFactory.decodeResource(context.getResources(), R.drawable.login_icon);
    			}
    			
    		} else {
    			// 未登录用户
    			photo = getDefaultPhoto(context, false);
    		}
    		
    		// This last guard catches the case where even the resource decode produced null.
    		if (photo == null)
    			photo = getDefaultPhoto(context, false);
    	}
    	return photo;
    }
	
	/**
	 * hasPhoto true picks the logged-in icon and false picks the not-logged-in icon; each call
	 * decodes the bundled drawable anew.
	 */
	private static Bitmap getDefaultPhoto(Context context, boolean hasPhoto) {
		if (hasPhoto) 
			return BitmapFactory.decodeResource(context.getResources(), R.drawable.login_icon);
		else
			return BitmapFactory.decodeResource(context.getResources(), R.drawable.not_login_icon);
	}

	/**
	 * 根据类型加载一个图片：1 为缩略图，其他为大图
	 * @param photoName
	 * @return
	 */
	public static Bitmap loadPhotoBySize(String photoName ,int zoomSize) {
		// Only 1 selects the thumbnail; every other value, including 0 or a negative, loads the
		// large image. Both branches return null if the file is absent.
		if (zoomSize == 1) {
			String imageName = contactImageRoot + photoName + UploadUtils.thumbImageSuffix;
			return BitmapFactory.decodeFile(imageName);
		} else {
			String imageName = contactImageRoot + photoName + UploadUtils.largeImageSuffix;
			return BitmapFactory.decodeFile(imageName);
		}

	}
    
    /**
     * 根据指定的后缀来加载一个图片
     * @param photoName
     * @return
     */
    public static Bitmap loadPhotoWithSuffix(String photoName, String zoomSuffix) {
        // The caller's suffix must include the extension, e.g. '_50x50.jpg', because nothing is
        // inserted between the name and the suffix.
        String imageName = contactImageRoot + photoName + zoomSuffix;
        return BitmapFactory.decodeFile(imageName);
    }

    
    /**
     * 根据生日来计算星座 
     * @param birthday 生日
     * @return 星座 
     */
    public static String getZodiacSign(String birthday, Context context) {
    	String result = "";
    	String sign = "";
    	String bir = "";
    	try {
    	    // 2011-07-15
    		String month  =  birthday.split("-")[1];
    		String day    =  birthday.split("-")[2];
    		if (day.length() == 1)
    			day = "0" + day;
    		bir = month + day;
    		
    	} catch (Exception e) {
    		return result;
    	}
    	
		// Integer.valueOf runs outside the try, so non-numeric month or day text throws
		// NumberFormatException to the caller.
		int bir_num = Integer.valueOf(bir);

		// 处理结果
		if (bir_num >= 321 && bir_num <= 419)
			// "白羊"
			sign = context.getResources().getString(R.string.bai_yang);

		else if (bir_num >= 420 && bir_num <= 520)
			// "金牛"
			sign = context.getResources().getString(R.string.jin_niu);

		else if (bir_num >= 521 && bir_num <= 621)
			// "双子"
			sign = context.getResources().getString(R.string.shuang_zi);

		else if (bir_num >= 622 && bir_num <= 722)
			// "巨蟹"
			sign = context.getResources().getString(R.string.ju_xie);

		else if (bir_num >= 723 && bir_num <= 822)
			// "狮子"
			sign = context.getResources().getString(R.string.shi_zi);

		else if (bir_num >= 823 && bir_num <= 922)
			// "处女"
			sign = context.getResources().getString(R.string.chu_nv);

		else if (bir_num >= 923 && bir_num <= 1023)
			// "天秤"
			sign = context.getResources().getString(R.string.tian_ping);

		else if (bir_num >= 1024 && bir_num <= 1122)
			// "天蝎"
			sign = context.getResources().getString(R.string.tian_xie);

		else if (bir_num >= 1123 && bir_num <= 1221)
			// "射手"
			sign = context.getResources().getString(R.string.she_shou);

		else if (bir_num >= 1222 || bir_num <= 119)
			// "摩羯"
			sign = context.getResources().getString(R.string.mo_xie);

		else if (bir_num >= 120 && bir_num <= 218)
			// "水瓶"
			sign = context.getResources().getString(R.string.shui_ping);

		else if (bir_num >= 219 && bir_num <= 320)
			// "双鱼"
			sign = context.getResources().getString(R.string.shuang_yu);
		
		// The branches cover every integer, since ≤119 and ≥1222 both map to the same sign, so
		// sign is always set before it is wrapped in full-width brackets.
		result = "\uff08" + sign + "\uff09";
   
    	return  result;
    }
    
    
    /**
     * 列出所有指定扩展名的文件
     */
    public static List listFilesByExtension(String directory, String[] extensions) {
    	// Only the top level is listed, and every subdirectory is added whatever its name. A file
    	// is added when its extension, taken from the last '.' and including the dot, equals an
    	// entry case-insensitively: 'a.JPG' matches '.jpg' but not 'jpg'. A path that is not a
    	// directory gives an empty list.
    	List list = new ArrayList();
    	
    	File f = new File(directory);
    	if (f.isDirectory()) {
    		File[] files = f.listFiles();
    		if (files == null)
    			return list;
    		
    		for (int i = 0; i < files.length; i++) {
    			if (files[i].isDirectory()) 
    				list.add(files[i]);
    			else {
    				String name = files[i].getName();
    				int idx = name.lastIndexOf('.');
    				String ext = "";
    				// A name with no dot gets ext '' and can only match an empty entry.
    				if (idx >= 0)
    					ext = files[i].getName().substring(idx);
    				for (int n = 0; n < extensions.length; n++) {
    					if (ext.toLowerCase().equals(extensions[n].toLowerCase())) {
    						list.add(files[i]);
    						break;
    					}
    				}
    			}
    		}
    	}
    	return list;
    }
    
    public static void writeBytesToFile(Context context, byte[] data, File f) throws IOException {
    	// Only the file's name is used. The data goes into the app's own files directory through
    	// openFileOutput, replacing any file of that name, whatever directory f points to.
    	FileOutputStream  fis=  context.openFileOutput (f.getName() , Context.MODE_WORLD_READABLE);
    	fis.write(data);
    	fis.close();
    }
    
    public static void recycleBitmap(Bitmap bitmap) {
    	// Null and already recycled bitmaps are skipped, so a second call does nothing.
    	if (bitmap != null && !bitmap.isRecycled()) {
    		bitmap.recycle();
    		FileLogger.logInfo("hll", "A bitmap object has been recycled!");
    	}
    }
    
    public static boolean isCmwapProxy(Context context) {
		// 取得默认的网络连接（如GPRS、WAP等）
		Cursor cur = null;
		// The first column of the preferred APN row is compared with "cmwap". A refused query, a
		// null or an empty cursor throws, and that is caught and returns false.
	    try {
		    cur = context.getContentResolver().query(Uri.parse("content://telephony/carriers/preferapn"), new String[] { "apn" }, null, null, null);
		    cur.moveToFirst();
		    cur.isAfterLast();
		    String apnName = cur.getString(0);
		    if (apnName.equals("cmwap"))
		    	return true;
	    } catch (Exception e) {
	    	e.printStackTrace();
	    } finally {
	    	if (cur != null) 
	    		cur.close();
	    }
	    return false;
	}
    
    public static boolean photoFileExists(String photoName) {
    	// This checks the large-image file; thumbFileExists checks the thumbnail suffix instead.
    	String imageName = contactImageRoot + photoName + UploadUtils.largeImageSuffix;
        File file = new File(imageName);
        return file.exists();
    }
    
    public static byte[] readFileBytes(File file) throws IOException {
    	// The file is read in 1 KB chunks until end of stream and returned as one array.
    	FileInputStream in = new FileInputStream(file);
    	ByteArrayOutputStream out = new ByteArrayOutputStream();
    	byte[] buffer = new byte[1024];
    	int n = 0;
    	while ((n = in.read(buffer)) != -1) {
    		out.write(buffer, 0, n);
    	}
    	
    	out.close();
    	in.close();
    	return out.toByteArray();
    }
    
    /**
     * 将一个文件插入系统并返回一个 uri
     * @param path
     * @param context
     * @return
     */
	public static Uri getRingtoneUri(String path, Context context) {
		File f = new File(path);
		String l = String.valueOf(f.length());
		String s = "";
		// This string becomes the size stored in the media row: the file length, or '0' when the
		// path is missing or is not a regular file.
		if (f.exists() && f.isFile()) {
		      s = String.valueOf(f.length());
		} else {
		  s = "0";
		}
		
		String[] paths = path.split("/");
		String title =  paths[paths.length -1 ];
		// The title drops the last four characters, e.g. 'ring.mp3' → 'ring'. A last path segment
		// shorter than four characters throws here.
		String title_m = title.substring(0,title.length()-4);
		
		// 查询一下该文件是否已在媒体库中
		Cursor cursor = context.getContentResolver().query(
		    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
		    new String[] { MediaStore.Audio.Media._ID },
		    MediaStore.Audio.Media.DATA + "=?", new String[] { path }, null);
		
		Uri uri = null;
		
		// When no row has this DATA path, a new row marked as a ringtone is inserted and its
		// returned uri is used.
		if (cursor.getCount() == 0) {
		  ContentValues values = new ContentValues();
		  values.put(MediaStore.Audio.Media.DISPLAY_NAME, title);
		  values.put(MediaStore.Audio.Media.DATA, path);
		  values.put(MediaStore.Audio.Media.IS_RINGTONE, "1");
		  values.put(MediaStore.Audio.Media.SIZE, s);
		  values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
		  values.put(MediaStore.Audio.Media.TITLE, title_m);
		  
		  uri = context.getContentResolver().insert(
		    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
		
		} else {
		  // 不为0的话证明该数据已在媒体库中，所以需要直接取出该值
		  cursor.moveToNext();
		  
		  uri = Uri.parse("content://media/external/audio/media/"
		    + cursor.getString(0));
		  
		}
		cursor.close();
		
		FileLogger.logInfo("acmecontacts", "ring uri  : " + uri.toString());
		return uri;
	}

	
    public static String getVersionResource(Context context) {
		InputStream in = context.getResources().openRawResource(R.raw.version);
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		byte ch;
		try {
			// Each read is cast to byte before the -1 test, so end of stream and a data byte of
			// 0xFF both end the loop. The collected bytes are decoded with the platform default
			// charset and then trimmed.
			while ((ch = (byte)in.read()) != -1) {
				o.write(ch);
			}
			return o.toString().trim();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
    }
    
    
    public static boolean thumbFileExists(String photoName) {
    	String imageName = contactImageRoot + photoName + UploadUtils.thumbImageSuffix;
        File file = new File(imageName);
        return file.exists();
    }
    
    public static boolean avatarFileExists(String photoName, String suffix) {
    	// Unlike the other helpers, this one adds '_' and '.jpg' itself: ('abc', '50x50') → root +
    	// 'abc_50x50.jpg'.
    	String imageName = contactImageRoot + photoName + "_" + suffix + ".jpg";
        File file = new File(imageName);
        return file.exists();
    }
    
    /**
     * 判断wifi是否连接
     */
    public static boolean isWifiConnected(Context context) {
		try {
			ConnectivityManager connectivity = (ConnectivityManager) 
				context.getSystemService(Context.CONNECTIVITY_SERVICE);	
			NetworkInfo activeInfo = connectivity.getActiveNetworkInfo();
			// The result is true only when an active network exists and its type is Wi-Fi; no
			// active network, or any exception, gives false.
			if (activeInfo != null) {
				if (activeInfo.getType() == ConnectivityManager.TYPE_WIFI)
					return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
    }
    

    /**
     * 根据文件名来删除图片文件 
     * @param photoName 图片文件名
     * @return 始终返回 true
     */
    public static boolean deletePhotoFile(String photoName) {
    	// Only the large-image file is removed, and the result of delete() is ignored, so true
    	// does not show whether a file was removed.
    	String imageName = contactImageRoot + photoName + UploadUtils.largeImageSuffix;
        File file = new File(imageName);
        if (file.exists()) 
        	file.delete();
        return true;
    }
    

    public static boolean fileExists(String path, String name) {
    	// The two parts are joined as plain strings, so path needs a trailing separator: ('/a/',
    	// 'b') → '/a/b', but ('/a', 'b') → '/ab'.
    	File f = new File(path + name);
    	return f.exists();
    }
    
    /** 
     * 获取背景图片
     * @return
     */
    public static Drawable getBackgroundDrawable(Context context) {
    	SharedPreferences pref = context.getSharedPreferences("miriren_contacts", Context.MODE_PRIVATE);
    	// When a path is stored, the drawable is decoded from that file on each call; with no
    	// stored value, the bundled background is used.
    	String path = pref.getString("miriren_background", null);
    	FileLogger.logDebug("HSettingUtils", path);
    	if (path == null) 
    		return context.getResources().getDrawable(R.drawable.big_back_pic);
    	else
    		return Drawable.createFromPath(path);
    }
    
    /**
     * 
     * @param mobile
     * @return true if valid, otherwise false
     */
    public static boolean isValidPhoneNumber(String mobile) {
    	if (mobile == null)
    		return false;

    	// matches() requires the whole trimmed string to fit. That is an optional '86', which may
    	// itself follow one of '+', '|' or '0', then '1' and exactly ten digits. So '12345678901'
    	// and '+8612345678901' pass, while '0086' followed by eleven digits fails.
    	String regex = "^(([\\+|0]{0,1}86){0,1})1\\d{10}";
    	return mobile.trim().matches(regex);
    }
    
    /**
     * 
     * @param srFile
     * @param dtFile
     * @return
     */
    public static boolean copyFile(String srFile, String dtFile) {
        try{
            File f1 = new File(srFile);
            // A missing source copies nothing yet still returns true. False comes only from an
            // exception, including failure to create the target.
            if(f1.exists()){
            	InputStream in = new FileInputStream(srFile);
            	FileOutputStream out = null;
            	try {
            		out = new FileOutputStream(dtFile);
            	
            		// The nested finally closes the input stream even when closing the output
            		// stream throws.
            		byte[] buf = new byte[1444];
            		int len;
            		while ((len = in.read(buf)) != -1) {
            			out.write(buf, 0, len);
            		}
            	} finally {
            		try {
            			if (out != null)
            				out.close();
            		} finally {
            			in.close();
            		}
            	}
            }
            return true;
        }
        catch(Exception e){
            e.printStackTrace();
            return false;
        }

    }
    
    
    /**
     * 判断设置值是否为 0
     * @return
     */
    public static boolean isSettingDisabled(Context context) {
		int tag = SettingsStore.getContactsListMode(context);
		// Only a list mode of exactly 0 counts as disabled.
		if (tag == 0)
			return true;
    	return false;
    }
    
    public static String getInnerBuildVersion(Context context) {
		// This uses the same byte-by-byte read as getVersionResource, with the same 0xFF stop and
		// the empty string on a read failure.
		InputStream in = context.getResources().openRawResource(R.raw.inner_build_vertion);
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		byte ch;
		try {
			while ((ch = (byte)in.read()) != -1) {
				o.write(ch);
			}
			return o.toString().trim();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
    }
}
