/*
 * Decodes a full-screen background image from a raw drawable, crops it to the device size, and
 * sets it on a view group. Each set method picks a landscape or portrait resource by the tablet
 * flag and reads the screen size. It then passes the app's memory class as the heap hint to
 * createScaledBitmapFromStream. That method reads the image bounds first, picks a downsampling
 * factor, decodes again, and cuts out a region centered horizontally and aligned to the bottom.
 */
package net.renmefen.fiba.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import net.renmefen.fiba.R;

public class BackgroundHelper {

	/**
	 * API levels above 12 use Display.getSize, and older ones fall back to getWidth; the branch is
	 * why lint is suppressed.
	 */
	@SuppressLint("NewApi")
	public static int getDeviceWidth(Context context) {
		int mWidth;
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		if (Build.VERSION.SDK_INT > 12) {
			Point size = new Point();
			display.getSize(size);
			mWidth = size.x;
		} else {
			mWidth = display.getWidth(); 
		}
		return mWidth;
	}

	@SuppressLint("NewApi")
	public static int getDeviceHeight(Context context) {
		int mHeight;
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		if (Build.VERSION.SDK_INT > 12) {
			Point size = new Point();
			display.getSize(size);
			mHeight = size.y;
		} else {
			mHeight = display.getHeight(); 
		}
		return mHeight;
	}

	public static Bitmap createScaledBitmapFromStream(InputStream stream,
			int minimumDesiredBitmapWith, int minimumDesiredBitmapHeight,
			int heap) {
    System.gc();
		Bitmap scaledBitmap = null;
		// The value is scaled by 1024 for both the buffer and the mark limit: a memory class of 64
		// gives a 32768-byte buffer.
		int BUFFER_SIZE = heap / 2;

		final BufferedInputStream is = new BufferedInputStream(stream,
				(BUFFER_SIZE) * 1024);
		try {
			int originalWidth = 0;
			int originalHeight = 0;
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;

			if ((minimumDesiredBitmapWith > 0)
					&& (minimumDesiredBitmapHeight > 0)) {
				BitmapFactory.Options justBounds = new BitmapFactory.Options();
				justBounds.inJustDecodeBounds = true;

				// The bounds-only pass consumes bytes from the stream, so mark and reset rewind it
				// for the real decode. If that pass reads past the mark limit, reset throws and
				// the IOException is rethrown unchecked.
				is.mark(BUFFER_SIZE * 1024);
				BitmapFactory.decodeStream(is, null, justBounds);
				is.reset();

				originalWidth = justBounds.outWidth;
				originalHeight = justBounds.outHeight;

				// The factor is the smaller of the two size ratios, and at least 1. For a
				// 2048x1536 image and a 720x1280 target: 2048/720 = 2 and 1536/1280 = 1, so the
				// factor is 1.
				options.inSampleSize = Math.max(1, Math.min(originalWidth
						/ minimumDesiredBitmapWith, originalHeight
						/ minimumDesiredBitmapHeight));
			}
			originalWidth = (originalWidth / options.inSampleSize);
			originalHeight = (originalHeight / options.inSampleSize);

			// The crop is centered horizontally and anchored to the bottom. Continuing the
			// example: x = (2048 - 720) / 2 = 664 and y = 1536 - 1280 = 256, which gives a
			// 720x1280 region.
			int x = ((originalWidth - minimumDesiredBitmapWith) / 2);
			int y = (originalHeight - minimumDesiredBitmapHeight);
			int width = minimumDesiredBitmapWith;
			int height = minimumDesiredBitmapHeight;

			// When the target is larger than the decoded size on an axis, the crop starts at 0 and
			// takes the whole decoded extent on that axis.
			if (minimumDesiredBitmapWith > originalWidth) {
				x = 0;
				width = originalWidth;
			}
			if (minimumDesiredBitmapHeight > originalHeight) {
				y = 0;
				height = originalHeight;
			}


			// Decodes the whole image in RGB_565 with the sampling factor, then copies out the
			// computed region.
			Bitmap originalBitmap = BitmapFactory.decodeStream(is, null,
					options);
			scaledBitmap = Bitmap.createBitmap(originalBitmap, x, y, width,
					height);
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				// ignore
			}
		}

		return scaledBitmap;
	}

	public static void setGreenBackground(ViewGroup view, Context context) {

		ActivityManager am = ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE));
		int appMemClass = am.getMemoryClass();
		InputStream inputStream = null;
		Boolean isTablet = DisplayChecker.isTablet((Activity) context);
		if (isTablet) {
			inputStream = context.getResources().openRawResource(
					R.drawable.green_bg_land);
		} else {
			inputStream = context.getResources().openRawResource(
					R.drawable.green_bg_port);
		}

		int devWidth = BackgroundHelper.getDeviceWidth(context);
		int devHeight = BackgroundHelper.getDeviceHeight(context);

		Drawable d = new BitmapDrawable(context.getResources(),
				BackgroundHelper.createScaledBitmapFromStream(inputStream,
						devWidth, devHeight, appMemClass));

		view.setBackgroundDrawable(d);
	}

	public static void setBackground(ViewGroup view, Context context) {
		ActivityManager am = ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE));
		int appMemClass = am.getMemoryClass();
		InputStream inputStream = null;
		Boolean isTablet = DisplayChecker.isTablet((Activity) context);
		if (isTablet) {
			inputStream = context.getResources().openRawResource(
					R.drawable.bg_land);
		} else {
			inputStream = context.getResources().openRawResource(
					R.drawable.bg_port);
		}

		int devWidth = BackgroundHelper.getDeviceWidth(context);
		int devHeight = BackgroundHelper.getDeviceHeight(context);

		Drawable d = new BitmapDrawable(context.getResources(),
				BackgroundHelper.createScaledBitmapFromStream(inputStream,
						devWidth, devHeight, appMemClass));

		view.setBackgroundDrawable(d);
	}

	public static void setDetailBackground(ViewGroup view, Context context) {
		ActivityManager am = ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE));
		int appMemClass = am.getMemoryClass();
		InputStream inputStream = null;
		Boolean isTablet = DisplayChecker.isTablet((Activity) context);
		if (isTablet) {
			inputStream = context.getResources().openRawResource(
					R.drawable.bg_land);
		} else {
			inputStream = context.getResources().openRawResource(
					R.drawable.bg_port);
		}

		// The detail background targets three quarters of the width. The division happens first
		// and truncates, so a width of 1080 gives 270 * 3 = 810.
		int devWidth = BackgroundHelper.getDeviceWidth(context) / 4 * 3;
		int devHeight = BackgroundHelper.getDeviceHeight(context);

		Drawable d = new BitmapDrawable(context.getResources(),
				BackgroundHelper.createScaledBitmapFromStream(inputStream,
						devWidth, devHeight, appMemClass));

		view.setBackgroundDrawable(d);
	}
}
