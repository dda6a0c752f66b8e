package com.miriren.contacts.setting;

import android.widget.CompoundButton;

import com.miriren.contacts.R;

final class ContactsListModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    private HSettingGuideACT activity;

    ContactsListModeCheckListener(HSettingGuideACT activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            SettingsStore.saveContactsListMode(1, activity);
            activity.contactsListModeBox.setButtonDrawable(R.drawable.setting_guide_checked);
        } else {
            SettingsStore.saveContactsListMode(0, activity);
            activity.contactsListModeBox.setButtonDrawable(R.drawable.setting_guide_unchecked);
        }
    }
}
