/*
 * Stores the back-key mode picked in a radio group by writing it straight into the backKeyMode
 * field of the HBackKeyACT given to the constructor.
 */
package com.miriren.contacts.setting;

import android.widget.RadioGroup;

import com.miriren.contacts.R;

/**
 * 记录所选的返回键模式
 */

final class BackKeyModeListener implements RadioGroup.OnCheckedChangeListener {

    private HBackKeyACT backKeyActivity;

    BackKeyModeListener(HBackKeyACT activity) {
        backKeyActivity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids map to modes as rb1 to 1, rb2 to 2 and rb3 to 0; any other id leaves the current
        // mode as it was.
        switch (checkedId) {
            case R.id.rb1:
                backKeyActivity.backKeyMode = 1;
                break;
            case R.id.rb2:
                backKeyActivity.backKeyMode = 2;
                break;
            case R.id.rb3:
                backKeyActivity.backKeyMode = 0;
                break;
            default:
                break;
        }
    }
}
