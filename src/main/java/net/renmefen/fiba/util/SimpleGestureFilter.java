package net.renmefen.fiba.util;

import android.app.Activity;
import android.view.MotionEvent;

/**
 * Turns the activity's touches into swipes and double taps for its {@link SimpleGestureListener}:
 * swipe directions 1 up, 2 down, 3 left, 4 right.
 */
public class SimpleGestureFilter {

	public final static int SWIPE_UP = 1;
	public final static int SWIPE_DOWN = 2;
	public final static int SWIPE_LEFT = 3;
	public final static int SWIPE_RIGHT = 4;

	/** Shortest swipe, in dp. */
	private static final float SWIPE_MIN_DISTANCE = 100;
	/** Longest time a swipe or a tap may take, in ms. */
	private static final long SWIPE_MAX_TIME = 600;
	/**
	 * Longest gap between the ends of two taps for them to count as a double tap, in ms.
	 */
	private static final long DOUBLE_TAP_TIME = 300;

	private final SimpleGestureListener listener;
	private final float minDistance;
	private float downX;
	private float downY;
	private long downTime;
	private long lastTapTime = 0;

	public SimpleGestureFilter(Activity context, SimpleGestureListener sgl) {
		listener = sgl;
		// Converted to pixels once, e.g. density 2.0 gives 200 px.
		minDistance = SWIPE_MIN_DISTANCE * context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Feed every touch of the activity here (from dispatchTouchEvent); returns true when it ended
	 * a gesture.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			downTime = event.getEventTime();
			return false;
		case MotionEvent.ACTION_UP:
			float dx = event.getX() - downX;
			float dy = event.getY() - downY;
			// A slow touch is neither a swipe nor a tap. lastTapTime is left as it was.
			if (event.getEventTime() - downTime > SWIPE_MAX_TIME) {
				return false;
			}
			// Horizontal wins only when dx is strictly larger. With dx = dy = 150 the touch falls
			// through to the vertical check.
			if (Math.abs(dx) >= minDistance && Math.abs(dx) > Math.abs(dy)) {
				listener.onSwipe(dx < 0 ? SWIPE_LEFT : SWIPE_RIGHT);
				return true;
			}
			// Reached only when dx is short or no larger than dy, so no extra dy > dx test is
			// needed.
			if (Math.abs(dy) >= minDistance) {
				listener.onSwipe(dy < 0 ? SWIPE_UP : SWIPE_DOWN);
				return true;
			}
			if (event.getEventTime() - lastTapTime < DOUBLE_TAP_TIME) {
				// Reset so a third quick tap starts a new pair instead of firing again.
				lastTapTime = 0;
				listener.onDoubleTap();
				return true;
			}
			// Any quick touch that moved less than minDistance both ways counts as a tap.
			lastTapTime = event.getEventTime();
			return false;
		default:
			return false;
		}
	}
}
