/*
 * Shows a city's photos in one of two ways chosen by screen size. On tablets it builds a strip of
 * thumbnails in myGallery, a large preview with a caption, and previous/next controls that move a
 * highlight tracked by mPrevious. On other screens a grid opens VisitPhotosDetailActivity for the
 * tapped position. onCreate reads the photos into the static listPictures, which every view and
 * control indexes into, and each image URL is imgUrl followed by the photo's file name.
 */
package net.renmefen.fiba.visit.detail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

import net.renmefen.fiba.R;
import net.renmefen.fiba.adapters.PictureVisitAdapter;
import net.renmefen.fiba.util.DisplayChecker;
import net.renmefen.fiba.util.DownloadSmallImageTask;
import net.renmefen.fiba.util.ImageLoader;
import net.renmefen.fiba.util.PhotosImageView;
import net.renmefen.fiba.util.UniversalImageLoader;
import net.renmefen.fiba.util.Utils;
import net.renmefen.fiba.visit.AboutListActivity;
import net.renmefen.fiba.visit.VisitPhotosDetailActivity;
import net.renmefen.fiba.visitors.models.CityPhotoModel;

public class PhotoDetailFragment extends SherlockFragment {
	public static final String ARG_ITEM_ID = "item_id";
	public static final String ARG_SEL_CITY = "sel_city";

	/**
	 * Read only when ARG_ITEM_ID is present; otherwise stays 0.
	 */
	private int mCity;
	/**
	 * Static, so all instances share the list loaded by the most recent onCreate.
	 */
	public static ArrayList<CityPhotoModel> listPictures;
	GridView grid;
	/**
	 * Child index of the highlighted thumbnail, and list index of the previewed photo, or -1
	 * before any selection.
	 */
	private int mPrevious = -1;
	private LinearLayout myGallery;
	public static String imgUrl = "http://visitors.example/app-visitors/photos/medium_";
	View view;
	TextView imageText;
    public ImageLoader imageLoader;
    DisplayImageOptions options;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments().containsKey(ARG_ITEM_ID)) {
			mCity = getArguments().getInt(ARG_SEL_CITY);
		}
		
		options = Utils.getPagerImageOptions();
		listPictures = AboutListActivity.aboutCityData.get(mCity).getPhotos();
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.photos_fragment, container, false);
		imageText = (TextView) view.findViewById(R.id.photo_text);
		
		// Only the tablet branch sets myGallery, which the thumbnail clicks and the previous/next
		// controls use.
		if (DisplayChecker.isTablet(getActivity())) {
			myGallery = (LinearLayout)view.findViewById(R.id.mygallery);
			loadPictures();
		} else {
			grid = (GridView) view.findViewById(R.id.pictures_view);
			grid.setOnItemClickListener(onPicturesItemClick);
			grid.setAdapter(new PictureVisitAdapter(getActivity(), R.id.picture, listPictures));
		}
		return view;
	}

	/**
	 * Wraps one thumbnail in its own LinearLayout so each photo is one child of myGallery.
	 * loadPictures adds children in list order, so position serves as both list index and child
	 * index. The thumbnail loads in the background from the same URL as the large preview.
	 */
	View insertPhoto(final CityPhotoModel photo, final int position) {
        LinearLayout layout = new LinearLayout(getActivity().getApplicationContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        final String urlOfLargeImage = imgUrl + photo.getPhoto();
		final PhotosImageView imageView = new PhotosImageView(getActivity().getApplicationContext());
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    	imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    	try {
    	    // An exception while starting the download is ignored and the thumbnail stays empty.
    	    new DownloadSmallImageTask(imageView, null).execute(urlOfLargeImage);
    	} catch (Exception e) { }

		layout.addView(imageView);

		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping previews this photo and moves the highlight from mPrevious to position.
				imageText.setText(photo.getTitle());
				new UniversalImageLoader().load(urlOfLargeImage, (ImageView) view.findViewById(R.id.photo_preview), (ProgressBar) view.findViewById(R.id.progressBarImage), options);
				
				// un-highlight last selection
				if (mPrevious > -1) {
					myGallery.getChildAt(mPrevious).setPadding(0, 0, 0, 0);
					myGallery.getChildAt(mPrevious).setBackgroundColor(Color.TRANSPARENT);
				}
				// highlighting just selected thumb
				myGallery.getChildAt(position).setPadding(2, 2, 2, 2);
				myGallery.getChildAt(position).setBackgroundColor(Color.parseColor("#9cb438"));
				
				mPrevious = position;
			}
		});
		return layout;
	}
	
	/**
	 * Shows the first photo before any thumbnail is clicked. listPictures must not be empty.
	 */
	private void setImageAtFirstRun() {
    	// The bar is shown first and handed to the loader together with the preview view.
    	view.findViewById(R.id.progressBarImage).setVisibility(View.VISIBLE);
		new UniversalImageLoader().load(imgUrl + listPictures.get(0).getPhoto(), 
				(ImageView) view.findViewById(R.id.photo_preview), (ProgressBar) view.findViewById(R.id.progressBarImage), options);
		imageText.setText(listPictures.get(0).getTitle());
	}
	
	private void loadPictures() {
		// Nothing can be built once the fragment is detached.
		if (getActivity()==null)
			return;
		
		// myGallery is only set on tablets, so other screens stop here.
		if (!DisplayChecker.isTablet(getActivity()))
			return;
		
		// A city with no photos gets an empty strip and no preview.
		if (!listPictures.isEmpty())
			setImageAtFirstRun();
		
		// i counts children as they are added, giving each thumbnail's index in both listPictures
		// and myGallery.
		int i=0;
		for (CityPhotoModel photo: listPictures) {
			myGallery.addView(insertPhoto(photo, i));
			i++;
		}
	}
	
	// start controls
	public void showPreviousImage() {
		// Does nothing at index 0 or before any selection; from 3 it previews and highlights 2.
		if (mPrevious > 0) { 
	    	view.findViewById(R.id.progressBarImage).setVisibility(View.VISIBLE);
			int newVal = mPrevious - 1;
			CityPhotoModel photo = listPictures.get(newVal);
			String urlOfLargeImage = imgUrl + photo.getPhoto();
			imageText.setText(photo.getTitle());
			new UniversalImageLoader().load(urlOfLargeImage, (ImageView) view.findViewById(R.id.photo_preview), (ProgressBar) view.findViewById(R.id.progressBarImage), options);
			
			// un-highlight last selection
			if (mPrevious > -1) {
				myGallery.getChildAt(mPrevious).setPadding(0, 0, 0, 0);
				myGallery.getChildAt(mPrevious).setBackgroundColor(Color.TRANSPARENT);
			}
			// highlighting just selected thumb
			myGallery.getChildAt(newVal).setPadding(2, 2, 2, 2);
			myGallery.getChildAt(newVal).setBackgroundColor(Color.parseColor("#9cb438"));

			mPrevious = newVal;
		}
	}
	
	public void showNextImage() {
		// From the initial state the selection counts as 0, which setImageAtFirstRun already
		// previews, so the first call moves to 1.
		if (mPrevious == -1) //start from first image if it's initial state -1
			mPrevious = 0;
		
		// Stops at the last index: with 5 photos, a selection of 4 does nothing.
		if (mPrevious < (listPictures.size()-1)) {
	    	view.findViewById(R.id.progressBarImage).setVisibility(View.VISIBLE);
	    	
			int newVal = mPrevious + 1;
			CityPhotoModel photo = listPictures.get(newVal);
			String urlOfLargeImage = imgUrl + photo.getPhoto();
			imageText.setText(photo.getTitle());
			new UniversalImageLoader().load(urlOfLargeImage, (ImageView) view.findViewById(R.id.photo_preview), (ProgressBar) view.findViewById(R.id.progressBarImage), options);
			
			// un-highlight last selection
			if (mPrevious > -1) {
				myGallery.getChildAt(mPrevious).setPadding(0, 0, 0, 0);
				myGallery.getChildAt(mPrevious).setBackgroundColor(Color.TRANSPARENT);
			}
			// highlighting just selected thumb
			myGallery.getChildAt(newVal).setPadding(2, 2, 2, 2);
			myGallery.getChildAt(newVal).setBackgroundColor(Color.parseColor("#9cb438"));

			mPrevious = newVal;
		}
	}
	// finish controls
	private AdapterView.OnItemClickListener onPicturesItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
			// A grid tap passes the position and the current action bar title to a separate
			// activity instead of previewing in place.
			Intent intent = new Intent(PhotoDetailFragment.this.getActivity(), VisitPhotosDetailActivity.class);
			intent.putExtra("photo_id", position);
			intent.putExtra("city", getSherlockActivity().getSupportActionBar().getTitle());
			startActivity(intent);
		}
	};
		
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinds drawables under photos_layout when the view is torn down, then requests a
		// garbage collection.
		Utils.unbindDrawables(view.findViewById(R.id.photos_layout));
		System.gc();
	}
}
