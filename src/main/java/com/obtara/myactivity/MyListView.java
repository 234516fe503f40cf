/*
 * A ListView meant to sit inside a scroll container. It measures itself to the full height of its
 * content, and while bottomFlag is set it asks its parent not to intercept touches, so it scrolls
 * on its own.
 */
package com.obtara.myactivity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 放在滚动条里的列表  全部展开  到底后才自己滚动
 */
public class MyListView extends ListView {
	private boolean bottomFlag;

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBottomFlag(boolean bottomFlag) {
		this.bottomFlag = bottomFlag;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, since its top two
		// bits carry the mode. With AT_MOST, every row is measured and the list takes its full
		// height.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// true gives gestures to the list; false lets the parent intercept them again.
		getParent().requestDisallowInterceptTouchEvent(bottomFlag);
		return super.onInterceptTouchEvent(ev);
	}
}
