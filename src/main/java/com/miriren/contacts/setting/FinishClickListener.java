/*
 * Closes the back-key settings screen: every click on the attached view calls finish() on the
 * HBackKeyACT given to the constructor.
 */
package com.miriren.contacts.setting;

import android.view.View;

/**
 * 关闭返回键设置窗口
 */

final class FinishClickListener implements View.OnClickListener {

    private HBackKeyACT backKeyActivity;

    FinishClickListener(HBackKeyACT activity) {
        backKeyActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        backKeyActivity.finish();
    }

}
