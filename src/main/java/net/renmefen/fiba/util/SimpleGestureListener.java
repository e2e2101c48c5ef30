package net.renmefen.fiba.util;

/**
 * Callbacks for swipe and double tap gestures
 */
public interface SimpleGestureListener 
{
	/**
	 * The direction values are set by whoever sends the gesture.
	 */
	void onSwipe(int direction);
	void onDoubleTap();	
}
