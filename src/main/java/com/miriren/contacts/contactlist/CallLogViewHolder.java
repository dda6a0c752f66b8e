/*
 * Holds the number, time, duration and type views of one call log row.
 */
package com.miriren.contacts.contactlist;

import android.widget.ImageView;
import android.widget.TextView;

public final class CallLogViewHolder{
	  TextView number;
	  TextView time;
	  TextView duration;
	  ImageView type;

	 
}
