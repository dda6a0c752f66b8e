/*
 * Lets the user drag the title marker along the bottom row. On down it stores where inside the
 * marker the finger landed; on each move it slides both rows with the finger and picks the tab
 * whose stop lies within about half a step; on up it snaps both rows to menu.selected and notifies
 * the listener. Returning false leaves the event unconsumed, so the view's own handling still
 * runs.
 */
package com.miriren.contacts.tabs;

import android.view.MotionEvent;
import android.view.View;

final class TabTouchListener implements View.OnTouchListener {
	private int[] downXs;
	private TabMenu menu;

	TabTouchListener(TabMenu menu) {
		this.menu = menu;
		this.downXs = new int[2];
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
		int action = event.getAction();
		int mx = (int) event.getRawX();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			menu.clickCount++;
			// Raw X less the view-local X of the down is the marker's screen left, the position
			// that each move compares with the stops.
			downXs[0] = (int) event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag offset at or below zero clamps to the left end and tab 0.
			if ((mx - downXs[0]) <= 0) {
				menu.bottomRow.scrollTo(0, -3);
				menu.topRow.scrollTo(0, 0);
				menu.selected = 0;
				if (menu.mode == 0) {
					menu.titleButton.setText(menu.labels[0]);
				} else {
					menu.titleButton.setBackgroundResource(menu.backgrounds[0][1]);
					menu.updateBottomLabel(0);
				}
			} else if ((mx - downXs[0]) >= menu.scrollRange) {
				// At or past scrollRange the marker stops at the right end and the top row shows
				// the last buttons.
				menu.bottomRow.scrollTo(-menu.scrollRange, -3);
				menu.topRow.scrollTo(
						menu.positions.length * menu.itemWidth - TabMenu.screenWidth, 0);
				menu.selected = menu.positions.length - 1;
				if (menu.mode == 0) {
					menu.titleButton.setText(menu.labels[menu.labels.length - 1]);
				} else {
					menu.titleButton
							.setBackgroundResource(menu.backgrounds[menu.backgrounds.length - 1][1]);
					menu.updateBottomLabel(menu.backgrounds.length - 1);
				}
			} else {
				// In between, the bottom row follows the finger and the top row moves in
				// proportion, e.g. scrollRange 330, maxScroll 270 and offset 110 scroll the top
				// row by 90.
				menu.bottomRow.scrollTo(downXs[0] - mx, -3);
				menu.topRow.scrollTo(
						(mx - downXs[0]) * menu.maxScroll / menu.scrollRange,
						0);
				// Stop at or left of the offset: with a step of 330 / 4 = 82, offset 110 gives
				// index 1.
				int index = (mx - downXs[0])
						/ ((TabMenu.screenWidth - menu.itemWidth) / (menu.positions.length - 1));
				// Picks this stop when the offset is less than half a step plus one past it, else
				// the next stop when it is that close before it; between the two windows selected
				// stays as it was. With step 82 the window is 42, and offset 110 is 28 past stop
				// 82, so tab 1 wins.
				if ((mx - downXs[0] - menu.positions[index]) < ((TabMenu.screenWidth - menu.itemWidth)
						/ (menu.buttons.length - 1) / 2 + 1)
						&& (mx - downXs[0] - menu.positions[index]) >= 0) {
					menu.selected = index;
					if (menu.mode == 0) {
						menu.titleButton.setText(menu.labels[index]);
					} else {
						menu.titleButton.setBackgroundResource(menu.backgrounds[index][1]);
						menu.updateBottomLabel(index);
					}
				} else if (index < menu.positions.length - 1
						&& ((menu.positions[index + 1] - (mx - downXs[0])) <= (TabMenu.screenWidth - menu.itemWidth)
								/ (menu.buttons.length - 1) / 2 + 1)
						&& ((menu.positions[index + 1] - (mx - downXs[0])) >= 0)) {
					menu.selected = index + 1;
					if (menu.mode == 0) {
						menu.titleButton.setText(menu.labels[index + 1]);
					} else {
						menu.titleButton.setBackgroundResource(menu.backgrounds[index + 1][1]);
						menu.updateBottomLabel(index + 1);
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// Release snaps to the last chosen tab and reports it, even if the finger never moved.
			menu.bottomRow.scrollTo(-menu.positions[menu.selected], -3);
			if (menu.mode == 0) {
				menu.titleButton.setText(menu.labels[menu.selected]);
			} else {
				menu.titleButton.setBackgroundResource(menu.backgrounds[menu.selected][1]);
				menu.updateBottomLabel(menu.selected);
			}
			menu.topRow.scrollTo(menu.selected * menu.itemWidth
					- menu.positions[menu.selected], 0);
			menu.listener.onSelected(menu.selected);
			break;
		}
		return false;
	}
}
