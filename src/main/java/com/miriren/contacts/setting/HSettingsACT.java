package com.miriren.contacts.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.miriren.android.provider.ContactRecord;
import com.miriren.contacts.R;
import com.miriren.contacts.main.HBaseACT;
import com.miriren.net.session.ResourceSession;

/**
 * 设置界面: 账号、常规设置、IP设置、背景、返回键、启动设置、关于、帮助、反馈、短信分享、检查新版本
 */
public class HSettingsACT extends HBaseACT {
    Context context;
    ImageView backImage;
    TextView loginNameText;
    Button loginButton;
    Button passwordButton;
    AlertDialog loginDialog;

    /** 版本检查 */
    ResourceSession recordClient;
    ContactRecord updateInfo;
    Handler loginHandler = new UpdateCheckHandler(this);
    String updateSize;
    String updateMemo;
    String updateVersion;

    /** 新版本下载 */
    String downloadBaseUrl;
    String downloadFileName;
    String apkName;
    String apkDir = Environment.getExternalStorageDirectory().getPath() + "/miriren/";
    String apkPath;
    Thread downloadThread;
    Handler downloadHandler = new ApkDownloadHandler(this);
    View confirmView;
    Button confirmYesButton;
    Button confirmNoButton;
    AlertDialog confirmDialog;
    View.OnClickListener confirmClickListener = new UpdateDownloadClickListener(this);

    AlertDialog progressDialog;
    TextView progressInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_main);
        context = this;
        recordClient = new ResourceSession(this);

        backImage = (ImageView) findViewById(R.id.setting_back);
        loginNameText = (TextView) findViewById(R.id.setting_login_name);
        loginButton = (Button) findViewById(R.id.setting_login);
        passwordButton = (Button) findViewById(R.id.setting_password);

        backImage.setOnClickListener(new BackClickListener(this));
        loginButton.setOnClickListener(new LoginClickListener(this));
        passwordButton.setOnClickListener(new PasswordClickListener(this));
        findViewById(R.id.setting_conventional).setOnClickListener(new OpenConventionalListener(this));
        findViewById(R.id.setting_ip).setOnClickListener(new OpenIpSettingsListener(this));
        findViewById(R.id.setting_skin).setOnClickListener(new OpenSkinListener(this));
        findViewById(R.id.setting_back_key).setOnClickListener(new OpenBackKeyListener(this));
        findViewById(R.id.setting_start_up).setOnClickListener(new OpenStartUpListener(this));
        findViewById(R.id.setting_sms_share).setOnClickListener(new SmsShareClickListener(this));
        findViewById(R.id.setting_send_info).setOnClickListener(new SendInfoClickListener(this));
        findViewById(R.id.setting_check_edition).setOnClickListener(new ActionClickListener(this));
        findViewById(R.id.setting_about).setOnClickListener(new OpenAboutListener(this));
        findViewById(R.id.setting_help).setOnClickListener(new OpenHelpListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from login, register or the conventional screen: show the current account.
        showLoginState();
    }

    /**
     * 检查新版本, 结果由 loginHandler 处理
     */
    void refresh() {
        hideProgress();
        if (progressDialog == null)
            createProgressDialog();
        progressDialog.setTitle(R.string.setting_check_edition);
        progressInfo.setText(R.string.setting_checking_edition);
        progressDialog.show();
        new LoginThread(this).start();
    }

    void createProgressDialog() {
        View progressView = getLayoutInflater().inflate(R.layout.setting_progress, null);
        progressInfo = (TextView) progressView.findViewById(R.id.setting_progress_info);
        progressDialog = new AlertDialog.Builder(this).setView(progressView).create();
        progressDialog.setOnKeyListener(new DialogKeyListener(this));
    }

    void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * 已登录时询问是否取消登录
     */
    void promptLogin() {
        loginDialog = new AlertDialog.Builder(this).setTitle(R.string.hll_tip)
                .setMessage(R.string.setting_cancel_login_confirm)
                .setPositiveButton(R.string.ok, new LoginCancelListener(this))
                .setNegativeButton(R.string.cancle, new DismissDialogListener(this)).create();
        loginDialog.setOnKeyListener(new DialogKeyListener(this));
        loginDialog.show();
    }

    private void showLoginState() {
        // Status code 0 (isOffline) is the offline state.
        if (!hdcManager.getAccount().isOffline()) {
            loginNameText.setText(SettingsStore.getMobileNumber(this));
            loginButton.setText(R.string.setting_cancel_login);
            passwordButton.setText(R.string.setting_update_password);
        } else {
            clearLoginState();
        }
    }

    void clearLoginState() {
        loginNameText.setText(R.string.noLogin);
        loginButton.setText(R.string.setting_login);
        passwordButton.setText(R.string.setting_register);
    }
}
