/*
 * Spinner listener that maps the chosen feedback type to the tag that SendInfoThread later sends:
 * position 0 sets "jy", 1 sets "bg3" and 2 sets "ts". It also moves modeSpinner to the same
 * position; any other position leaves both the tag and the spinner unchanged.
 */
package com.miriren.net.session.module.tools;

import android.view.View;
import android.widget.AdapterView;

final class SendTypeSelectListener implements AdapterView.OnItemSelectedListener {
    private HSendInfoACT activity;

    SendTypeSelectListener(HSendInfoACT activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        switch (position) {
            case 0:
                this.activity.modeSpinner.setSelection(0);
                this.activity.tag = "jy";
                break;
            case 1:
                this.activity.modeSpinner.setSelection(1);
                this.activity.tag = "bg3";
                break;
            case 2:
                this.activity.modeSpinner.setSelection(2);
                this.activity.tag = "ts";
                break;
            default:
                break;
        }
    }

    /**
     * When nothing is selected, the previous tag is kept.
     */
    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
