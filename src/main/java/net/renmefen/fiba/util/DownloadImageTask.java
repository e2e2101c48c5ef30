/*
 * The progress bar is toggled on the UI thread before and after, while the fetch and decode run on
 * a background thread. Only the first URL passed to execute is used.
 */
package net.renmefen.fiba.util;

import java.io.InputStream;
import java.net.URL;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * Downloads an image in the background and shows it in an image view, with an optional progress
 * bar shown while it loads.
 */
public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
	private final ImageView imageView;
	private final ProgressBar progressBar;

	public DownloadImageTask(ImageView imageView, ProgressBar progressBar) {
		this.imageView = imageView;
		this.progressBar = progressBar;
	}

	@Override
	protected void onPreExecute() {
		if (progressBar != null)
			progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		try {
			InputStream in = new URL(urls[0]).openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// Any failure, such as a bad URL, a network error or no URL at all, yields null, which
			// onPostExecute treats as nothing to show.
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		if (progressBar != null)
			progressBar.setVisibility(View.GONE);
		if (result != null)
			imageView.setImageBitmap(result);
	}
}
