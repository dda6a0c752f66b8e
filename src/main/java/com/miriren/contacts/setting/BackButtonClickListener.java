/*
 * Handles the settings screen's back button by showing its pressed image and then closing the
 * activity.
 */
package com.miriren.contacts.setting;

import android.view.View;

import com.miriren.contacts.R;

final class BackButtonClickListener implements View.OnClickListener
{
    private HSettingsConventionalACT activity;
    
    BackButtonClickListener(HSettingsConventionalACT activity)
    {
      this.activity = activity;
    }
    
    public final void onClick(View view)
    {
      // The image is set before finish so the pressed state shows while the screen closes.
      activity.backButton.setImageResource(R.drawable.setting_back_clicking);
      activity.finish();
    }
  }
