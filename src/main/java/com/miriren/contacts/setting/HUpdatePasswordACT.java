/*
 * Password-change screen: finds the three password fields, takes the mobile number from the
 * launching intent's "mobile" extra, wires the buttons to UpdatePasswordClickListener and
 * PasswordExitClickListener, and registers itself as the hdcManager listener.
 */
package com.miriren.contacts.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import com.miriren.contacts.R;
import com.miriren.contacts.main.HBaseACT;

/**
 * 修改密码界面
 */

public class HUpdatePasswordACT extends HBaseACT {
    EditText oldPasswordEdit;
    EditText newPasswordEdit;
    EditText confirmPasswordEdit;
    private Button updateButton;
    private Button exitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_password);

        oldPasswordEdit = (EditText) findViewById(R.id.old_password_edt);
        newPasswordEdit = (EditText) findViewById(R.id.new_password_edt);
        confirmPasswordEdit = (EditText) findViewById(R.id.new_password2_edt);

        updateButton = (Button) findViewById(R.id.update_password_btn);
        exitButton = (Button) findViewById(R.id.exit_btn);

        mobile = getIntent().getStringExtra("mobile");

        updateButton.setOnClickListener(new UpdatePasswordClickListener(this));
        exitButton.setOnClickListener(new PasswordExitClickListener(this));

        hdcManager.setListener(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the search key so it does nothing here; every other key goes to
        // the base class.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            // 屏蔽搜索键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered again on every resume, so this screen is the hdcManager listener whenever it
        // comes back to the foreground.
        hdcManager.setListener(this);

    }

}
