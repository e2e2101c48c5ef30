package net.renmefen.fiba.util;

import android.content.Context;
import android.widget.ImageView;

/**
 * A full-screen photo of the photo pager.
 */
public class CustomImageView extends ImageView {

	/**
	 * Only the code constructor exists, so this view cannot be inflated from an XML layout.
	 */
	public CustomImageView(Context context) {
		super(context);
	}
}
