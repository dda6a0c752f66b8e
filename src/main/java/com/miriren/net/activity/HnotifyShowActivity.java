/*
 * Shows the text of a tapped notification. The extra "mType" is both the id of the notification to
 * cancel and the choice of message. A '*' in the chosen string resource is replaced by the extra
 * "value" or removed. Type 0 closes the screen at once, types outside 0 to 4 leave the text unset,
 * and the button closes the screen.
 */
package com.miriren.net.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.miriren.contacts.R;

public class HnotifyShowActivity extends Activity implements android.view.View.OnClickListener {

	@Override
	public void onClick(View v) {
		finish();
	}

	private int notifyType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		setContentView(R.layout.hnotify_show);
		// With no "mType" extra the default 0 cancels notification 0 and finishes.
		notifyType = getIntent().getIntExtra("mType", 0);
		String value = getIntent().getStringExtra("value");
		TextView show = (TextView) findViewById(R.id.show);
		Button bt = (Button) findViewById(R.id.bt1);
		NotificationManager nManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nManager.cancel(notifyType);
		bt.setOnClickListener(this);
		switch (notifyType) {
		case 0:
			finish();
			break;
		case 1:
			// The regex "\\*" matches a literal star. For example, "from *" with value "X" becomes
			// "from X".
			show.setText(this.getString(R.string.notify_comering).replaceAll("\\*", value));
			break;
		case 2:
			show.setText(this.getString(R.string.notify_backup).replaceAll("\\*", ""));
			break;
		case 3:
			show.setText(this.getString(R.string.notify_rebackup).replaceAll("\\*", ""));
			break;
		case 4:
			String updateText = this.getString(R.string.notify_v_update);
			// The star becomes an HTML anchor whose href is value. Html.fromHtml renders it, and
			// LinkMovementMethod makes the link clickable.
			updateText = updateText.replaceAll("\\*", "<a href = '" + value + "'> " + getString(R.string.notify_update_url) + "</a>");
			show.setText(Html.fromHtml(updateText));
			show.setMovementMethod(LinkMovementMethod.getInstance());
			break;
		}
	}
}
