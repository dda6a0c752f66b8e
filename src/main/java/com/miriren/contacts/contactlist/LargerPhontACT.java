/*
 * Shows a contact photo at full size. The launching intent must carry a bundle extra "b" that
 * holds a UserProfile under "shiti", and ContactUtils.loadContactPhoto loads that profile's
 * picture into the image view.
 */
package com.miriren.contacts.contactlist;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;

import com.miriren.android.location.ContactUtils;
import com.miriren.android.model.UserProfile;
import com.miriren.contacts.R;

public class LargerPhontACT extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.larger_photo);
		Bundle bundle=this.getIntent().getBundleExtra("b");
		UserProfile profile=(UserProfile) bundle.get("shiti");
		ImageView imageView=(ImageView) findViewById(R.id.larger_photo);
		Bitmap bitmap=ContactUtils.loadContactPhoto(LargerPhontACT.this, profile);
		imageView.setImageBitmap(bitmap);
	}

	/**
	 * The search key is swallowed; back calls finish and then still passes the key to the default
	 * handler.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == event.KEYCODE_SEARCH) {
			return true;
		} else if (keyCode == event.KEYCODE_BACK)
			finish();
		return super.onKeyDown(keyCode, event);
	}
}
