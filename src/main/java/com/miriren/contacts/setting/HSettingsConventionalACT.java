package com.miriren.contacts.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.miriren.contacts.R;
import com.miriren.contacts.main.HBaseACT;

import java.util.Arrays;
import java.util.Map;

/**
 * 常规设置: 各项设置改动即保存; 账号登录/取消登录; IP拨号前缀的新增、编辑、删除
 */
public class HSettingsConventionalACT extends HBaseACT {
    /** 每页人数、短信间隔的存储值, 与下拉框位置一一对应 */
    private static final int[] PAGE_SIZES = { 10, 20, 30, 50, 100 };
    private static final int[] SMS_INTERVALS = { 0, 1, 2, 5, 10, 30 };

    Context context;
    ImageView backButton;
    CheckBox optionECheck;
    CheckBox optionFCheck;
    CheckBox optionGCheck;
    CheckBox optionHCheck;
    CheckBox dialSoundCheck;

    View loginPanel;
    Button loginStatus;
    TextView loginNameText;
    Button loginButton;
    AlertDialog dialog;

    private ListView ipList;
    private EditText ipEdit;
    String[] ipArray;
    int[] ipKeys;
    int selectedIndex;
    /** 0 新增, 1 编辑 */
    int editMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_conventional);
        context = this;

        backButton = (ImageView) findViewById(R.id.conventional_back);
        backButton.setOnClickListener(new BackButtonClickListener(this));

        loginPanel = findViewById(R.id.conventional_login_panel);
        loginNameText = (TextView) findViewById(R.id.conventional_login_name);
        loginButton = (Button) findViewById(R.id.conventional_login);
        loginStatus = (Button) findViewById(R.id.conventional_login_status);
        loginButton.setOnClickListener(new ConventionalLoginClickListener(this));
        loginStatus.setOnClickListener(new CancelLoginPromptListener(this));

        optionECheck = initCheck(R.id.conventional_start_mode, SettingsStore.getStartMode(this),
                new OptionECheckListener(this));
        optionFCheck = initCheck(R.id.conventional_show_mode, SettingsStore.getShowMode(this),
                new OptionFCheckListener(this));
        optionGCheck = initCheck(R.id.conventional_contacts_list_mode, SettingsStore.getContactsListMode(this),
                new OptionGCheckListener(this));
        optionHCheck = initCheck(R.id.conventional_sms_mode, SettingsStore.getSmsMode(this),
                new OptionHCheckListener(this));
        dialSoundCheck = initCheck(R.id.conventional_dial_sound, SettingsStore.getDialSound(this),
                new SettingsDialSoundCheckListener(this));

        initSpinner(R.id.conventional_start_page, new String[] { getString(R.string.menu_bottom_self_detail),
                getString(R.string.menu_bottom_contacts), getString(R.string.menu_bottom_calllog),
                getString(R.string.menu_bottom_group), getString(R.string.menu_bottom_application) },
                SettingsStore.getStartPageMode(this), new FiveOptionSpinnerListener(this));
        initSpinner(R.id.conventional_sort_mode, getResources().getStringArray(R.array.setting_sort_modes),
                SettingsStore.getSortMode(this), new ModeSpinnerListener(this));
        initSpinner(R.id.conventional_page_size, getResources().getStringArray(R.array.setting_page_sizes),
                positionOf(PAGE_SIZES, SettingsStore.getPeoplesState(this)), new PageSizeSelectedListener(this));
        initSpinner(R.id.conventional_sms_interval, getResources().getStringArray(R.array.setting_sms_intervals),
                positionOf(SMS_INTERVALS, SettingsStore.getSmsTimeState(this)), new IntervalSpinnerListener(this));
        // Login state 1 is position 0, 0 is position 1.
        initSpinner(R.id.conventional_login_state, getResources().getStringArray(R.array.setting_login_states),
                SettingsStore.getLoginState(this) == 1 ? 0 : 1, new TwoOptionAltSpinnerListener(this));
        initSpinner(R.id.conventional_back_mode, new String[] { getString(R.string.guide_back_offline),
                getString(R.string.guide_back_online) }, SettingsStore.getBackMode(this),
                new TwoOptionSpinnerListener(this));

        ipList = (ListView) findViewById(R.id.conventional_ip_list);
        ipList.setOnItemClickListener(new SettingItemClickListener(this));
        refreshIpList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLoginState();
    }

    private CheckBox initCheck(int id, int mode, CompoundButton.OnCheckedChangeListener listener) {
        CheckBox box = (CheckBox) findViewById(id);
        box.setChecked(mode == 1);
        box.setButtonDrawable(mode == 1 ? R.drawable.yescheck : R.drawable.nocheck);
        box.setOnCheckedChangeListener(listener);
        return box;
    }

    private void initSpinner(int id, String[] items, int selection, AdapterView.OnItemSelectedListener listener) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinner = (Spinner) findViewById(id);
        spinner.setAdapter(adapter);
        if (selection >= 0 && selection < items.length)
            spinner.setSelection(selection);
        spinner.setOnItemSelectedListener(listener);
    }

    private static int positionOf(int[] values, int value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value)
                return i;
        }
        return 0;
    }

    private void showLoginState() {
        // Status code 0 (isOffline) is the offline state.
        if (!hdcManager.getAccount().isOffline()) {
            loginPanel.setVisibility(View.GONE);
            loginButton.setVisibility(View.GONE);
            loginStatus.setVisibility(View.VISIBLE);
            loginNameText.setVisibility(View.VISIBLE);
            loginNameText.setText(SettingsStore.getMobileNumber(this));
        } else {
            loginPanel.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.VISIBLE);
            loginStatus.setVisibility(View.GONE);
            loginNameText.setVisibility(View.GONE);
            loginNameText.setText("");
        }
    }

    void showCancelLoginDialog() {
        dialog = new AlertDialog.Builder(this).setTitle(R.string.hll_tip)
                .setMessage(R.string.setting_cancel_login_confirm)
                .setPositiveButton(R.string.ok, new CancelLoginClickListener(this))
                .setNegativeButton(R.string.cancle, new DialogDismissListener(this)).create();
        dialog.setOnKeyListener(new MenuKeyDismissListener(this));
        dialog.show();
    }

    /**
     * 读出IP前缀, ipKeys 与 ipArray 按键值排序、下标一一对应
     */
    void refreshIpList() {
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

    void showIpDialog(String ip, String title) {
        ipEdit = new EditText(this);
        ipEdit.setSingleLine(true);
        ipEdit.setText(ip);
        new AlertDialog.Builder(this).setTitle(title).setView(ipEdit)
                .setPositiveButton(R.string.ok, new SettingsConventionalClickListener(this))
                .setNegativeButton(R.string.cancle, new EmptyDialogClickListener(this)).show();
    }

    /**
     * IP对话框确认: 新增时取最大键值加一, 编辑时覆盖所选键
     */
    void applySettings() {
        String ip = ipEdit.getText().toString();
        if (editMode == 0) {
            SettingsStore.saveIp(SettingsStore.maxOf(ipKeys) + 1, ip, this);
        } else {
            SettingsStore.saveIp(ipKeys[selectedIndex], ip, this);
        }
        refreshIpList();
    }
}
