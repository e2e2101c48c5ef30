/*
 * Loads an image URL into an ImageView through an AQuery bound to a view and shows the progress
 * bar meanwhile. The public cache flags are read on each load.
 */
package net.renmefen.fiba.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.androidquery.AQuery;

public class AQueryImageLoader {

	private AQuery aquery;

	public boolean memCache = false;
	public boolean fileCache = true;

	public AQueryImageLoader(View view) {
		aquery = new AQuery(view);
	}

	public void load(ImageView image, ProgressBar progress, String imgURL) {
    aquery.id(image).progress(progress).image(imgURL, memCache, fileCache);
	}

}
