/*
 * Shows a gallery of pictures and lets the user share the selected one. On first use it asks
 * PhotosLoader for the list, and the result comes back through processFinish. Later it reuses the
 * static listPictures. On a tablet it builds a strip of thumbnails in myGallery. Tapping a
 * thumbnail loads the large version into the preview, highlights that thumbnail and updates the
 * share intent; showPreviousImage and showNextImage move the same highlight. On other devices it
 * fills a GridView, and a tap opens PhotosDetailActivity with the tapped position.
 */
package net.renmefen.fiba.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

import java.io.File;
import java.util.ArrayList;

import net.renmefen.fiba.PhotosDetailActivity;
import net.renmefen.fiba.R;
import net.renmefen.fiba.activities.NewsCentreActivity;
import net.renmefen.fiba.adapters.PictureAdapter;
import net.renmefen.fiba.ksoap2.wsclient.AsyncResponse;
import net.renmefen.fiba.models.PictureModel;
import net.renmefen.fiba.util.DisplayChecker;
import net.renmefen.fiba.util.DownloadImageTask;
import net.renmefen.fiba.util.PhotosImageView;
import net.renmefen.fiba.util.PhotosLoader;
import net.renmefen.fiba.util.Utils;

public class PhotosFragment extends SherlockFragment implements AsyncResponse {

	GridView grid;
	/**
	 * Static, so a loaded list survives re-creation of the fragment and later views skip the
	 * network fetch.
	 */
	public static ArrayList<PictureModel> listPictures;
	private LinearLayout myGallery;
	View view;
	/**
	 * Index of the highlighted thumbnail in myGallery, or -1 when none is highlighted; the click
	 * listener and the previous/next methods read it and update it.
	 */
	private int mPrevious = -1;
	static String imageDescription;
	public static String urlOfLargeImage;
	TextView imageText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Registered before loadPictures, so the loader has a receiver for processFinish when the
		// first fetch completes.
		PhotosLoader.delegate = this;
		view = inflater.inflate(R.layout.photos_fragment, container, false);

		imageText = (TextView) view.findViewById(R.id.photo_text);

		// The tablet layout has the thumbnail strip, and the other layout has the grid; myGallery
		// stays null outside the tablet branch, and grid stays null inside it.
		if (DisplayChecker.isTablet(getActivity())) {
			myGallery = (LinearLayout) view.findViewById(R.id.mygallery);
			loadPictures();
		} else {
			try {
				grid = (GridView) view.findViewById(R.id.pictures_view);
				grid.setOnItemClickListener(onPicturesItemClick);
			} catch (Exception ex) {

			}
			loadPictures();
		}
		return view;
	}

	/**
	 * Wraps one thumbnail in a layout that becomes child number position of myGallery; the click
	 * listener later finds the cell by that index. Each picture must have at least two versions:
	 * index 0 is the small image loaded here, and index 1 is the large image.
	 */
	View insertPhoto(final PictureModel pic, final int position) {
		LinearLayout layout = new LinearLayout(getActivity()
				.getApplicationContext());
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		final PhotosImageView imageView = new PhotosImageView(getActivity()
				.getApplicationContext());
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		urlOfLargeImage = getString(R.string.ws_url_files)
				+ pic.getPictureVersion().get(1).getStrUrl();

		new DownloadImageTask(imageView, null).execute(getString(R.string.ws_url_files)
				+ pic.getPictureVersion().get(0).getStrUrl());

		layout.addView(imageView);

		imageView.setOnClickListener(new View.OnClickListener() {
			// Copies the static field when the listener is created, because each later insertPhoto
			// call overwrites urlOfLargeImage; without the copy every thumbnail would open the
			// last picture's large image.
			final String imgUrl = urlOfLargeImage;

			@Override
			public void onClick(View v) {
				imageDescription = pic.getDescription();
				imageText.setText(pic.getDescription());

				new DownloadImageTask((ImageView) view
						.findViewById(R.id.photo_preview),
						(ProgressBar) view.findViewById(R.id.progressBarImage))
						.execute(imgUrl);
				setPhotoToShare(imgUrl);
				// Removes the highlight from the old cell before adding it to the new one. For
				// example, with mPrevious 2 and a tap on 4, cell 2 loses its padding and colour,
				// and cell 4 gains them.
				if (mPrevious > -1) {
					myGallery.getChildAt(mPrevious).setPadding(0, 0, 0, 0);
					myGallery.getChildAt(mPrevious)
							.setBackgroundColor(Color.TRANSPARENT);
				}

				myGallery.getChildAt(position).setPadding(2, 2, 2, 2);
				myGallery.getChildAt(position).setBackgroundColor(
						Color.parseColor("#9cb438"));
				mPrevious = position;
			}
		});
		return layout;
	}

	/**
	 * Saves the image in the background and, only when the activity has a share provider, points
	 * it at the new share intent.
	 */
	public static void setPhotoToShare(String imgUrl) {
		Utils.saveImageInThread(imgUrl);
		if (NewsCentreActivity.mShareActionProvider != null) {
			setSharePhotoIntentTablet();
		}
	}

	public static void setSharePhotoIntentTablet() {
		if (Utils.isSDMounted()) {
			Intent intent = sharePhotoIntentTab();

			if (intent != null) {
				NewsCentreActivity.mShareActionProvider.setShareIntent(intent);
			}
		}
	}

	/**
	 * The intent attaches a fixed file on external storage, where Utils.saveImageInThread is
	 * expected to write the image, and the static imageDescription as its text. It returns null
	 * only if an exception occurs before the intent is built.
	 */
	public static Intent sharePhotoIntentTab() {
		Intent intent = null;
		try {
			Uri uri = null;
			String uriString = "";
			uriString = Environment.getExternalStorageDirectory() + "/fibaPhoto.jpg";
			File sdDir = new File(uriString);
			uri = Uri.fromFile(sdDir);

			intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("image/*");
			String shareBody = imageDescription;

			intent.putExtra(Intent.EXTRA_TEXT, shareBody);
			intent.putExtra(Intent.EXTRA_SUBJECT, "FIBA NEWS PHOTO");
			intent.putExtra(Intent.EXTRA_STREAM, uri);

		} catch (Exception ex) {
		}
		return intent;
	}

	public void showPreviousImage() {
		// Does nothing at index 0 or with no selection (-1), so the preview never moves before the
		// first picture.
		if (mPrevious > 0) {
			view.findViewById(R.id.progressBarImage).setVisibility(View.VISIBLE);
			int position = mPrevious - 1;
			PictureModel pic = listPictures.get(position);
			imageDescription = pic.getDescription();
			imageText.setText(pic.getDescription());
			String urlOfLargeImage = getString(R.string.ws_url_files)
					+ pic.getPictureVersion().get(1).getStrUrl();
			new DownloadImageTask((ImageView) view
					.findViewById(R.id.photo_preview),
					(ProgressBar) view.findViewById(R.id.progressBarImage))
					.execute(urlOfLargeImage);
			setPhotoToShare(urlOfLargeImage);

			// myGallery is null outside the tablet layout, so highlighting is skipped there, as in
			// showNextImage.
			if (mPrevious > -1 && myGallery != null) {
				myGallery.getChildAt(mPrevious).setPadding(0, 0, 0, 0);
				myGallery.getChildAt(mPrevious).setBackgroundColor(
						Color.TRANSPARENT);
			}
			if (myGallery != null) {
			myGallery.getChildAt(position).setPadding(2, 2, 2, 2);
			myGallery.getChildAt(position).setBackgroundColor(
					Color.parseColor("#9cb438"));
			}
			mPrevious = position;
		}
	}

	public void showNextImage() {
		// A missing selection counts as index 0, so the first call shows picture 1, not picture 0.
		// With 5 pictures and mPrevious 4, the guard fails, and nothing changes.
		if (mPrevious == -1) {
			mPrevious = 0;
		}
		if (mPrevious < listPictures.size() - 1) {
			view.findViewById(R.id.progressBarImage).setVisibility(View.VISIBLE);
			int position = mPrevious + 1;
			PictureModel pic = listPictures.get(position);
			imageDescription = pic.getDescription();
			imageText.setText(pic.getDescription());
			String urlOfLargeImage = getString(R.string.ws_url_files)
					+ pic.getPictureVersion().get(1).getStrUrl();
			new DownloadImageTask((ImageView) view
					.findViewById(R.id.photo_preview),
					(ProgressBar) view.findViewById(R.id.progressBarImage))
					.execute(urlOfLargeImage);
			setPhotoToShare(urlOfLargeImage);

			if (mPrevious > -1 && myGallery != null) {
				myGallery.getChildAt(mPrevious).setPadding(0, 0, 0, 0);
				myGallery.getChildAt(mPrevious).setBackgroundColor(
						Color.TRANSPARENT);
			}
			if (myGallery != null) {
			myGallery.getChildAt(position).setPadding(2, 2, 2, 2);
			myGallery.getChildAt(position).setBackgroundColor(
					Color.parseColor("#9cb438"));
			}
			mPrevious = position;
		}
	}

	/**
	 * Reads listPictures.get(0), so it needs a non-empty list. It sets the preview, the
	 * description and the share file to the first picture.
	 */
	private void setImageAtFirstRun() {
		new DownloadImageTask((ImageView) view
				.findViewById(R.id.photo_preview),
				(ProgressBar) view
				.findViewById(R.id.progressBarImage))
				.execute(getString(R.string.ws_url_files)
						+ listPictures.get(0).getPictureVersion().get(1)
								.getStrUrl());
		imageDescription = listPictures.get(0).getDescription();
		urlOfLargeImage = getString(R.string.ws_url_files)
				+ listPictures.get(0).getPictureVersion().get(1)
						.getStrUrl();
		setPhotoToShare(urlOfLargeImage);
	}

	private void loadPictures() {
		// A null list means nothing is cached yet, so the fetch is asynchronous and the views are
		// filled later in processFinish; otherwise they are filled at once from the cache.
		if (listPictures == null) {
			new PhotosLoader(getActivity()).getPictures();
		} else {
			if (getActivity() != null) {
				if (DisplayChecker.isTablet(getActivity())) {
					setImageAtFirstRun();
					int position = 0;
					for (PictureModel picture : listPictures) {
						myGallery.addView(insertPhoto(picture, position));
						position = position + 1;
					}
					// Marks the first thumbnail to match setImageAtFirstRun, and sets mPrevious so
					// that previous/next continue from index 0.
					myGallery.getChildAt(0).setPadding(2, 2, 2, 2);
					myGallery.getChildAt(0).setBackgroundColor(
							Color.parseColor("#9cb438"));
					mPrevious = 0;
				} else {
					try {
						grid.setAdapter(new PictureAdapter(getActivity(),
								R.layout.square_image, listPictures));
					} catch (Exception e) {

					}
				}
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void processFinish(Object output) {
		try {
			// Caches the list in the static field before building views, so fragments created
			// later take the cached branch of loadPictures. Any exception, including a failed
			// cast, is swallowed, and the views stay empty.
			listPictures = (ArrayList<PictureModel>) output;

			if (getActivity() != null) {
				// This path does not highlight a thumbnail or reset mPrevious; only loadPictures
				// does that.
				if (DisplayChecker.isTablet(getActivity())) {
					setImageAtFirstRun();
					int position = 0;
					for (PictureModel picture : listPictures) {
						myGallery.addView(insertPhoto(picture, position));
						position = position + 1;
					}
				} else {
					if (getActivity() != null) {
						grid.setAdapter(new PictureAdapter(getActivity(),
								R.layout.square_image, listPictures));
					}
				}
			}
		}

		catch (Exception ex) {

		}
	}

	private AdapterView.OnItemClickListener onPicturesItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			Intent intent = new Intent(getActivity(),
					PhotosDetailActivity.class);
			// Passes the grid position, which PhotosDetailActivity receives as "photo_id".
			intent.putExtra("photo_id", position);
			startActivity(intent);
		}
	};
}
