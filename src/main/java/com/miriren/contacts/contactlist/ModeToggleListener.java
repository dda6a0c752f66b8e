/*
 * Switches the group section of HContactDetailACT between picking an existing group and typing a
 * new one, depending on which radio button is checked. It does this by toggling the visibility of
 * the spinner, the name input and the button.
 */
package com.miriren.contacts.contactlist;

import android.view.View;
import android.widget.RadioGroup;

final class ModeToggleListener implements RadioGroup.OnCheckedChangeListener {
    ModeToggleListener(HContactDetailACT act){
        activity = act;
    }
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId){
        // INVISIBLE rather than GONE keeps the space of the hidden views, so the layout does not
        // shift when switching.
        if (checkedId == activity.addGroupRadio.getId()) {
        	
            activity.groupSpinner.setVisibility(View.VISIBLE);
            activity.groupNameInput.setVisibility(View.INVISIBLE);
            activity.groupButton.setVisibility(View.INVISIBLE);                                     
        } else if (checkedId == activity.newGroupRadio.getId()) {
            activity.groupNameInput.setVisibility(View.VISIBLE);
            activity.groupSpinner.setVisibility(View.INVISIBLE);
            activity.groupButton.setVisibility(View.VISIBLE);
        }
    }
    private HContactDetailACT activity;
}
