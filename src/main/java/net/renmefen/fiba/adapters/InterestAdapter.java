/*
 * Lists up to five fixed topics for a city, each a drawable plus a label, with a second
 * constructor that drops topics by index. Rows are recycled with the image and text views cached
 * as tags, using the same tag keys and view ids as the city list, found here inside the interest
 * row layout.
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

public class InterestAdapter extends BaseAdapter
{
	private Context mContext;
	private LayoutInflater inflater;
	public List<Topic> topics = new ArrayList<Topic>();
	

	public InterestAdapter(Context c)
	{
		mContext = c;
		inflater = LayoutInflater.from(mContext);
		
		// create Array List
		topics.add(new Topic(R.drawable.about, "About the city"));
		topics.add(new Topic(R.drawable.fans, "For fans"));
		topics.add(new Topic(R.drawable.trips, "Fan Trips"));
		topics.add(new Topic(R.drawable.entertainment,"Entertainment"));
		topics.add(new Topic(R.drawable.transport,  "Transport"));
	}
	
	/**
	 * dis holds topic indices 0 to 4 to leave out; for example dis = [1, 3] yields About the city,
	 * Fan Trips and Transport at positions 0, 1 and 2, so a position no longer equals the topic's
	 * index. Other numbers in dis have no effect.
	 */
	public InterestAdapter(Context c, ArrayList<Integer> dis)
	{
		mContext = c;
		inflater = LayoutInflater.from(mContext);
		
		// create Array List, skipping the disabled entries
		if( !dis.contains(0) )
		{
			topics.add(new Topic(R.drawable.about, "About the city"));
		}
		if( !dis.contains(1) )
		{
			topics.add(new Topic(R.drawable.fans, "For fans"));
		}
		if( !dis.contains(2) )
		{
			topics.add(new Topic(R.drawable.trips, "Fan Trips"));
		}
		if( !dis.contains(3) )
		{
			topics.add(new Topic(R.drawable.entertainment,"Entertainment"));	
		}
		if( !dis.contains(4) )
		{
			topics.add(new Topic(R.drawable.transport,  "Transport"));
		}
	}

	public int getCount()
	{
		return topics.size();
	}

	public Object getItem(int i)
	{
		return topics.get(i);
	}

	public long getItemId(int i)
	{
		// A topic's drawable id stays the same whichever entries were skipped, so it identifies
		// the topic where the position cannot.
		return topics.get(i).topicImage;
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
		
		ImageView topicPicture = (ImageView) v.getTag(R.id.city_list_image);
		TextView name = (TextView) v.getTag(R.id.text_city);
		
		 Topic item=  (Topic) getItem(i);
		 topicPicture.setImageResource(item.topicImage);
		 name.setText(item.topicName);

		return v;
	}

	private class Topic
	{
		Topic(int image, String name)
		{
			topicImage = image;
			topicName = name;
		}

		final int topicImage;
		final String topicName;
	}
}
