package net.renmefen.fiba;

import net.renmefen.fiba.util.UniversalImageLoader;
import android.app.Application;

/**
 * Initialises Universal Image Loader once, before any screen loads an image.
 */
public class FibaApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		UniversalImageLoader.init(this);
	}
}
