/*
 * Minimal activity that only shows the building layout and adds no other behaviour.
 */
package com.miriren.contacts.main;

import android.app.Activity;
import android.os.Bundle;

import com.miriren.contacts.R;

public class Hbuilding extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.building);
		super.onCreate(savedInstanceState);
	}

}
