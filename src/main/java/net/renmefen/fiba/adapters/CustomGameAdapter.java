/*
 * Shows a list of strings in venue rows and, when a parallel list of flags is given, disables and
 * greys out the flagged rows. isEnabled and getView both read the same flag list, so the list view
 * refuses clicks on exactly the rows drawn grey.
 */
package net.renmefen.fiba.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.renmefen.fiba.R;

public class CustomGameAdapter extends BaseAdapter
{
	private Context mContext;
	private LayoutInflater inflater;
	public List<String> items = new ArrayList<String>();
	/**
	 * Parallel to items: entry i set to true marks row i as disabled. The first constructor leaves
	 * it empty, which means every row is enabled and keeps the layout's default colours.
	 */
	private List<Boolean> dis = new ArrayList<Boolean>();
	

	public CustomGameAdapter(Context c, ArrayList<String> values)
	{
		mContext = c;
		inflater = LayoutInflater.from(mContext);
		items = values;
	}
	
	public CustomGameAdapter(Context c, ArrayList<String> values, ArrayList<Boolean> disabled)
	{
		mContext = c;
		inflater = LayoutInflater.from(mContext);
		items = values;
		dis = disabled;
	}

	public int getCount()
	{
		return items.size();
	}

	public Object getItem(int i)
	{
		return items.get(i);
	}

	public long getItemId(int position)
	{
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	public boolean isEnabled(int position)
	{
		// A non-empty flag list must have at least getCount() entries, or a position past its end
		// throws IndexOutOfBoundsException here and in getView.
		return dis.isEmpty()?true:!dis.get(position);
	}
	
	public View getView(int i, View view, ViewGroup viewGroup)
	{
		View v = view;
		if (v == null)
		{
			v = inflater.inflate(R.layout.venue_list_item, viewGroup, false);
		}
		
		
		TextView name = (TextView)v.findViewById(R.id.text1);
		name.setText(items.get(i));
		
		// Disabled rows are greyed out with a grey arrow; enabled rows get the layout's white text
		// and arrow back, as a recycled view may have been a disabled row.
		if( !dis.isEmpty() )
		{
			ImageView arrow = (ImageView)v.findViewById(R.id.arrow);
			if( dis.get(i) )
			{
				name.setTextColor(Color.DKGRAY);
				arrow.setImageResource(R.drawable.grey_arrow);
			}
			else
			{
				name.setTextColor(Color.WHITE);
				arrow.setImageResource(R.drawable.list_arrow);
			}
		}

		return v;
	}
}
