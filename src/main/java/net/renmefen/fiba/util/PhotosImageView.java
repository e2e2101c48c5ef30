package net.renmefen.fiba.util;

import android.content.Context;
import android.widget.ImageView;

/**
 * A thumbnail in the photo strip.
 */
public class PhotosImageView extends ImageView {

	/**
	 * Only the code constructor exists, so this view cannot be inflated from an XML layout.
	 */
	public PhotosImageView(Context context) {
		super(context);
	}
}
