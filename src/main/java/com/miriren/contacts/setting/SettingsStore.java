package com.miriren.contacts.setting;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.miriren.android.location.FileLogger;

import java.util.Iterator;
import java.util.Map;

/**
 * 设置项存储处理类
 */
public final class SettingsStore {
    public static void saveBackMode(int backMode, Context context) {
        SharedPreferences sp = context.getSharedPreferences("miriren_contacts", Activity.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt("backModestate", backMode);
        editor.commit();
    }

    public static int getBackMode(Context context) {
        SharedPreferences sp = context.getSharedPreferences("miriren_contacts", Activity.MODE_PRIVATE);
        int backMode = sp.getInt("backModestate", 1);
        return backMode;
    }

    public static int getShowMode(Context context) {
        SharedPreferences sp = context.getSharedPreferences("miriren_contacts", Activity.MODE_PRIVATE);
        int showMode = sp.getInt("showModestate", 0);
        return showMode;
    }

    public static void saveShowMode(int showMode, Context context) {
        SharedPreferences sp = context.getSharedPreferences("miriren_contacts", Activity.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt("showModestate", showMode);
        editor.commit();
    }

    public static void saveSortMode(int sortMode, Context context) {
        SharedPreferences sp = context.getSharedPreferences("miriren_contacts",
                Activity.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt("sortModestate", sortMode);
        editor.commit();
    }

    public static int getSortMode(Context context) {
        SharedPreferences sp = context.getSharedPreferences("miriren_contacts", Activity.MODE_PRIVATE);
        int sortMode = sp.getInt("sortModestate", 0);
        return sortMode;
    }

    public static void saveStartMode(int startMode, Context context) {
        SharedPreferences sp = context.getSharedPreferences("miriren_contacts",
                Activity.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt("stsrtModestate", startMode);
        editor.commit();
    }

    public static int getStartMode(Context context) {
        SharedPreferences sp = context.getSharedPreferences("miriren_contacts", Activity.MODE_PRIVATE);
        int startMode = sp.getInt("stsrtModestate", 0);
        return startMode;
    }

    public static void saveSmsMode(int smsMode, Context context) {
        SharedPreferences sp = context.getSharedPreferences("miriren_contacts",
                Activity.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt("smsModestate", smsMode);
        editor.commit();
    }

    public static int getSmsMode(Context context) {
        SharedPreferences sp = context.getSharedPreferences("miriren_contacts", Activity.MODE_PRIVATE);
        int smsMode = sp.getInt("smsModestate", 0);
        return smsMode;
    }

    public static void saveStartPageMode(int startPageMode, Context context) {
        SharedPreferences sp = context.getSharedPreferences("miriren_contacts",
                Activity.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt("startPageModestate", startPageMode);
        editor.commit();
    }

    public static int getStartPageMode(Context context) {
        SharedPreferences sp = context.getSharedPreferences("miriren_contacts", Activity.MODE_PRIVATE);
        int startPageMode = sp.getInt("startPageModestate", 1);
        return startPageMode;
    }

    public static void saveDialSound(int dialsound, Context context) {
        SharedPreferences sp = context.getSharedPreferences("miriren_contacts", Activity.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt("dial_sound", dialsound);
        editor.commit();
    }

    public static int getDialSound(Context context) {
        SharedPreferences sp = context.getSharedPreferences("miriren_contacts", Activity.MODE_PRIVATE);
        int dialsound = sp.getInt("dial_sound", 1);
        FileLogger.logInfo("hll", "Get dial sound setting mode: " + dialsound);
        return dialsound;
    }

    public static void saveContactsListMode(int contactsListMode, Context context) {
        SharedPreferences sp = context.getSharedPreferences("miriren_contacts",
                Activity.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt("contacts_list_mode", contactsListMode);
        editor.commit();
    }

    public static int getContactsListMode(Context context) {
        SharedPreferences sp = context.getSharedPreferences("miriren_contacts", Activity.MODE_PRIVATE);
        int contactsListMode = sp.getInt("contacts_list_mode", 0);
        return contactsListMode;
    }

    public static void saveLoginState(int state, Context context) {
        SharedPreferences sp = context.getSharedPreferences("miriren_contacts",
                Activity.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt("loginstate", state);
        FileLogger.logInfo("hll", "set LOGIN_STATE = " + state);
        editor.commit();
    }

    public static int getLoginState(Context context) {
        SharedPreferences sp = context.getSharedPreferences("miriren_contacts", Activity.MODE_PRIVATE);
        int state = sp.getInt("loginstate", 1);
        return state;
    }

    public static void savePeoplesState(int state, Context context) {
        SharedPreferences sp = context.getSharedPreferences("miriren_contacts",
                Activity.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt("peoplesstate", state);
        editor.commit();
    }

    public static int getPeoplesState(Context context) {
        SharedPreferences sp = context.getSharedPreferences("miriren_contacts", Activity.MODE_PRIVATE);
        int state = sp.getInt("peoplesstate", 10);
        return state;
    }

    public static void saveSmsTimeState(int state, Context context) {
        SharedPreferences sp = context.getSharedPreferences("miriren_contacts",
                Activity.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt("smsTimestate", state);
        editor.commit();
    }

    public static int getSmsTimeState(Context context) {
        SharedPreferences sp = context.getSharedPreferences("miriren_contacts", Activity.MODE_PRIVATE);
        int state = sp.getInt("smsTimestate", 0);
        return state;
    }

    public static void saveBackground(String resName, Context context) {
        SharedPreferences sp = context.getSharedPreferences("miriren_contacts", Activity.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("miriren_background", resName);
        editor.commit();
    }

    public static void saveMobileNumber(String mobile, Context context) {
        SharedPreferences sp = context.getSharedPreferences("miriren_contacts", Activity.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("MobileNumber", mobile);
        editor.commit();
    }

    public static String getMobileNumber(Context context) {
        SharedPreferences sp = context.getSharedPreferences("miriren_contacts", Activity.MODE_PRIVATE);
        String mobileNumber = sp.getString("MobileNumber", "");
        return mobileNumber;
    }

    public static void saveIp(int key, String value, Context context) {
        SharedPreferences sp = context.getSharedPreferences("miriren_ips", Activity.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(key + "", value);
        editor.commit();
    }

    public static void saveIpByKey(String key, String value, Context context) {
        SharedPreferences sp = context.getSharedPreferences("miriren_ips", Activity.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void removeIp(int key, Context context) {
        SharedPreferences sp = context.getSharedPreferences("miriren_ips", Activity.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.remove(key + "");
        editor.commit();
    }

    public static Map getIpsMap(Context context) {
        SharedPreferences sp = context.getSharedPreferences("miriren_ips", Activity.MODE_PRIVATE);
        return sp.getAll();
    }

    public static String[] getIpsArray(Context context) {
        Map map = getIpsMap(context);
        String[] array = new String[map.size()];
        Iterator iter = map.entrySet().iterator();
        int index = 0;
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            array[index] = (String) entry.getValue();
            index++;
        }
        return array;
    }

    public static int maxOf(int[] array) {
        int max = array[0];
        for (int i = 0; i < array.length; i++) {
            if (array[i] > max)
                max = array[i];
        }
        return max;
    }

    public static boolean isFirstRun(Context context) {
        SharedPreferences sp = context.getSharedPreferences("miriren_contacts", Activity.MODE_PRIVATE);
        int ret = sp.getInt("is_first", 1);
        return ret == 1 ? true : false;
    }

    public static void savePassword(String password, Context context) {
        SharedPreferences sp = context.getSharedPreferences("miriren_contacts", Activity.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("Password", password);
        editor.commit();
    }

    public static String getPassword(Context context) {
        SharedPreferences sp = context.getSharedPreferences("miriren_contacts", Activity.MODE_PRIVATE);
        String password = sp.getString("Password", "");
        return password;
    }

    /**
     * 标记安装信息已上传
     * @param context
     */
    public static void markInstallInfoTransed(Context context) {
        SharedPreferences sp = context.getSharedPreferences("miriren_contacts", Activity.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt("InstallInfoTransed", 1);
        editor.commit();
    }

    public static int getInstallInfoTransed(Context context) {
        SharedPreferences sp = context.getSharedPreferences("miriren_contacts", Activity.MODE_PRIVATE);
        int installInfoTransed = sp.getInt("InstallInfoTransed", 0);
        return installInfoTransed;
    }
}
