package net.renmefen.fiba.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text of an article on a tablet, flowing below the article's picture.
 */
public class FlowTextView extends TextView {

	/**
	 * This is the constructor layout inflation calls, so the view can be declared in XML.
	 */
	public FlowTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
