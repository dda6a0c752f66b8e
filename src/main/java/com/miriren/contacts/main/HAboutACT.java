/*
 * About screen that fills the about_title2 text from a template string.
 */
package com.miriren.contacts.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.miriren.android.location.ContactUtils;
import com.miriren.contacts.R;

public class HAboutACT extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.about_title);
        this.setContentView(R.layout.about);
        TextView t = (TextView) this.findViewById(R.id.about_title2);
        // Every "*" in the template is replaced with the version resource and every "#" with the
        // inner build version. Both characters are escaped because replaceAll takes a regular
        // expression.
        t.setText(getString(R.string.about_title2).replaceAll("\\*", ContactUtils.getVersionResource(this)).replaceAll("\\#", ContactUtils.getInnerBuildVersion(this)));
    }
}
