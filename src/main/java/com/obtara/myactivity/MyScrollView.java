/*
 * A ScrollView that calls its listener on every scroll change where the bottom of its first child
 * is in view, not only the first time.
 */
package com.obtara.myactivity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动到底部时通知监听者
 */
public class MyScrollView extends ScrollView {
	private OnGetBottomListener bottomListener;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBottomListener(OnGetBottomListener bottomListener) {
		this.bottomListener = bottomListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// For example, with a child 2000 px tall in an 800 px view, the listener fires for every
		// scroll position t of 1200 or more.
		if (bottomListener != null && getChildCount() > 0
				&& t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
			bottomListener.onBottom();
		}
	}

	public interface OnGetBottomListener {
		void onBottom();
	}
}
