package com.miriren.contacts.setting;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.miriren.contacts.R;

/**
 * Lets the user choose the back-key mode, which is stored as the back mode (SettingsStore).
 */
public class HBackKeyACT extends Activity {
    private Button finishButton;
    private RadioGroup modeGroup;
    private RadioButton onlineRadio;
    private RadioButton backgroundRadio;
    private RadioButton offlineRadio;
    private TextView explainText;

    /**
     * 返回键模式，退出时保存
     */
    int backKeyMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hsetting1);
        setTitle(getString(R.string.setting_back_key));
        modeGroup = (RadioGroup) findViewById(R.id.rg);
        onlineRadio = (RadioButton) findViewById(R.id.rb1);
        backgroundRadio = (RadioButton) findViewById(R.id.rb2);
        offlineRadio = (RadioButton) findViewById(R.id.rb3);
        explainText = (TextView) findViewById(R.id.hsetting1_sm);
        finishButton = (Button) findViewById(R.id.finish);
        explainText.setText(getString(R.string.setting_back_key_explain));
        onlineRadio.setText(getString(R.string.guide_back_online));
        backgroundRadio.setText(getString(R.string.setting_back_background));
        offlineRadio.setText(getString(R.string.guide_back_offline));

        int id;
        // Stored value to radio button: 0 is rb3, 1 is rb1, 2 is rb2. Any other value falls back
        // to rb3.
        backKeyMode = SettingsStore.getBackMode(this);
        switch (backKeyMode) {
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
        modeGroup.check(id);
        // The listener changes only backKeyMode. Nothing is written until onDestroy.
        modeGroup.setOnCheckedChangeListener(new BackKeyModeListener(this));
        finishButton.setOnClickListener(new FinishClickListener(this));
    }

    @Override
    protected void onDestroy() {
        SettingsStore.saveBackMode(backKeyMode, this);
        super.onDestroy();
    }
}
