package com.miriren.contacts.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.miriren.contacts.R;

import java.util.Arrays;
import java.util.Map;

/**
 * IP拨号前缀设置: 点击或长按一行选择新增、编辑、删除
 */
public class HSettingIPsACT extends Activity {
    private ListView ipList;
    private EditText ipEdit;
    private String[] ipArray;
    private int[] ipKeys;
    int selectedIndex;
    /** 0 新增, 1 编辑 */
    private int editMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_ips);
        setTitle(R.string.setting_ip);
        ipList = (ListView) findViewById(R.id.setting_ip_list);
        ipList.setOnItemClickListener(new IpItemClickListener(this));
        ipList.setOnItemLongClickListener(new IpItemLongClickListener(this));
        refreshIpList();
    }

    static void showIpOptions(HSettingIPsACT activity) {
        new AlertDialog.Builder(activity).setTitle(R.string.operate)
                .setItems(new String[] { activity.getString(R.string.add_new), activity.getString(R.string.edit),
                        activity.getString(R.string.delete) }, new IpDialogClickListener(activity))
                .setNegativeButton(R.string.cancle, null).show();
    }

    static void handleIpOption(HSettingIPsACT activity, int which) {
        switch (which) {
            case 0:
                activity.editMode = 0;
                activity.showIpDialog("", activity.getString(R.string.add_new_ip));
                break;
            case 1:
                activity.editMode = 1;
                activity.showIpDialog(activity.ipArray[activity.selectedIndex], activity.getString(R.string.change_ip));
                break;
            case 2:
                SettingsStore.removeIp(activity.ipKeys[activity.selectedIndex], activity);
                activity.refreshIpList();
                break;
            default:
                break;
        }
    }

    private void showIpDialog(String ip, String title) {
        ipEdit = new EditText(this);
        ipEdit.setSingleLine(true);
        ipEdit.setText(ip);
        new AlertDialog.Builder(this).setTitle(title).setView(ipEdit)
                .setPositiveButton(R.string.ok, new IpInputClickListener(this))
                .setNegativeButton(R.string.cancle, null).show();
    }

    /**
     * 新增时取最大键值加一, 编辑时覆盖所选键
     */
    void saveInput() {
        String ip = ipEdit.getText().toString();
        if (editMode == 0) {
            SettingsStore.saveIp(SettingsStore.maxOf(ipKeys) + 1, ip, this);
        } else {
            SettingsStore.saveIp(ipKeys[selectedIndex], ip, this);
        }
        refreshIpList();
    }

    /**
     * ipKeys 与 ipArray 按键值排序、下标一一对应
     */
    private void refreshIpList() {
        Map map = SettingsStore.getIpsMap(this);
        Object[] keys = map.keySet().toArray();
        ipKeys = new int[keys.length];
        for (int i = 0; i < keys.length; i++) {
            ipKeys[i] = Integer.parseInt((String) keys[i]);
        }
        Arrays.sort(ipKeys);
        ipArray = new String[ipKeys.length];
        for (int i = 0; i < ipKeys.length; i++) {
            ipArray[i] = (String) map.get(String.valueOf(ipKeys[i]));
        }
        ipList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ipArray));
    }
}
