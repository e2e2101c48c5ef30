/*
 * Shows a grid of city photos, loading each through the project's own ImageLoader utility rather
 * than the image library's, with the URL prefix chosen by device type. The loader is created once
 * per adapter from the adapter's context and is public, so callers can reach it. Rows are recycled
 * with the ImageView cached as a tag keyed by its own id.
 */
package net.renmefen.fiba.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

import net.renmefen.fiba.R;
import net.renmefen.fiba.util.DisplayChecker;
import net.renmefen.fiba.util.ImageLoader;
import net.renmefen.fiba.util.Utils;
import net.renmefen.fiba.visitors.models.CityPhotoModel;

public class PictureVisitAdapter extends ArrayAdapter<CityPhotoModel>
{
	private ArrayList<CityPhotoModel> pictures;
	public ImageLoader imageLoader;
	/**
	 * Stored for the tablet check, which casts it to Activity, so the adapter must be built with
	 * an Activity context.
	 */
	Context context;
	DisplayImageOptions options; 
	
	public PictureVisitAdapter(Context context, int textViewResourceId,
			ArrayList<CityPhotoModel> objects)
	{
		super(context, textViewResourceId, objects);
		this.pictures = objects;
		imageLoader = new ImageLoader(getContext());
		this.context = context;
		  // init display options
		options = Utils.getGridImageOptions();
	}

	@Override
	public int getCount()
	{
		return pictures.size();
	}

	@Override
	public CityPhotoModel getItem(int i)
	{
		return pictures.get(i);
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;

		if (v == null)
		{
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.square_image, parent, false);
			v.setTag(R.id.picture, v.findViewById(R.id.picture));
		}

		ImageView picture = (ImageView) v.getTag(R.id.picture);
		CityPhotoModel photo = pictures.get(position);

		if (photo != null)
		{
			String image;
			
			// tablets get the large photo variant, phones the medium one
			if ( DisplayChecker.isTablet((Activity) context) )
			{
				// The stored photo name is appended to a size prefix, so one name yields both the
				// large and the medium URL.
				image = "http://app.visitors.example/app-visitors/photos/large_" + photo.getPhoto();
				imageLoader.DisplayImage(image, picture);
			}
			else
			{
				image = "http://app.visitors.example/app-visitors/photos/medium_" + photo.getPhoto();
				imageLoader.DisplayImage(image, picture);
			}
		}

		return v;
	}
}
