package net.renmefen.fiba.util;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows images from URLs in image views; the loading and caching are Universal Image Loader's.
 */
public class ImageLoader {

	/**
	 * Initialises the shared library loader only if needed. Every instance then uses the same
	 * global loader and cache.
	 */
	public ImageLoader(Context context) {
		UniversalImageLoader.init(context);
	}

	public void DisplayImage(String url, ImageView imageView) {
		// Shows the image with the library's default options and no progress bar.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView);
	}
}
