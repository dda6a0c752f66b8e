/*
 * Holds one contact row's name, subtitle and icon views so the row can be reused.
 */
package com.miriren.contacts.groups;

import android.widget.Button;
import android.widget.TextView;

final class ContactViewHolder {
	TextView nameView;
	TextView subView;
	Button iconView;
}
