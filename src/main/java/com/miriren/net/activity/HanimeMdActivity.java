package com.miriren.net.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.miriren.android.location.ContactUtils;
import com.miriren.contacts.R;

/**
 * Previews a cartoon card (extra Header: card id and folder) and sends it with a greeting (extra
 * str) to the number in extra tel.
 */
public class HanimeMdActivity extends HbaseActivity {

	String header;

	String tel;

	ProgressDialog sendDialog;

	EditText textEdit;

	Handler handler = new CardSendHandler(this);

	private ImageView cardView;

	private Button sendButton;

	private Button cancelButton;

	private View.OnClickListener sendListener;

	private View.OnClickListener cancelListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		header = getIntent().getStringExtra("Header");
		tel = getIntent().getStringExtra("tel");
		super.onCreate(savedInstanceState);
	}

	final int getLayoutId() {
		return R.layout.anime_md;
	}

	final void findViews() {
		cardView = (ImageView) findViewById(R.id.anime_card);
		textEdit = (EditText) findViewById(R.id.anime_text);
		sendButton = (Button) findViewById(R.id.anime_send);
		cancelButton = (Button) findViewById(R.id.anime_cancel);
	}

	final void initViews() {
		// the first 18 characters of the header are the card id, as the receiver reads them
		cardView.setImageBitmap(ContactUtils.loadPhotoBySize(header.substring(0, 18), 2));
		String str = getIntent().getStringExtra("str");
		if (str != null) {
			textEdit.setText(str);
		}
	}

	final void createListeners() {
		sendListener = new CardSendClickListener(this);
		cancelListener = new CardCancelClickListener(this);
	}

	final void setListeners() {
		sendButton.setOnClickListener(sendListener);
		cancelButton.setOnClickListener(cancelListener);
	}
}
