/*
 * ArrayAdapter that shows Signature items as rows of the dynamicinfoitem layout, filling each
 * row's content and createtime text views. getView reuses a recycled row when it is given one and
 * otherwise inflates a new one. It then looks up the two views and fills them from the item at
 * that position.
 */
package com.miriren.contacts.contactlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.miriren.contacts.R;
import com.miriren.contacts.skin.Signature;

import java.util.List;

public final class DynamicInfoAdapter extends ArrayAdapter {

	private Context context;
	private int layoutResId;
	private HSelfDynamicInfo info;
	
	public DynamicInfoAdapter(HSelfDynamicInfo info, Context context, List objects) {
		super(context, R.layout.dynamicinfoitem, objects);
		this.info = info;
		this.context = context;
		layoutResId = R.layout.dynamicinfoitem;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is made on each call and never attached to the row, so it only carries the
		// two view references inside this call.
		DynamicInfoHolder holder = new DynamicInfoHolder(info);
		View row = convertView;
		// Because the views are looked up again on every call, recycled rows and fresh rows are
		// filled the same way.
		if(row == null){
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(layoutResId, parent, false);
		}
		holder.titleView = (TextView)row.findViewById(R.id.dynamic_content);
		holder.valueView = (TextView)row.findViewById(R.id.dynamic_createtime);
		// The cast expects every list element to be a Signature; any other type throws
		// ClassCastException.
		Signature profile = (Signature) getItem(position);
		holder.titleView.setText(profile.content);
		holder.valueView.setText(profile.createtime);
		
		return row;
	}

}
