/*
 * Feeds a grid of square thumbnails from a list of PictureModel entries, loading each through the
 * image library's shared ImageLoader with the grid display options from Utils. Rows are recycled
 * and the ImageView is cached as a tag keyed by its own id.
 */
package net.renmefen.fiba.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import net.renmefen.fiba.R;
import net.renmefen.fiba.models.PictureModel;
import net.renmefen.fiba.util.Utils;

public class PictureAdapter extends ArrayAdapter<PictureModel>
{
	private ArrayList<PictureModel> pictures;
	/**
	 * Built once in the constructor and passed to every displayImage call.
	 */
	DisplayImageOptions options; 
	public PictureAdapter(Context context, int textViewResourceId,
			ArrayList<PictureModel> objects)
	{
		super(context, textViewResourceId, objects);
		this.pictures = objects;
		// init display options
		options = Utils.getGridImageOptions();
	}

	@Override
	public int getCount()
	{
		return pictures.size();
	}

	@Override
	public PictureModel getItem(int i)
	{
		return pictures.get(i);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;

		if (v == null)
		{
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.square_image, parent, false);

			// Store a reference to the image view we bind data to.
			v.setTag(R.id.picture, v.findViewById(R.id.picture));

		}

		ImageView picture = (ImageView) v.getTag(R.id.picture);
		PictureModel photo = pictures.get(position);

		if (photo != null)
		{
			String image;
			// Only the first picture version is used; each PictureModel here must carry at least
			// one, as get(0) throws on an empty list.
			String version=photo.getPictureVersion().get(0).getStrUrl();
			image =  "http://www.hoops-files.example/files/"+version;

			ImageLoader.getInstance().displayImage(image, picture, this.options);
		}

		return v;
	}


}
