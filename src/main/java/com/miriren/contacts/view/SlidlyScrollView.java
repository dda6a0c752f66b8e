/*
 * Wraps ScrollView so that a GestureDetector, injected through setGestureDetector, sees every
 * touch event before normal scrolling handles it. The detector must be set before the first touch
 * arrives, because both overrides call it without a null check.
 */
package com.miriren.contacts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 这是我自己实现的一个继承于ScrollView的类，他主要对dispatchTouchEvent()和onTouchEvent()两个方法进行了重写。
 * 其中dispatchTouchEvent()和onTouchEvent()都会调用到GestureDetector的onTouchEvent()方法（很关键），而且他们的传入参数都是当前的MotionEvent
 * 
 */
public class SlidlyScrollView extends ScrollView {

	/**
	 * 手势监听类
	 */
	private GestureDetector gestureDetector;

	public SlidlyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SlidlyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 注入手势监听类
	 * 
	 * @param gestureDetector
	 */
	public final void setGestureDetector(GestureDetector gestureDetector) {
		this.gestureDetector = gestureDetector;
	}

	@Override
	/**
     * 让手势监听器先执行，事件总是被视为已消耗
     * 因为可能存在这种情况，当手势开始，onFling()要执行，而它被滚动事件给消耗掉了，那自然得不到执行了
     */
	public boolean dispatchTouchEvent(MotionEvent ev) {
		gestureDetector.onTouchEvent(ev);
		super.dispatchTouchEvent(ev);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		super.onTouchEvent(ev);
		// The result reported upward is the detector's, not ScrollView's, so whether the event
		// counts as consumed here follows gesture recognition.
		return gestureDetector.onTouchEvent(ev);
	}

}
