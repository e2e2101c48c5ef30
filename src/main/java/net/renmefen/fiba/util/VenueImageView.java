/*
 * ImageView that, once it has a drawable, takes the full width its parent offers and sets its
 * height so the drawable keeps its aspect ratio.
 */
package net.renmefen.fiba.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Custom layout to display venue image in proper
 * orientation, size and aspect ratio.
 */
public class VenueImageView extends ImageView {

    public VenueImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressWarnings("unused")
	public VenueImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VenueImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        // Without a drawable there is no ratio to keep, so the platform's normal measurement is
        // used.
        if(d==null)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        else{
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Height scales with width: width 1080 and a 400x300 drawable give 1080*300/400 = 810,
            // with integer division dropping any fraction.
            int height = width * d.getIntrinsicHeight() / d.getIntrinsicWidth();
            setMeasuredDimension(width, height);

        }
    }
}
