package com.miriren.net.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.miriren.android.location.ContactUtils;
import com.miriren.contacts.R;

/**
 * Shows a received cartoon card (extras mpath card id, mstr greeting, mnum sender) and cancels its
 * notification (extra mfir); the button closes the screen.
 */
public class HanimeActivity extends Activity implements android.view.View.OnClickListener {

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		setContentView(R.layout.anime_show);
		String path = getIntent().getStringExtra("mpath");
		String text = getIntent().getStringExtra("mstr");
		String number = getIntent().getStringExtra("mnum");
		int notifyId = getIntent().getIntExtra("mfir", 0);
		NotificationManager nManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nManager.cancel(notifyId);
		ImageView card = (ImageView) findViewById(R.id.anime_card);
		TextView from = (TextView) findViewById(R.id.anime_from);
		TextView show = (TextView) findViewById(R.id.show);
		Button bt = (Button) findViewById(R.id.bt1);
		bt.setOnClickListener(this);
		// the service saved the card as <mpath>_240x320.jpg
		card.setImageBitmap(ContactUtils.loadPhotoBySize(path, 2));
		from.setText(number + getString(R.string.dmcard));
		show.setText(text);
	}
}
