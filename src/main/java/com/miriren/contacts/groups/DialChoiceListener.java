/*
 * Dialog item handler that dials list.dialNumbers[which] with a prefix picked by the spinner's
 * current selection.
 */
package com.miriren.contacts.groups;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Spinner;
import android.widget.Toast;

import com.miriren.contacts.R;

/**
 * 加上所选前缀后拨打号码
 */
final class DialChoiceListener implements DialogInterface.OnClickListener {

	private HgroupExpandList list;
	private final Spinner spinner;
	
	DialChoiceListener(HgroupExpandList list,Spinner spinner){
		this.list = list;
		this.spinner = spinner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// A blank number shows a notice and starts no call.
		if (com.miriren.contacts.xml.NumberUtils.isBlank(list.dialNumbers[which])) {
			Toast.makeText(list, R.string.nonum, Toast.LENGTH_SHORT).show();
		} else {
			String prefix;
			// With no prefixes the number is dialed as it is; otherwise the spinner position
			// indexes getDialPrefixes(), so the spinner entries must follow that array's order.
			if (list.getDialPrefixes() == null || list.getDialPrefixes().length == 0) {
				prefix = "";
			}else{
				prefix = list.getDialPrefixes()[spinner.getSelectedItemPosition()];
			}
					
			// Example: prefix "9" and number "5551234" give "tel:95551234".
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + prefix + list.dialNumbers[which]));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			list.startActivity(intent);
		}
	}
}
