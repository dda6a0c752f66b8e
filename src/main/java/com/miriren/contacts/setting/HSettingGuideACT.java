package com.miriren.contacts.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.miriren.contacts.R;

/**
 * First-run guide: the start, dial-sound and contact-list modes, the start page and the back-key
 * mode, each saved through SettingsStore as it changes. Finishing returns result 1.
 */
public class HSettingGuideACT extends Activity {
    Context context;
    CheckBox startModeBox;
    CheckBox dialSoundBox;
    CheckBox contactsListModeBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_guide);
        context = this;
        startModeBox = initBox(R.id.guide_start_mode, SettingsStore.getStartMode(this), new StartModeCheckListener(this));
        dialSoundBox = initBox(R.id.guide_dial_sound, SettingsStore.getDialSound(this), new DialSoundCheckListener(this));
        contactsListModeBox = initBox(R.id.guide_contacts_list_mode, SettingsStore.getContactsListMode(this),
                new ContactsListModeCheckListener(this));

        Spinner startPage = initSpinner(R.id.guide_start_page, new int[] { R.string.menu_bottom_self_detail,
                R.string.menu_bottom_contacts, R.string.menu_bottom_calllog, R.string.menu_bottom_group,
                R.string.menu_bottom_application });
        startPage.setSelection(SettingsStore.getStartPageMode(this));
        startPage.setOnItemSelectedListener(new StartPageSelectedListener(this));
        Spinner backMode = initSpinner(R.id.guide_back_mode, new int[] { R.string.guide_back_offline,
                R.string.guide_back_online });
        backMode.setSelection(SettingsStore.getBackMode(this));
        backMode.setOnItemSelectedListener(new BackModeSelectedListener(this));

        ((Button) findViewById(R.id.guide_finish)).setOnClickListener(new GuideFinishClickListener(this));
    }

    private CheckBox initBox(int id, int mode, CompoundButton.OnCheckedChangeListener listener) {
        CheckBox box = (CheckBox) findViewById(id);
        box.setChecked(mode == 1);
        box.setButtonDrawable(mode == 1 ? R.drawable.setting_guide_checked : R.drawable.setting_guide_unchecked);
        box.setOnCheckedChangeListener(listener);
        return box;
    }

    private Spinner initSpinner(int id, int[] items) {
        String[] texts = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            texts[i] = getString(items[i]);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, texts);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinner = (Spinner) findViewById(id);
        spinner.setAdapter(adapter);
        return spinner;
    }
}
