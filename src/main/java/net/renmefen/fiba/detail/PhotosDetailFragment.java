/*
 * Shows one photo from PhotosFragment.listPictures, picked by the position passed in the fragment
 * arguments, with its description, date and full image. The image is loaded into the view through
 * UniversalImageLoader, and a background thread saves the same URL to a fixed file on external
 * storage. sharePhotoIntent builds a share intent from that file and the static description of the
 * last photo loaded. loadPreviousPhoto and loadNextPhoto move the position within the list bounds
 * and reload. onCreate must run before onCreateView so that mPhoto and options are set when
 * loadPhoto fills the views.
 */
package net.renmefen.fiba.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.IOException;

import net.renmefen.fiba.R;
import net.renmefen.fiba.fragments.PhotosFragment;
import net.renmefen.fiba.models.PictureModel;
import net.renmefen.fiba.util.ConvertDate;
import net.renmefen.fiba.util.ImageLoader;
import net.renmefen.fiba.util.UniversalImageLoader;
import net.renmefen.fiba.util.Utils;

public class PhotosDetailFragment extends SherlockFragment {
	/**
	 * The fragment argument representing the item ID that this fragment
	 * represents.
	 */
	public static final String ARG_ITEM_ID = "photo_id";	
	/**
	 * Index into PhotosFragment.listPictures; the navigation methods keep it between 0 and size-1.
	 */
	private int mPosition;
	private PictureModel mPhoto;
	
	private TextView mPhotoAbout;
	private TextView mPhotoDate;
	private ImageView mImage;
	private ProgressBar mProgressBar;
	DisplayImageOptions options;
    /**
     * Static, so sharePhotoIntent can read it without an instance; it holds the description from
     * the most recent loadPhoto call in any instance.
     */
    static String photoDescription;

	View.OnTouchListener gestureListener;
	ImageLoader mImageLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without this argument mPhoto stays null, and loadPhoto leaves the views empty.
		if (getArguments().containsKey(ARG_ITEM_ID)) {
			mPosition=getArguments().getInt(ARG_ITEM_ID);
			// Reads the shared list directly, so the position must be a valid index at this point.
			mPhoto = PhotosFragment.listPictures.get(mPosition);
			options=Utils.getPagerImageOptions();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.photos_detail_fragment,
				container, false);
		mImage = ((ImageView) rootView.findViewById(R.id.photos_full_image));
		mProgressBar = ((ProgressBar) rootView.findViewById(R.id.progressBarImage));
		mPhotoAbout=(TextView) rootView.findViewById(R.id.photos_about);
		mPhotoDate=(TextView) rootView.findViewById(R.id.photos_date);
		// The four views must be found first, because loadPhoto writes into them.
		loadPhoto();
		return rootView;
	}

	private void loadPhoto() {
		if (mPhoto != null) {
			mProgressBar.setVisibility(View.VISIBLE);
			photoDescription=mPhoto.getDescription();
			mPhotoAbout.setText(mPhoto.getDescription());
			mPhotoDate.setText(ConvertDate.toDMY(mPhoto.getDate()));
			// Uses the picture version at index 1, so each photo needs at least two versions or
			// get throws.
			String url = "http://www.fibaeurope.com/files/" + mPhoto.getPictureVersion().get(1).getStrUrl();
			UniversalImageLoader imageLoader = new UniversalImageLoader();
			imageLoader.load(url,mImage,mProgressBar,options );
				
			final String imageUrl=url;
			// keep a local copy of the image so it can be attached when sharing
			new Thread(new Runnable() {
				
			    @Override
			    public void run() {
			        try {
			        	// Every load writes the same path, so the file holds whichever save
			        	// finished last; an IOException is only printed.
			        	Utils.saveImage(imageUrl, Environment.getExternalStorageDirectory().getPath()+"/fibaPhoto.jpg");
					} catch (IOException e) {
						e.printStackTrace();
					}
			    }
			}).start();
		}
	}

    /**
     * Static and built on demand: the text is photoDescription and the stream is a file URI to the
     * saved copy, which may not yet hold the current photo if its save is still running.
     */
    public static Intent sharePhotoIntent()
    {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("image/*");
        String imgPathToShare = Environment.getExternalStorageDirectory() +"/fibaPhoto.jpg";
        File imageFileToShare = new File(imgPathToShare);
        Uri uri = Uri.fromFile(imageFileToShare);
        share.putExtra(Intent.EXTRA_TEXT, photoDescription);
        share.putExtra(Intent.EXTRA_SUBJECT, "FIBA photo");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        return share;
    }
	
	public void loadPreviousPhoto(){
		// At position 0 nothing changes, so the first photo stays shown.
		if(mPosition>0){
		mPosition-=1;
		mPhoto = PhotosFragment.listPictures.get(mPosition);
		loadPhoto();
		}
	}
	public void loadNextPhoto(){
		// With 5 photos, position 4 is the last one and the call does nothing.
		if(mPosition<PhotosFragment.listPictures.size()-1){
		mPosition+=1;
		mPhoto = PhotosFragment.listPictures.get(mPosition);
		loadPhoto();
		}
	}
}
