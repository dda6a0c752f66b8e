/*
 * Keeps a row's name and avatar views for reuse, along with the SystemInfoAdapter passed to its
 * constructor.
 */
package com.miriren.contacts.contactlist;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * row view holder
 */
public final class ContactRowHolder
{
    TextView nameText;

    ImageView avatarImage;
    private SystemInfoAdapter adapter;

    public ContactRowHolder(final SystemInfoAdapter adapter)
    {
        this.adapter = adapter;
    }
}
