/*
 * Draws a two-bar chart comparing one value per team on a gradient background. Team names go in a
 * header band, the values sit above a footer band and the title is at the bottom. The full
 * constructor builds the gradients and paints up front, so onDraw only works out geometry from the
 * stored values. Bars scale against 100 when percent is set, otherwise against a rounded-up
 * maximum.
 */
package net.renmefen.fiba.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.View;

public class GraphView extends View {
	private float[] values;
	private String[] teams;
	private String title;
	private int width;
	private int height;
	private Paint paint;
	private Paint text;
	private Boolean percent;
	RadialGradient shader;
	LinearGradient header, footer, background;
	
	/**
	 * Rounds the larger value up to the next multiple of ten above it: 47 gives 50, and 50 gives
	 * 60.
	 */
	private int getMax(float val1, float val2) {
		float max = (val1 > val2) ? val1 : val2;
		return ((int)(max/10.0f + 1.0f) * 10);
	}

	public GraphView(Context context, int width, int height, float[] values,
			String title, String[] teams, Boolean percent) {
		super(context);
		
		background = new LinearGradient(0,height*0.3f, 0, height, Color.parseColor("#000000"), Color.parseColor("#7d7d7d"), Shader.TileMode.CLAMP);
		
		header = new LinearGradient(0,0, 0, 30, Color.parseColor("#a3b427"), Color.parseColor("#56761d"), Shader.TileMode.CLAMP);
		 
		footer = new LinearGradient(0, height*0.85f, 0, height, Color.parseColor("#4a4a4a"), Color.parseColor("#2a2a2a"), Shader.TileMode.CLAMP);
		
		shader = new RadialGradient(width/2, 80, 200, Color.parseColor("#55c4f1"), Color.parseColor("#0773bb"), Shader.TileMode.CLAMP);
		
		this.values = values;
		this.title = title;
		this.teams = teams;
		this.width = width;
		this.height = height;
		this.percent = percent;
		paint = new Paint();
		text = new Paint();
	}

	public GraphView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int border = 36;
		float left;
		float right;
		float min = 0;
		float max;
		float graphheight;
		float colwidth;
		float diff;
		float val;
		float rat;
		float h;
		
		if (!percent) {
			max = getMax(values[0], values[1]);
		} else {
			max = 100;
		}
		
		diff = max - min;
		// Bars may span the view height less a 36-pixel border at top and bottom; at height 300
		// that is 228.
		graphheight = height - (2 * border);

		paint.setShader(this.background);
		canvas.drawRect(0, 0, width, height, paint);
		paint.reset();
		
		
		paint.setShader(this.header);
		canvas.drawRect(0, 0, width, height * 0.12f, paint);
		paint.reset();
		
		
		paint.setShader(this.footer);
		canvas.drawRect(0, height*0.82f, width, height, paint);
		paint.reset();
		
		// horizontal centers of the two bars
		left = width/4;		
		right = width/2 + left;
		paint.setShader(this.shader);

		// Skips the bars when the scale top is zero, as getMax gives for a small negative maximum
		// such as -5, which would otherwise divide by zero.
		if (max != min) {
			// iterate over the values and draw the bars
			colwidth = (width-2*border)/4.0f;
			for (int i = 0; i < values.length; i++) {
				val = values[i] - min;
				rat = val / diff;
				h = graphheight * rat;

				// Each bar rises from the footer edge at 82% of the height to height minus border
				// minus h; at height 300, scale 50 and value 25, h is 114 and the top is 150.
				// Index 0 goes left, any later index right.
				if(i == 0)
					canvas.drawRect(left - colwidth / 2, (border - h)
							+ graphheight, left + colwidth / 2, height*0.82f, paint);
				else
					canvas.drawRect(right - colwidth / 2, (border - h)
							+ graphheight, right + colwidth / 2, height*0.82f, paint);
			}
		}
		
		
		text.setTextAlign(Paint.Align.CENTER);
		text.setTextSize(18);
		text.setColor(Color.WHITE);
		text.setAntiAlias(true);
		text.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		
		canvas.drawText(teams[0], left, 20, text);
		canvas.drawText(teams[1], right, 20, text);
		
		String valuePercentage;
		if (percent) {
			valuePercentage = " %";
		} else {
			valuePercentage = "";
		}
		// Values are truncated to whole numbers for the labels, so 47.9 shows as 47.
		canvas.drawText((int) values[0] + valuePercentage, left, height - 45, text);
		canvas.drawText((int) values[1] + valuePercentage, right, height - 45, text);
		
		text.setTextSize(18);
		text.setColor(Color.WHITE);
		text.setAntiAlias(true);
		text.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		canvas.drawText(title, width / 2, height * 0.92f, text);
		
	}
}
