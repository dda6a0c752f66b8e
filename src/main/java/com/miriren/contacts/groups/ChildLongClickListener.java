/*
 * Long-press handler for a child row that whitens its dot icon and returns false, leaving the long
 * press unconsumed so other long-click handling still runs.
 */
package com.miriren.contacts.groups;

import android.view.View;

import com.miriren.contacts.R;

final class ChildLongClickListener implements View.OnLongClickListener {
    private GroupExpandAdapter adapter;
	ChildLongClickListener(GroupExpandAdapter par,ChildViewHolder viewholder) {
		adapter = par;
		holder = viewholder;
	}

	private final ChildViewHolder holder;

	@Override
	public final boolean onLongClick(View view) {
		holder.icon.setBackgroundResource(R.drawable.point_white);
		return false;
	}
}
