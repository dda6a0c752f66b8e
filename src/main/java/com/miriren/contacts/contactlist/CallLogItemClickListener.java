/*
 * Opens the single call log screen for a tapped call log row. It reads the number and contact
 * column from the adapter's cursor and looks up the city for that number. It then queries the
 * combined contacts provider by number to set the name, header and state on the activity. Those
 * activity fields and the city go to HOneCallLogACT as extras.
 */
package com.miriren.contacts.contactlist;

import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.miriren.android.location.FileLogger;
import com.miriren.android.provider.ContactsTotalUri;

/**
 * 通话记录项单击事件
 * 
 */
final class CallLogItemClickListener implements AdapterView.OnItemClickListener {

	private HCallLogACT activity;

	CallLogItemClickListener(HCallLogACT act) {
		this.activity = act;
	}

	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		activity.selectedPosition = position;
		Cursor cur = (Cursor) activity.callLogAdapter.getItem(activity.selectedPosition);
		activity.currentNumber = cur.getString(1);
		String contactID = cur.getString(5);
		String address = activity.locationReader.getCity(activity.currentNumber);
		// A non-empty column 5 becomes the name, and a null or empty one falls back to the number;
		// a matching provider row below overrides either.
		if (!TextUtils.isEmpty(contactID)) {
			activity.currentName = contactID;
		}
		if (contactID == null || contactID.equals("")) {
			activity.currentName = activity.currentNumber;
		}
		activity.currentHeader = "";
		activity.currentState = -1;
		Cursor csr1 = activity.getContentResolver().query(
				ContactsTotalUri.totalUri,
				new String[] { "name","label" ,"header", "path", "number",
						"state_state", "state_string", "contacts_id" },
				"number = ?", new String[] { String.valueOf(activity.currentNumber) }, null);
		FileLogger.logInfo("hll", "csr1.getCount() = " + csr1.getCount());
		if (csr1 != null && csr1.moveToNext()) {
			activity.currentName=csr1.getString(0);
			int id1 = csr1.getInt(7);
			// The header and path columns are joined, e.g. "a" and "b.png" give "ab.png"; a null
			// column is appended as the text "null".
			activity.currentHeader = csr1.getString(2) + csr1.getString(3);
			String state = csr1.getString(5);
			// A null or empty state column gives 0, so -1 remains only when no provider row
			// matches the number.
			if (state != null && !state.equals("")) {
				activity.currentState = Integer.parseInt(state);
			} else {
				activity.currentState = 0;
			}
			FileLogger.logInfo("hll", "id = " + id1 + " ;sHeader = "
					+ activity.currentHeader + " ;state = " + activity.currentState+" ;name = "+activity.currentName);
		}
		csr1.close();
		Intent intent = new Intent(activity, HOneCallLogACT.class);
		FileLogger.logInfo("hll", "name="+activity.currentName+" ;number="+activity.currentNumber);
		intent.putExtra("number", activity.currentNumber);
		intent.putExtra("name", activity.currentName);
		intent.putExtra("address", address);
		intent.putExtra("state", activity.currentState);
		intent.putExtra("header", activity.currentHeader);
		activity.startActivity(intent);
		FileLogger.logInfo("hll", "header = " + activity.currentHeader);
	}
}
