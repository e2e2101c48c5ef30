package net.renmefen.fiba.util;

import android.text.SpannableString;
import android.view.Display;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class NewsFlowTextHelper {

	/**
	 * Flow the message text around the news image
	 * @param msg	message text
	 * @param newsImageView ImageView with loaded newsImage
	 * @param msgView		TextView of news article
	 * @param d				Display object
	 * @param imageWidth		extra width added to the measured image width
	 * @param smallImage	layout flag, both cases apply the same margin
	 */
	public static void tryFlowText(String msg, ImageView newsImageView,
			TextView msgView, Display d, int imageWidth, boolean smallImage) {

		newsImageView.measure(d.getWidth(), d.getHeight());
		int height = newsImageView.getMeasuredHeight();
		int width = newsImageView.getMeasuredWidth() + imageWidth;
		
		msgView.measure(width, height);
		int padding = msgView.getTotalPaddingTop();
		
		float textLineHeight = msgView.getPaint().getTextSize();
		// Text size stands in for line height, so the line count is approximate; an image 200 high
		// with 20 padding and size 18 gives 10 lines.
		int lineCount = Math.round((height - padding) / textLineHeight);
		
		SpannableString ss = new SpannableString(msg);

		int targetSize = ss.length();
		
		if (targetSize > msg.length()) {
			targetSize = msg.length();
		}
		
		if (smallImage) {
			// Both branches apply the same span to the whole message.
			ss.setSpan(new NewsMarginSpan(lineCount, width), 0, targetSize, 0);
		} else {
			ss.setSpan(new NewsMarginSpan(lineCount, width), 0, targetSize, 0);
		}
		
		msgView.setText(ss);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) msgView
				.getLayoutParams();

		int alignmentRules[] = layoutParams.getRules();
		// Clears the right-of rule on the text view's own params so the text can flow under the
		// image; the layout is not requested again here.
		alignmentRules[RelativeLayout.RIGHT_OF] = 0;
	}
}
