/*
 * Holds one group header's arrow icon, action button and name text so the row can be reused.
 */
package com.miriren.contacts.groups;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class GroupViewHolder {
	ImageView clickIcon;
	Button menuButton;
	TextView nameText;
}
