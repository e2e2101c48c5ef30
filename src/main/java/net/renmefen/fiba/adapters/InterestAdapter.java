package net.renmefen.fiba.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.renmefen.fiba.R;

/**
 * Fixed menu of five city topics; the second constructor leaves out the topics whose index is
 * listed as disabled.
 */
public class InterestAdapter extends BaseAdapter
{
	private Context mContext;
	private LayoutInflater inflater;
	public List<City> cities = new ArrayList<City>();
	

	public InterestAdapter(Context c)
	{
		mContext = c;
		inflater = LayoutInflater.from(mContext);
		
		// create Array List
		cities.add(new City(R.drawable.about, "About the city"));
		cities.add(new City(R.drawable.fans, "For fans"));
		cities.add(new City(R.drawable.trips, "Fan Trips"));
		cities.add(new City(R.drawable.entertainment,"Entertainment"));
		cities.add(new City(R.drawable.transport,  "Transport"));
	}
	
	/**
	 * Indexes 0 to 4 in dis match the topics in the order they are added below. Row positions
	 * shift after a topic is skipped, so callers must not map a position back to a topic index.
	 */
	public InterestAdapter(Context c, ArrayList<Integer> dis)
	{
		mContext = c;
		inflater = LayoutInflater.from(mContext);
		
		// create Array List, skipping the disabled entries
		if( !dis.contains(0) )
		{
			cities.add(new City(R.drawable.about, "About the city"));
		}
		if( !dis.contains(1) )
		{
			cities.add(new City(R.drawable.fans, "For fans"));
		}
		if( !dis.contains(2) )
		{
			cities.add(new City(R.drawable.trips, "Fan Trips"));
		}
		if( !dis.contains(3) )
		{
			cities.add(new City(R.drawable.entertainment,"Entertainment"));	
		}
		if( !dis.contains(4) )
		{
			cities.add(new City(R.drawable.transport,  "Transport"));
		}
	}

	public int getCount()
	{
		return cities.size();
	}

	public Object getItem(int i)
	{
		return cities.get(i);
	}

	public long getItemId(int i)
	{
		// The drawable id serves as the item id, so it stays stable for a topic even after others
		// are skipped.
		return cities.get(i).cityImage;
	}

	public View getView(int i, View view, ViewGroup viewGroup)
	{
		View v = view;
		if (v == null)
		{
			
			v = inflater.inflate(R.layout.interest_list_item_entry, viewGroup, false);
			v.setTag(R.id.city_list_image, v.findViewById(R.id.city_list_image));
			v.setTag(R.id.text_city, v.findViewById(R.id.text_city));
		}
		
		ImageView cityPicture = (ImageView) v.getTag(R.id.city_list_image);
		TextView name = (TextView) v.getTag(R.id.text_city);
		
		 City item=  (City) getItem(i);
		 cityPicture.setImageResource(item.cityImage);
		 name.setText(item.cityName);

		return v;
	}

	private class City
	{
		City(int image, String name)
		{
			cityImage = image;
			cityName = name;
		}

		final int cityImage;
		final String cityName;
	}
}
