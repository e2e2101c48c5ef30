/*
 * Supplies a fixed list of four city entries, each pairing a drawable with an upper-case label, to
 * a list of arena locations. getView inflates a row only when no recycled view is given, caches
 * its image and text views as tags keyed by their own ids, then binds the City at that position.
 */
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

public class CitiesAdapter extends BaseAdapter
{
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Filled only in the constructor; the order of the adds is the row order, so position 0 is the
	 * first city added.
	 */
	public List<City> cities = new ArrayList<City>();
	

	public CitiesAdapter(Context c)
	{
		this.mContext = c;
		inflater = LayoutInflater.from(mContext);
		
		// create Array List
		cities.add(new City(R.drawable.ljubljana_list, "LJUBLJANA"));
		cities.add(new City(R.drawable.celje_list, "CELJE"));
		cities.add(new City(R.drawable.koper_list, "KOPER, PORTOROŽ"));
		cities.add(new City(R.drawable.jesenice_list,"JESENICE, KRANJSKA GORA, BLED"));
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
		// The drawable resource id doubles as the row id, which is unique as long as every city
		// uses a different drawable.
		return cities.get(i).cityImage;
	}

	public View getView(int i, View view, ViewGroup viewGroup)
	{
		View v = view;
		if (v == null)
		{
			
			v = inflater.inflate(R.layout.arena_list_item_entry, viewGroup, false);
			v.setTag(R.id.city_list_image, v.findViewById(R.id.city_list_image));
			v.setTag(R.id.text_city, v.findViewById(R.id.text_city));
		}
		
		ImageView cityPicture = (ImageView) v.getTag(R.id.city_list_image);
		TextView name = (TextView) v.getTag(R.id.text_city);
		
		 City item =  (City) getItem(i);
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
