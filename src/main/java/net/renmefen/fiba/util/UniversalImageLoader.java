package net.renmefen.fiba.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows an image from a URL through Universal Image Loader, with a progress bar that is shown
 * while it loads.
 */
public class UniversalImageLoader {

	/**
	 * Initialises Universal Image Loader once for the whole application; later calls do nothing.
	 */
	public static void init(Context context) {
		// Checked first so that many ImageLoader instances and load calls initialise the library
		// only once.
		if (!ImageLoader.getInstance().isInited()) {
			// Uses the application context, so the process-wide configuration does not hold on to
			// the calling activity.
			ImageLoader.getInstance().init(
					ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
	}

	/**
	 * @param progress
	 *            may be null
	 */
	public void load(String url, ImageView view, final ProgressBar progress,
			DisplayImageOptions options) {
		// Initialises here too, so load works even when nothing initialised the library before.
		init(view.getContext());
		ImageLoader.getInstance().displayImage(url, view, options,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						if (progress != null)
							progress.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						// Hidden on failure as well, so a failed load does not leave the bar
						// spinning.
						if (progress != null)
							progress.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						if (progress != null)
							progress.setVisibility(View.GONE);
					}
				});
	}
}
