/*
 * Click handler tied to one tab button by TabMenu.bindButtons; it makes that position selected,
 * scrolls both rows to line up with it, refreshes the title marker, then notifies the menu's
 * listener.
 */
package com.miriren.contacts.tabs;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
	private TabMenu menu;
	private final int position;

	TabClickListener(TabMenu menu, int position) {
		this.menu = menu;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Counting the click keeps TabMenu.isAtStart false until decrementClickCount brings the
		// count back to zero.
		menu.clickCount++;

		menu.selected = this.position;
		menu.topRow.scrollTo(position * menu.itemWidth
				- menu.positions[position], 0);
		menu.bottomRow.scrollTo(-menu.positions[position], -3);
		if (menu.mode == 0) {
			menu.titleButton.setText(menu.buttons[position].getText());
		} else {
			menu.titleButton.setBackgroundResource(menu.backgrounds[position][1]);
			menu.updateBottomLabel(position);
		}
		menu.listener.onSelected(position);
	}
}
