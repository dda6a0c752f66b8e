package com.miriren.contacts.contactlist;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * view holder of a contact list item
 */
public final class ContactItemViewHolder
{
    TextView nameText;

    ImageView avatarImage;

    TextView numberText;

    ImageView badgeImage;

    TextView detailText;
}
