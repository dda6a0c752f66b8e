/*
 * Closes the startup activity when the attached view is clicked, without saving anything itself.
 */
package com.miriren.contacts.setting;

import android.view.View;

final class StartUpFinishClickListener implements View.OnClickListener
{
    private HStartUpACT activity;
    
    StartUpFinishClickListener(HStartUpACT activity)
    {
      this.activity = activity;
    }
    
    public final void onClick(View view)
    {
    	activity.finish();
    }
  }
