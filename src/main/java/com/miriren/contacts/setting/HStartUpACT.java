/*
 * Reads the saved startup mode into startupMode, checks the matching radio button, and in
 * onDestroy commits startupMode through the editor opened in onCreate, so what is stored is
 * whatever startupMode holds at that point. StartUpRadioListener watches the group and
 * StartUpFinishClickListener handles the finish button.
 */
package com.miriren.contacts.setting;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.miriren.contacts.R;

/**
 * Lets the user choose the startup mode, which is stored under "startup" in "miriren_contacts".
 */
public class HStartUpACT extends Activity {
    private Button finishButton;
    private RadioGroup modeGroup;
    private SharedPreferences.Editor mEditor;
    private RadioButton lastTimeRadio;
    private RadioButton alwaysAwakeRadio;
    private RadioButton offlineRadio;
    private TextView explainText;

    /**
     * 启动模式，退出时保存
     */
    int startupMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hsetting1);
        // The mode argument 0 equals Context.MODE_PRIVATE.
        SharedPreferences preferences = this
                .getSharedPreferences("miriren_contacts", 0);
        setTitle(getString(R.string.load_personal_setting));
        // The editor is kept in a field because the save happens later, in onDestroy.
        mEditor = preferences.edit();
        modeGroup = (RadioGroup) findViewById(R.id.rg);
        offlineRadio = (RadioButton) findViewById(R.id.rb1);
        lastTimeRadio = (RadioButton) findViewById(R.id.rb2);
        alwaysAwakeRadio = (RadioButton) findViewById(R.id.rb3);
        explainText = (TextView) findViewById(R.id.hsetting1_sm);
        finishButton = (Button) findViewById(R.id.finish);
        explainText.setText(getString(R.string.back_key_personal_setting_explain));
        offlineRadio.setText(getString(R.string.every_time_load_in_off_line_mode));
        lastTimeRadio.setText(getString(R.string.every_time_load_follow_last_time_mode));
        alwaysAwakeRadio.setText(getString(R.string.allways_awake));

        int id;
        // A missing key reads as 0. Stored values map 0 to rb3, 1 to rb1 and 2 to rb2, the same
        // id-to-value pairing BackKeyModeListener uses; any other value also checks rb3, though
        // startupMode keeps that value.
        startupMode = preferences.getInt("startup", 0);
        switch (startupMode) {
            case 0:
                id = R.id.rb3;
                break;
            case 1:
                id = R.id.rb1;
                break;
            case 2:
                id = R.id.rb2;
                break;
            default:
                id = R.id.rb3;
        }
        // The group is checked before the listener is attached, so this first selection never
        // reaches StartUpRadioListener.
        modeGroup.check(id);
        modeGroup.setOnCheckedChangeListener(new StartUpRadioListener(this));
        finishButton.setOnClickListener(new StartUpFinishClickListener(this));
    }

    @Override
    protected void onDestroy() {

        // commit writes the value synchronously before teardown goes on.
        mEditor.putInt("startup", startupMode);
        mEditor.commit();
        super.onDestroy();
    }
}
