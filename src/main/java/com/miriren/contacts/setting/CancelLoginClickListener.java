/*
 * Logs the user out when the cancel-login dialog button is pressed. It records a statistic, resets
 * the account status, clears the stored mobile number and password, and switches the screen back
 * to its logged-out layout.
 */
package com.miriren.contacts.setting;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.miriren.android.model.ResultStatus;
import com.miriren.android.provider.StatisticsHelper;
import com.miriren.contacts.R;

import java.util.Calendar;

final class CancelLoginClickListener implements DialogInterface.OnClickListener
{
    private HSettingsConventionalACT activity;

    CancelLoginClickListener(HSettingsConventionalACT activity)
    {
      this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which){
      // The statistic carries the current time in epoch milliseconds as its third argument.
      StatisticsHelper.recordStatistic("z0_1", "", String.valueOf(Calendar.getInstance().getTimeInMillis()), "", this.activity);
      activity.hdcManager.getAccount().setStatus(new ResultStatus(0, ""));
      SettingsStore.saveMobileNumber("", activity.context);
      SettingsStore.savePassword("", activity.context);
      activity.loginPanel.setVisibility(View.VISIBLE);
      activity.loginStatus.setVisibility(View.GONE);
      activity.loginNameText.setVisibility(View.GONE);
      activity.loginNameText.setText("");
      activity.loginButton.setVisibility(View.VISIBLE);
      Toast.makeText(activity,R.string.cancel_hll_login, Toast.LENGTH_LONG).show();
      // The dialog is dismissed and the field is then set to null, so later null checks, such as
      // the one in DialogDismissListener, skip a dialog that is already closed.
      if (activity.dialog != null)
      {
        activity.dialog.dismiss();
        activity.dialog = null;
      }
    }
  }
