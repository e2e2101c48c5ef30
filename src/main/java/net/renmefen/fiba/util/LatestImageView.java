/*
 * Sizes the view to the full measured width and a height that keeps the drawable's aspect ratio,
 * shrinking tall portrait images. With no drawable the superclass measurement stands.
 */
package net.renmefen.fiba.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LatestImageView extends ImageView{

	public LatestImageView(Context context) {
		super(context);

	}

	public LatestImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public LatestImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		Drawable d = getDrawable();
		
			if(d!=null){
				
				// Height follows the drawable's proportions: a 400 by 300 drawable at width 600
				// gives height 450.
				int width = MeasureSpec.getSize(widthMeasureSpec);
			    //noinspection SuspiciousNameCombination
			    int height = width * getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth();
			    
			    if(getDrawable().getIntrinsicHeight()>getDrawable().getIntrinsicWidth())
			    {
			    	// Portrait images wider than half the available height are shrunk by a third.
			    	if(width>(MeasureSpec.getSize(heightMeasureSpec)/2)){
			    		// For width 600 and available height 1000, 600 exceeds 500, so width
			    		// becomes 400 and height shrinks by the same factor.
			    		width =(int) (width/1.5);
			    		height=(int) (height/1.5);
			    	}
			    	
			    	setMeasuredDimension(width, height);
			    		    				
			    }else{
			    setMeasuredDimension(width, height);
			}
		
	}
	}
}
