/*
 * Builds a four-tab screen that hosts the same call log activity four times, each launched with a
 * different integer "callType" extra from 0 to 3, so each tab can show its own slice of the log;
 * afterwards every tab header gets one shared background drawable.
 */
package com.miriren.contacts.contactlist;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.miriren.contacts.R;

public class HCallLogMainACT extends TabActivity {

	private TabHost tabHost;
	private static Context activityContext;
	private static int counter = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Static, so each new onCreate replaces whatever instance was stored before.
		activityContext = this;
		tabHost = getTabHost();
		// Each tab's tag is the same localized string as its label text.
		tabHost.addTab(tabHost
				.newTabSpec(getResources().getString(R.string.alllog))
				.setIndicator(
						getText(R.string.alllog),
						getResources().getDrawable(R.drawable.hll_alllog))
						.setContent(new Intent(this, HCallLogACT.class).putExtra("callType", 0)));
		tabHost.addTab(tabHost
				.newTabSpec(getResources().getString(R.string.notlog))
				.setIndicator(getText(R.string.notlog),
						getResources().getDrawable(R.drawable.hll_not))
				.setContent(new Intent(this, HCallLogACT.class).putExtra("callType", 1)));
		tabHost.addTab(tabHost
				.newTabSpec(getResources().getString(R.string.inlog))
				.setIndicator(getText(R.string.inlog),
						getResources().getDrawable(R.drawable.hll_in))
				.setContent(new Intent(this, HCallLogACT.class).putExtra("callType", 2)));
		tabHost.addTab(tabHost
				.newTabSpec(getResources().getString(R.string.outlog))
				.setIndicator(getText(R.string.outlog),
						getResources().getDrawable(R.drawable.hll_out))
				.setContent(new Intent(this, HCallLogACT.class).putExtra("callType", 3)));

		// Runs after all four addTab calls, so every indicator view already exists to restyle.
		for (int i = 0; i < getTabWidget().getChildCount(); i++) {
			getTabWidget().getChildAt(i)
					.setBackgroundResource(R.drawable.tab_indicator);
			
		}

	}
}
