/*
 * Base activity for the app's screens. On create it takes the shared service from
 * HStartUpACT.boundService, reads the "setbg" extra, applies the window background and locks
 * portrait orientation. Service callbacks (onResult, mapState, mapCode, onConnected) are turned
 * into messages on per-activity handlers, so the UI work runs on the looper those handlers were
 * built on. checkNetwork drives login: with no connection it shows an error dialog, and with no
 * stored credentials it opens the login screen. Otherwise it logs in again when the account is
 * offline or unregistered, or treats the account as connected. Subclasses react through the empty
 * onLoginPrompt, onLoginSucceeded and onLoginFailed hooks.
 */
package com.miriren.contacts.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.miriren.android.location.ContactUtils;
import com.miriren.android.location.FileLogger;
import com.miriren.android.model.ResultStatus;
import com.miriren.android.provider.StatisticsHelper;
import com.miriren.contacts.R;
import com.miriren.contacts.loading.HLoginACT;
import com.miriren.contacts.loading.HStartUpACT;
import com.miriren.contacts.service.ContactsService;
import com.miriren.contacts.setting.SettingsStore;

import java.util.Calendar;

public class HBaseACT extends Activity implements ServiceCallback {

    /**
     * Runtime class name, used in lifecycle logs and to skip the background for classes whose name
     * contains HSkinPictureACT.
     */
    String className;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        className = getClass().getName();
        // Read once here, so a later change to HStartUpACT.boundService is not seen through this
        // field.
        hdcManager = HStartUpACT.boundService;
        // Defaults to 0; any nonzero value makes applyBackground do nothing for the life of this
        // activity.
        bgMode = this.getIntent().getIntExtra("setbg", 0);

        FileLogger.logInfo("HBaseACT", className + " is  oncreate setbg:" + bgMode);
        // This name check applies only at creation; onStart and onResume call applyBackground,
        // which checks bgMode and skinDisabled but not the class name.
        if (bgMode == 0 && !className.contains("HSkinPictureACT")) {
            applyBackground();
        }
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FileLogger.logInfo("HBaseACT", getClass().getName() + " is onKeyDown");
        // a tab of the main frame: Back follows the back-key setting
        if (keyCode == KeyEvent.KEYCODE_BACK && isChild()) {
            finishAfterLogin();
            // Returning true consumes the key, so the default Back handling in super.onKeyDown
            // does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        applyBackground();
        FileLogger.logInfo("HBaseACT", className + " is onResume");
        super.onResume();
    }

    @Override
    public final void onResult(int op, int code, String msg) {
        // The operation goes in arg1, the code in arg2 and the text in obj. Sending at the front
        // of the queue makes this result run before other messages already waiting on
        // messageHandler.
        Message message = new Message();
        message.arg1 = op;
        message.arg2 = code;
        message.obj = msg;
        messageHandler.sendMessageAtFrontOfQueue(message);
    }

    public final void finishAfterLogin() {
        // Back mode 0 records statistic "z0_1" with the current time in milliseconds when the
        // status is offline. It then resets the shared account status to code 0 and clears
        // needSetup. Any other mode sets needSetup, and the activity finishes in both cases.
        if (SettingsStore.getBackMode(this) == 0) {
            if(hdcManager.getAccount().getStatus().isOffline()){
            	StatisticsHelper.recordStatistic("z0_1", "", String.valueOf(Calendar.getInstance().getTimeInMillis()), "", HBaseACT.this);
            }
            HStartUpACT.boundService.getAccount().setStatus(new ResultStatus(0, ""));
            needSetup = false;
        } else {
            needSetup = true;
        }
        finish();
    }

    @Override
    public void onConnected() {
        FileLogger.logDebug("HBaseACT", "loginOver");
        // Defers the connected work to LoginOkHandler as empty message 0.
        loginOverHandler.sendEmptyMessage(0);

    }

    public final void checkNetwork() {
        Context context = this.getApplicationContext();
        boolean netStat = false;
        FileLogger.logInfo("hll", "Checking net!!!");
        // The scan stops at the first network in the CONNECTED state. A null manager or null
        // network array leaves netStat false and leads to the error dialog.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        FileLogger.logInfo("hll", i + " Net available!!!");
                        netStat = true;
                        break;
                    }
                }
            }
        }
        if (!netStat) {
            FileLogger.logInfo("hll", "Net unavailable!!!");
            netErrorDialog =

            new AlertDialog.Builder(this).setTitle(getString(R.string.net_error)).setMessage(getString(R.string.net_unavailable)).setPositiveButton(getString(R.string.ok), new DialogDismissListener(this)).create();

            netErrorDialog.show();
        } else {
            mobile = SettingsStore.getMobileNumber(this);
            password = SettingsStore.getPassword(this);
            FileLogger.logInfo("hll", "sMobile==" + mobile);
            // Missing or empty stored credentials open HLoginACT with request code 8, whose result
            // onActivityResult only logs. The onLoginPrompt hook runs right after the launch.
            if (mobile == null || mobile.equals("") || password == null || password.equals("")) {
                Intent i = new Intent(this, HLoginACT.class);
                this.startActivityForResult(i, 8);
                onLoginPrompt();
            } else {
                // An offline or unregistered account triggers a new login with the stored
                // credentials; any other state is handled as already connected.
                if (hdcManager.getAccount().isOffline() || hdcManager.getAccount().isUnregistered()) {
                    haveLogin(mobile, password);
                } else {
                    onConnected();
                }


            }

        }
    }

    /**
     * Empty by default; called from checkNetwork right after the login screen is launched.
     */
    protected void onLoginPrompt() {

    }


    protected void onLoginSucceeded() {

    }

    protected void onLoginFailed() {

    }

    private int stateIdle = 1;
    private int stateLogin = 2;
    private int stateSync = 3;
    private int stateError = 4;
    private int stateDone = 5;
    private int stateCancel = 6;
    private int stateStart = 1;
    private int stateReady = 2;

    @Override
    public void onDisconnected() {

    }
    
    public int statusCode;

    @Override
    public int mapState(int running) {
    	FileLogger.logInfo("hll", "showNetErrorDialog(" + running + ");dialogHandler.sendEmptyMessage(" + running + ");");
        // The state value is forwarded as the message "what" to dialogHandler; the return value is
        // always 0.
        dialogHandler.sendEmptyMessage(running);
        return 0;
    }

    private Handler loginOverHandler = new LoginOkHandler(this);

    /**
     * Codes 11, 113, 111 and 112 map to their messages. Any other code, e.g. 5, leaves msg empty,
     * so the dialog shows only its title and the OK button.
     */
    public final void showLoginError(int loginCode) {
        String msg = "";
        switch (loginCode) {
            case 11:
                msg = getString(R.string.login_failure);
                break;
            case 113:
                msg = getString(R.string.pswd_error);
                break;
            case 111:
                msg = getString(R.string.client_no_exist);
                break;
            case 112:
                msg = getString(R.string.reset_pswd);
                break;
        }

        Dialog dialog = new AlertDialog.Builder(this).setTitle(R.string.login_failure).setMessage(msg).setNegativeButton(getString(R.string.ok), new LoginRedirectClickListener(this)).create();
        dialog.setOnKeyListener(new BlockBackKeyListener(this));
        dialog.show();
    }

    protected void whetherLoginOKWork() {
        FileLogger.logInfo("HBaseACT", "whetherLoginOKWork");
    }

    protected void showLinkErrorDialog(int i) {

        // The retry button hands the code i to OperationClickListener; the cancel button goes to
        // CloseDialogClickListener.
        Dialog dialog = new AlertDialog.Builder(this).setTitle(getString(R.string.link_error)).setMessage(getString(R.string.cannot_link_server)).setNeutralButton(getString(R.string.retry), new OperationClickListener(this, i))
        .setNegativeButton(getString(R.string.cancle), new CloseDialogClickListener(this)).create();
        dialog.setOnKeyListener(new DismissKeyListener(this));
        dialog.show();
    }

    protected void showActivateSucceed() {
        Dialog dialog = new AlertDialog.Builder(this).setTitle(getString(R.string.activate_succeed)).setMessage(getString(R.string.activate_succeed_you_just_enjoy_it)).setNeutralButton(getString(R.string.ok), new RelogonClickListener(this)).create();
        dialog.setOnKeyListener(new CancelKeyListener(this));
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 188, results 2, 5 and 3 are passed on unchanged with setResult and this
        // activity finishes, so a code can travel back through several stacked activities. Other
        // results under 188 are ignored.
        if (requestCode == 188) {

            if (resultCode == 2) {
                setResult(2);
                finish();
            } else if (resultCode == 5) {
                setResult(5);
                finish();
            } else if (resultCode == 3) {
                setResult(3);
                finish();
            }

        } else if (requestCode == 8) {
            FileLogger.logInfo("HBaseACT", "requestCode == 8 ,resultCode==" + resultCode);
        }

    }

    @Override
    public int mapCode(int i) {
        FileLogger.logDebug("HBaseACT", "showChange i:" + i);
        // Forwards the code to changeHandler as the message "what"; the return value is always 0.
        changeHandler.sendEmptyMessage(i);
        return 0;
    }


    final public void haveLogin(String sMobile, String sPwd) {
        // The indeterminate progress dialog is stored in the static progressDialog before
        // LoginThread starts. This way it already exists when the thread reports back, and each
        // call replaces the previous reference.
        progressDialog = ProgressDialog.show(this, "", getString(R.string.modify_state), true);
        progressDialog.setOnKeyListener(new ConsumeKeyListener(this));
        new LoginThread(this, sMobile, sPwd).start();
        FileLogger.logDebug("HBaseACT", "haveLogin pdlg:" + progressDialog);
    }

    @Override
    protected void onPause() {
        FileLogger.logInfo("HBaseACT", className + " is onPause");
        super.onPause();
        System.gc();
    }

    /**
     * Static, so one value is shared by every activity in the process; finishAfterLogin sets it
     * from the back-key setting.
     */
    public static boolean needSetup = false;

    private int bgMode;
    public ContactsService hdcManager;

    public String mobile = "";
    public String password = "";
    public String verifyCode = "";
    public String resetToken = "";

    protected boolean skinDisabled = false; // 关闭所有的换肤

    /**
     * Each of the four handlers receives one kind of callback: dialogHandler gets mapState,
     * messageHandler gets onResult, changeHandler gets mapCode and loginOverHandler gets
     * onConnected.
     */
    private Handler dialogHandler = new MessageDispatchHandler(this);

    private Handler messageHandler = new WorkOverHandler(this);

    /**
     * Applies only when bgMode is 0 and skinDisabled is false; it runs on create, start and
     * resume, so a changed background drawable shows when the screen returns.
     */
    public final void applyBackground() {
        if (bgMode == 0 && !skinDisabled) {
            getWindow().setBackgroundDrawable(ContactUtils.getBackgroundDrawable(this));
        }
    }

    AlertDialog netErrorDialog;

    private Handler changeHandler = new ProgressMessageHandler(this);

    /**
     * 登录进度框
     */

    public static ProgressDialog progressDialog;

    @Override
    protected void onStart() {
        FileLogger.logInfo("HBaseACT", className + " is onStart");
        applyBackground();
        super.onStart();
    }

    @Override
    protected void onStop() {
        FileLogger.logInfo("HBaseACT", className + " is onStop");
        super.onStop();
    }



}
