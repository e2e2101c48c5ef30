package net.renmefen.fiba.util;

import android.content.Context;
import android.widget.GridView;

/**
 * A GridView that, once expanded, measures the full height of all its rows, so it can sit in a
 * scrolling layout without scrolling itself.
 */
public class ExpandableHeightGridView extends GridView {

	/**
	 * While false, the grid measures exactly like a plain GridView.
	 */
	private boolean expanded = false;

	/**
	 * Only the code constructor exists, so this grid cannot be inflated from an XML layout.
	 */
	public ExpandableHeightGridView(Context context) {
		super(context);
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (expanded) {
			// The largest AT_MOST height lets the grid lay out every row.
			int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
			// Fixes the layout height to all rows, so a surrounding scroll view scrolls the whole
			// grid. getLayoutParams() is null until the grid has a parent, so it must be attached
			// before it is measured expanded.
			getLayoutParams().height = getMeasuredHeight();
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
