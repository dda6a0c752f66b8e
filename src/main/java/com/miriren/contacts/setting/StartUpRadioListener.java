/*
 * Records the checked startup option in the activity's startupMode field without persisting it.
 */
package com.miriren.contacts.setting;

import android.widget.RadioGroup;

import com.miriren.contacts.R;

final class StartUpRadioListener implements  RadioGroup.OnCheckedChangeListener 
{

	private HStartUpACT activity;

	StartUpRadioListener(HStartUpACT activity2) {
		activity=activity2;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// rb1 gives 1, rb2 gives 2 and rb3 gives 0, and any other id leaves the field unchanged.
		switch (checkedId) {
		case  R.id.rb1:
			activity.startupMode=1;
			break;
		case  R.id.rb2:
			activity.startupMode=2;
			break;
		case  R.id.rb3:
			activity.startupMode=0;
			break;
		}
		
	}
	
}
