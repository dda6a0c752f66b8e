/*
 * Builds a sideways-scrolling tab strip: a top row of tab buttons and a bottom row holding one
 * title button that acts as a sliding marker. One constructor makes text tabs (mode 0) from
 * labels, the other image tabs (mode 2) from background pairs; bindButtons must then run to create
 * or find the buttons and attach the click, focus and touch listeners, which work directly on this
 * object's package fields. Each tab i has a marker stop positions[i]; choosing i scrolls the
 * bottom row to -positions[i] and the top row to i * itemWidth - positions[i], so the chosen
 * button sits over the marker.
 */
package com.miriren.contacts.tabs;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;

public final class TabMenu {
	OnTabSelectListener listener;
	/**
	 * Raised by clicks, focus gains and touch downs, lowered by decrementClickCount; isAtStart
	 * treats zero or below as the start state.
	 */
	int clickCount = 0;
	TableRow topRow = null;
	TableRow bottomRow = null;
	Button titleButton = null;
	Button[] buttons = null;
	String[] labels = null;
	private TextView hintView = null;
	/**
	 * Image mode only: backgrounds[i][0] is tab i's button background and backgrounds[i][1] the
	 * marker background while tab i is chosen.
	 */
	int[][] backgrounds = null;
	int[] positions = null;
	int itemWidth = 100;
	int selected;
	/**
	 * Static and shared by all instances: each constructor overwrites it, and TabTouchListener
	 * reads it.
	 */
	public static int screenWidth;
	/**
	 * Top-row scroll that reveals the last button, total button width less the screen width; zero
	 * or negative when all buttons fit.
	 */
	int maxScroll;
	/**
	 * Distance the marker can travel along the bottom row: screen width less one marker.
	 */
	int scrollRange;
	/**
	 * The constructors set 0 for text tabs and 2 for image tabs; bindButtons also has a branch for
	 * 1 that builds image buttons anew.
	 */
	int mode = 0;
	private int lastIndex = 0;
	private int lastOffset = 0;
	private Context context = null;
	private int pending = 0;

	/**
	 *
	 * @param menuTopRow
	 *            菜单选择按钮布局
	 * @param labels
	 *            菜单项
	 * @param width
	 *            屏幕宽度
	 * @param rootMenu
	 *            菜单标题容器
	 * @param context
	 */
	public TabMenu(TableRow menuTopRow, String[] labels, int width,
			TableRow rootMenu, Context context) {
		this.bottomRow = rootMenu;
		screenWidth = width;
		if (screenWidth == 480) {
			itemWidth = 150;
		} else {
			if (screenWidth == 240) {
				itemWidth = 75;
			} else {
				itemWidth = 100;
			}
		}

		// Fewer than four labels share the screen exactly, e.g. 3 labels at width 480 give 160
		// each; an empty label array divides by zero here.
		if (labels.length < 4) {
			itemWidth = screenWidth / labels.length;
		}
		FileLogger.logInfo("miriren", "w :" + itemWidth
				+ " mWidthPixels : " + screenWidth);
		titleButton = (Button) rootMenu.findViewById(R.id.i1);
		titleButton.setWidth(itemWidth);
		this.labels = labels;
		this.topRow = menuTopRow;
		this.context = context;

		buttons = new Button[labels.length];
		positions = new int[labels.length];
		// Example: 5 labels at width 480 keep itemWidth 150, giving maxScroll 750 - 480 = 270 and
		// scrollRange 330.
		maxScroll = itemWidth * buttons.length - width;
		this.scrollRange = width - itemWidth;
		for (int i = 0; i < positions.length; i++) {
			// Stops are spread evenly from 0 to scrollRange with integer division, e.g.
			// scrollRange 330 and 5 tabs give 0, 82, 165, 247, 330; a single tab divides by zero.
			positions[i] = (width - itemWidth) * i / (positions.length - 1);
		}
		titleButton.setText(labels[0]);
		// Only the text constructor makes the bottom row focusable, including in touch mode.
		rootMenu.setFocusableInTouchMode(true);
		rootMenu.setFocusable(true);
		mode = 0;
	}

	/**
	 * @param menuTopRow
	 *            菜单项按钮布局
	 * @param backgrounds
	 *            设置按钮背景图片
	 * @param width
	 *            屏幕宽度
	 * @param bottomRow
	 *            菜单标题
	 * @param context
	 */
	public TabMenu(TableRow menuTopRow, int[][] backgrounds, int width,
			TableRow bottomRow, Context context) {
		this.bottomRow = bottomRow;
		screenWidth = width;
		if (screenWidth == 480) {
			itemWidth = 96;
		} else {
			if (screenWidth == 240) {
				itemWidth = 48;
			} else {
				itemWidth = 64;
			}
		}

		// The bottom row must hold R.id.i1 for the marker and R.id.mt for the hint text that
		// updateBottomLabel writes.
		titleButton = (Button) bottomRow.findViewById(R.id.i1);
		titleButton.setWidth(itemWidth);
		hintView = (TextView) bottomRow.findViewById(R.id.mt);
		this.backgrounds = backgrounds;
		this.topRow = menuTopRow;
		this.context = context;

		buttons = new Button[backgrounds.length];
		positions = new int[backgrounds.length];
		maxScroll = itemWidth * buttons.length - width;
		this.scrollRange = width - itemWidth;

		for (int i = 0; i < positions.length; i++) {
			// Example: five backgrounds at width 480 with itemWidth 96 give scrollRange 384 and
			// stops 0, 96, 192, 288, 384.
			positions[i] = (width - itemWidth) * i / (positions.length - 1);
		}
		titleButton.setBackgroundResource(backgrounds[0][1]);
		mode = 2;
		FileLogger.logInfo("miriren", "w3 :" + itemWidth
				+ " mWidthPixels : " + screenWidth + " jidian length: "
				+ positions.length);
	}

	public void decrementClickCount() {
		this.clickCount--;
	}
	/**
	 * 切换到第i个菜单项
	 * @param i
	 */
	public void scrollToItem(int i) {
		// Moves to tab i without setting selected or calling the listener, so a later touch
		// release still snaps to the earlier selection; i must be below the tab count.
		this.topRow.scrollTo(itemWidth * i - positions[i], 0);
		this.bottomRow.scrollTo(-positions[i], -3);
		if (mode == 0) {
			// Text mode reads the button's label, so bindButtons must have run first.
			titleButton.setText(buttons[i].getText());
		} else {
			titleButton.setBackgroundResource(backgrounds[i][1]);
			updateBottomLabel(i);
		}
	}

	/**
	 * 设置菜单项选择响应监听
	 * @param listener
	 */
	public void setSelectListener(OnTabSelectListener listener) {
		this.listener = listener;
	}

	public void updateBottomLabel(int i) {
		// Only image mode has a hint view; indexes 0 to 4 map to fixed strings, and any other
		// index leaves the hint as it was.
		if (mode == 2) {
			switch (i) {
			case 0:
				this.hintView
						.setText(context
								.getString(R.string.menu_bottom_self_detail));
				break;
			case 1:
				this.hintView
						.setText(context.getString(R.string.menu_bottom_contacts));
				break;
			case 2:
				this.hintView
						.setText(context.getString(R.string.menu_bottom_calllog));
				break;
			case 3:
				this.hintView
						.setText(context.getString(R.string.menu_bottom_group));
				break;
			case 4:
				this.hintView
						.setText(context.getString(R.string.menu_bottom_application));
				break;
			}
		}
	}

	public boolean isAtStart() {
		// Pulling a negative count back to zero means extra decrements cannot keep the menu out of
		// the start state.
		if (clickCount < 0)
			clickCount = 0;
		return (clickCount == 0);
	}
	/**
	 * 获取当前点击数
	 * @return
	 */
	public int getClickCount() {
		return this.clickCount;
	}
    /**
     * 禁用菜单按钮状态
     */
	public void disable() {
		this.bottomRow.setEnabled(false);
		// Every button slot must be filled by bindButtons first, or a null entry throws here.
		for (int i = 0; i < this.buttons.length; i++) {
			this.buttons[i].setEnabled(false);
		}
	}

	public void enable() {
		this.bottomRow.setEnabled(true);
		for (int i = 0; i < this.buttons.length; i++) {
			this.buttons[i].setEnabled(true);
		}
	}

	public void bindButtons() {
		// Image mode takes buttons already in the layout, with b5 in slot 0 and b1 to b4 in slots
		// 1 to 4, so it needs exactly five backgrounds: fewer overflow the array, more leave null
		// slots that fail in the loop.
		if (mode == 2) {
			this.buttons[1] = (Button) topRow.findViewById(R.id.b1);
			this.buttons[2] = (Button) topRow.findViewById(R.id.b2);
			this.buttons[3] = (Button) topRow.findViewById(R.id.b3);
			this.buttons[4] = (Button) topRow.findViewById(R.id.b4);
			this.buttons[0] = (Button) topRow.findViewById(R.id.b5);
		}
		for (int i = 0; i < positions.length; i++) {
			if (mode == 0) {
				this.buttons[i] = new Button(context);
				this.buttons[i].setText(labels[i]);
				this.buttons[i].setTextSize(18);
				this.buttons[i].setTextColor(Color.WHITE);
				this.buttons[i].setBackgroundColor(Color.TRANSPARENT);
				this.buttons[i].setEllipsize(TextUtils.TruncateAt.MARQUEE);
				this.buttons[i].setMarqueeRepeatLimit(-1);
				this.buttons[i].setSingleLine(true);
			} else if (mode == 1) {
				this.buttons[i] = new Button(context);
				this.buttons[i].setBackgroundResource(backgrounds[i][0]);
			} else {
				this.buttons[i].setBackgroundResource(backgrounds[i][0]);
			}
			// Only buttons created here are sized (height 66 at width 480, else 45) and added to
			// the top row; layout buttons keep their own size.
			if (mode != 2) {
				if (screenWidth == 480) {
					this.buttons[i].setWidth(itemWidth);
					this.buttons[i].setHeight(66);
				} else {
					this.buttons[i].setWidth(itemWidth);
					this.buttons[i].setHeight(45);
				}
				this.topRow.addView(buttons[i]);
			}
			// Each listener keeps its own index, which is how click and focus handling know which
			// tab was chosen.
			this.buttons[i].setOnClickListener(new TabClickListener(this, i));
			this.buttons[i]
					.setOnFocusChangeListener(new TabFocusListener(this, i));
		}
		// One touch listener on the marker handles dragging it along the bottom row.
		this.titleButton.setOnTouchListener(new TabTouchListener(this));
	}
}
