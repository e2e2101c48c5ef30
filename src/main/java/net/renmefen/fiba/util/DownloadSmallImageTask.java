package net.renmefen.fiba.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;

/**
 * Task that downloads a thumbnail image, scales it and shows it in an ImageView
 * @param bmImage 		is ImageView
 * @param progress		is ProgressBar, may be null
 */
public class DownloadSmallImageTask extends AsyncTask<String, Void, Bitmap> {
	ImageView imageView;
	ProgressBar progressBar;

	public DownloadSmallImageTask(ImageView bmImage, ProgressBar progress) {
		this.imageView = bmImage;
		
		// Check if we have progressBar or we don't
		if (progress != null) {
			progressBar = progress;
		}
	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		String urldisplay = urls[0];
		Bitmap useThisBitmap = null;

		try {
			InputStream in = new URL(urldisplay).openStream();
			
 			Bitmap preScaleBitmap = BitmapFactory.decodeStream(in);
 			in.close();
 			
 			// The decoded image is always scaled to 120 by 90 pixels whatever its aspect ratio. An
 			// image of that size comes back as the same bitmap, which must then not be recycled.
 			useThisBitmap = Bitmap.createScaledBitmap(preScaleBitmap, 120, 90, true);
 			
 			if (useThisBitmap != preScaleBitmap)
 				disposeBitmap(preScaleBitmap);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return useThisBitmap;
	}
	
	public void disposeBitmap(Bitmap bitmap) {
	    bitmap.recycle();
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		// A null result hides both views with GONE; a success hides the progress bar with
		// INVISIBLE so it keeps its space.
		if (result == null) {

			this.imageView.setVisibility(View.GONE);
			
			if (progressBar != null) {
				this.progressBar.setVisibility(View.GONE);
			}
		} else {
			
			if (result != null && this.imageView != null) {

				this.imageView.setImageBitmap(result);
				
				if (progressBar != null) {
					this.progressBar.setVisibility(View.INVISIBLE);
				}
			}
		}

	}
	
	public void putBitmapInDiskCache(URI imageUri, Bitmap avatar, Context c) {
		File cacheDir = new File(c.getCacheDir(),
				"thumbnails");
		cacheDir.mkdirs();
		
		// The file name is the hash code of the URI, so two URIs with the same hash share one
		// cache file and overwrite each other.
		File cacheFile = new File(cacheDir, "" + imageUri.hashCode());
		try {
			cacheFile.createNewFile();
			FileOutputStream fos = new FileOutputStream(cacheFile);

			try {
				// PNG is lossless, so the quality value of 100 has no effect on the output.
				avatar.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
			} finally {
				fos.close();
			}
		} catch (Exception e) {
			// a partly written file is not left in the cache
			cacheFile.delete();
		}
	}

}
