/*
 * Selection listener for the group spinner on the edit screen; it starts moving the checked
 * members into another group. Position 0 is the current group and does nothing. A higher position
 * with no checked members shows a notice and resets to 0. Otherwise it stores the target index and
 * opens a dialog with four transfer modes plus cancel, handled by TransferChoiceListener, where
 * BackKeyListener resets the spinner on back.
 */
package com.miriren.contacts.groups;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.miriren.contacts.R;

/**
 * Provides the spinner click action.
 */
final class TransferSpinnerListener implements AdapterView.OnItemSelectedListener {

	 final HGroupEditACT activity;

	TransferSpinnerListener(HGroupEditACT activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		// 群组转移组
		if (position > 0) {
			// 选择不为本组

			String[] selected = activity.getSelectedIds(); // 获取其中选中的项
			// Only a null result counts as no selection here.
			if (selected == null) {
				// 没有选中成员，提示选择成员再操作
				Toast.makeText(activity, activity.getString(R.string.No_one_has_been_selected_please_select_at_first),
						Toast.LENGTH_SHORT).show();
				// Setting position 0 calls onItemSelected again, which does nothing for position
				// 0.
				activity.groupSpinner.setSelection(0);
			} else {
				// targetIndex is kept on the activity, and the dialog title reads groupNames at
				// that index.
				activity.targetIndex = position;
				// 选择转移方式
				String[] items = new String[] {
						activity.getString(R.string.overlap_trans_without_leave),
						activity.getString(R.string.add_trans_without_leave),
						activity.getString(R.string.overlap_trans_leave),
						activity.getString(R.string.add_trans_leave), activity.getString(R.string.cancle) };
				activity.transferDialog = new AlertDialog.Builder(activity)
						.setTitle(
								activity.getString(R.string.select_how_to_put_in) + activity.groupNames[activity.targetIndex]
										+ activity.getString(R.string.quote_group))
						.setItems(items, new TransferChoiceListener(this))
						// 添加返回按钮，结束转移动作

						.setOnKeyListener(new BackKeyListener(this)).show();

			}

		}

	}

	/**
	 * Nothing is needed when the selection is cleared.
	 */
	@Override
	public final void onNothingSelected(AdapterView parent) {

	}
}
