package net.renmefen.fiba.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

/**
 * Indents the first lines of a text by the width of the picture beside them, so the text flows
 * around the picture.
 */
public class NewsMarginSpan implements LeadingMarginSpan.LeadingMarginSpan2 {
	private final int lines;
	private final int margin;

	/**
	 * lines is how many lines get the indent; margin is the indent width in pixels.
	 */
	public NewsMarginSpan(int lines, int margin) {
		this.lines = lines;
		this.margin = margin;
	}

	@Override
	public int getLeadingMargin(boolean first) {
		return first ? margin : 0;
	}

	@Override
	public int getLeadingMarginLineCount() {
		return lines;
	}

	/**
	 * Draws nothing; the span only reserves space.
	 */
	@Override
	public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline,
			int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
	}
}
