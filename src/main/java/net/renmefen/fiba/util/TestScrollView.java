/*
 * ScrollView that never handles touches itself, while its constructors just pass their arguments
 * to the platform ScrollView.
 */
package net.renmefen.fiba.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Custom scrollview to disable default scrolling.
 */
public class TestScrollView extends ScrollView {

	public TestScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TestScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TestScrollView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		// Returning false skips ScrollView's own touch handling, so the user cannot drag it to
		// scroll.
		return false;
	}

}
