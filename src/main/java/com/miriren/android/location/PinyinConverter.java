/*
 * Turns the Chinese characters in a nickname into pinyin. For each character in 0x4e00–0x9fa5 it
 * reads a fixed 7-byte record from the raw pinyin resource at that character's offset and leaves
 * other characters as they are. The stream is shared state: getPinyin and fillPinyin open it,
 * convert, then close it, and the private helpers assume it is already open.
 */
package com.miriren.android.location;

import android.content.Context;
import android.content.res.AssetManager;

import com.miriren.android.model.UserProfile;
import com.miriren.contacts.R;

import java.io.IOException;
import java.util.List;

// 通过 raw 资源中的拼音表将汉字转换为拼音
public final class PinyinConverter {
    private Context context;
   
    public PinyinConverter(Context context) {
		this.context = context;
	}
   
    
    private AssetManager.AssetInputStream pinyinStream = null;
    private static int firstCharCode = 0x4e00;// 19968
    private static int lastCharCode = 0x9fa5; // 中文编码（unicode）范围:4E00-9FA5
   
    
    private void openPinyinStream() {
    	pinyinStream = (AssetManager.AssetInputStream) context.getResources().openRawResource(R.raw.pinyin);
    }
   
    // 判断是否中文
    private static boolean isChineseChar(char c) {
        return (c >= firstCharCode && c <= lastCharCode);
    }
   
    // 取得给点字符的拼音
    private String getCharPinyin(char c) {
        // For example, c = 0x4e01 gives offset 7, so bytes 7–13 of the table are read. Zero bytes
        // are padding and are skipped, and the rest are appended as chars.
        int offset = (c - firstCharCode) * 7;// 7为一行拼音所占的字节数
       
        // 如果超过范围则直接返回字符
        if (offset < 0 || c > lastCharCode) {
            return String.valueOf(c);
        }
        
        StringBuffer sb = new StringBuffer();
        
        byte[] bytes = new byte[7];
        try {
           pinyinStream.skip(offset);
           // 从拼音库中取得拼音，并将结果添加到StringBuffer
           pinyinStream.read(bytes, 0, bytes.length);
           for (int i = 0; i < bytes.length; i++) {
               if (bytes[i] != 0) {
                   sb.append((char) bytes[i]);
               }
           }
           
           // Resetting returns the stream to its start, so the next character's skip counts from
           // offset 0 again.
           pinyinStream.reset();
           
        } catch (Exception e) {
        	e.printStackTrace();
        	// On a read failure the character itself is returned, with the same trailing space a
        	// pinyin result has.
        	return String.valueOf(c) + " ";
        }
        
        // 添加一个连接符' '
        sb.append(" ");
        return sb.toString();
    }
   
    
    /**
     * A space goes before each Chinese character except the first and before a non-Chinese
     * character that follows one. Every pinyin already ends in a space, so 'a' + one Chinese char
     * + 'b' becomes 'a ' + pinyin + ' ' + ' b'. A null nickname gives ''.
     */
    private String convertToPinyin(String nickname) {
        StringBuffer result = new StringBuffer();
        if (nickname != null) {
        	char[] chars = nickname.toCharArray();
        	for (int i = 0; i < chars.length; i++) {
        		if (!isChineseChar(chars[i])) {
        			if (i > 0 && isChineseChar(chars[i - 1])) {
        				result.append(" ");
        			}
        			result.append(String.valueOf(chars[i]));
        		} else {
        			if (i != 0)
                    	result.append(" ");
                	result.append(getCharPinyin(chars[i]));
                }
        	}
        }
        return result.toString();
    }
    
    private void closePinyinStream() {
    	if (pinyinStream != null) {
    		try {
				pinyinStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
			   // The field is cleared even if close fails, so a later open always starts from a
			   // fresh stream.
			   pinyinStream = null;
			}
    	}
    }
    
    /*** 拼音转换 ***/
    public final String getPinyin(String nickname) {
       openPinyinStream();
       String result = convertToPinyin(nickname);
       closePinyinStream();
       return result;
    }
   
    public final synchronized void fillPinyin(List userProfiles) {
       openPinyinStream();
       for (int i = 0; i < userProfiles.size(); i++) {
            UserProfile user = (UserProfile) userProfiles.get(i);
            // Each item must be a UserProfile, or the cast throws, and its display name is
            // overwritten with the converted nickname.
            user.setDisplayName(convertToPinyin(user.getNickname()));
       }
       closePinyinStream();
    }
}
