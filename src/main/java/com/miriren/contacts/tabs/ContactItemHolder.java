/*
 * Package-private holder that groups the views of one contact list row with that row's index
 * letter; it has no behaviour of its own.
 */
package com.miriren.contacts.tabs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class ContactItemHolder{
	View indexLayout;
	ImageView photoImage;
	TextView nameText;
	TextView labelText;
	public String indexLetter;
	TextView indexText;
	TextView numberText;
	ImageView dividerImage;
	CheckBox checkBox;
}
