/*
 * Static help screen that inflates the help layout and sets its title, with no other state or
 * behavior.
 */
package com.miriren.contacts.main;

import android.app.Activity;
import android.os.Bundle;

import com.miriren.contacts.R;

public class HHelpACT extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        this.setTitle(R.string.help_title);
    }

}
