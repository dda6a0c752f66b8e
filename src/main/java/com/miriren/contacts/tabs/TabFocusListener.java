/*
 * Focus handler for one tab button that, on gaining focus only, does the same scrolling, title
 * update and listener call as a click; unlike TabClickListener it leaves menu.selected unchanged,
 * so a later touch release on the marker still snaps to the earlier selection.
 */
package com.miriren.contacts.tabs;

import android.view.View;

final class TabFocusListener implements View.OnFocusChangeListener {
	private TabMenu menu;
	private final int position;

	TabFocusListener(TabMenu menu, int position) {
		this.menu = menu;
		this.position = position;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			menu.clickCount++;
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
}
