/*
 * Provides a fixed list of five sample games, each with home and guest flag drawables, team names,
 * a score, a venue and a start time, for a venue's games list. The constructor fills the list, and
 * getView recycles rows: on first inflation it caches the seven child views as tags keyed by their
 * own view ids, then on every call copies each field of the Game at that position into them.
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

public class GameAdapter extends BaseAdapter
{
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Public and mutable, so code outside can add or remove games; getCount reads its size on each
	 * call.
	 */
	public List<Game> games = new ArrayList<Game>();
	

	public GameAdapter(Context c)
	{
		this.mContext = c;
		inflater = LayoutInflater.from(mContext);
		
		// create Array List
		games.add(new Game(R.drawable.slovenia, "Slovenia", R.drawable.germany, "Germany","92:89","Venue Celje","20.6.2013, 15:00"));
		games.add(new Game(R.drawable.croatia, "Croatia",R.drawable.finland, "Finland","92:89","Venue Portorož","21.6.2013, 17:00"));
		games.add(new Game(R.drawable.greece, "Greece",R.drawable.russia, "Russia","92:89","Venue Ljubljana","22.6.2013, 13:00"));
		games.add(new Game(R.drawable.israel, "Israel",R.drawable.spain, "Spain","92:89","Venue Jesenice","22.6.2013, 19:00"));
		games.add(new Game(R.drawable.czech, "Czech Republic",R.drawable.belgija, "Belgium","82:69","Venue Koper","23.6.2013, 10:00"));
	}

	public int getCount()
	{
		return games.size();
	}

	public Object getItem(int i)
	{
		return games.get(i);
	}

	public long getItemId(int i)
	{
		// The row id is the home team's flag drawable id, so two games with the same home team
		// share an id.
		return games.get(i).drawableHostId;
	}
	/**
	 * Companion to getItemId for the guest flag; it is not part of BaseAdapter, so only callers
	 * holding this class can use it.
	 */
	public long getItemGuestId(int i)
	{
		return games.get(i).drawableGuestId;
	}

	public View getView(int i, View view, ViewGroup viewGroup)
	{
		View v = view;
		if (v == null)
		{
			
			v = inflater.inflate(R.layout.venue_games_list_item, viewGroup, false);
			v.setTag(R.id.list_item_home_flag, v.findViewById(R.id.list_item_home_flag));
			v.setTag(R.id.text_guest_country, v.findViewById(R.id.text_guest_country));
			v.setTag(R.id.text_home_country, v.findViewById(R.id.text_home_country));
			v.setTag(R.id.list_item_guest_flag, v.findViewById(R.id.list_item_guest_flag));
			v.setTag(R.id.list_item_result, v.findViewById(R.id.list_item_result));
			v.setTag(R.id.list_game_status, v.findViewById(R.id.list_game_status));
			v.setTag(R.id.list_game_place, v.findViewById(R.id.list_game_place));
			
		}
		
		ImageView hostPicture = (ImageView) v.getTag(R.id.list_item_home_flag);
		ImageView guestPicture = (ImageView) v.getTag(R.id.list_item_guest_flag);
		TextView host = (TextView) v.getTag(R.id.text_home_country);
		TextView guest = (TextView) v.getTag(R.id.text_guest_country);
		TextView res = (TextView) v.getTag(R.id.list_item_result);
		// The venue text goes to the view tagged list_game_status and the time to the one tagged
		// list_game_place.
		TextView venue = (TextView) v.getTag(R.id.list_game_status);
		TextView time = (TextView) v.getTag(R.id.list_game_place);
		
		
		 Game item =  (Game) getItem(i);
		 hostPicture.setImageResource(item.drawableHostId);
		 guestPicture.setImageResource(item.drawableGuestId);
		 host.setText(item.hostCountry);
		 guest.setText(item.guestCountry);
		 res.setText(item.result);
		 venue.setText(item.playVenue);
		 time.setText(item.time);	

		return v;
	}

	/**
	 * Immutable game row.
	 */
	private class Game
	{
		/**
		 * Arguments alternate flag and name per team: home flag, home name, guest flag, guest
		 * name, then score, venue and time; in the first entry the first flag and name land on the
		 * home side.
		 */
		Game(int hostFlag, String host,int guestFlag, String guest, String result, String venue, String time)
		{
			drawableHostId = hostFlag;
			drawableGuestId = guestFlag;
			hostCountry = host;
			guestCountry = guest;
			this.result = result;
			playVenue = venue;
			this.time = time;
		}

		final int drawableHostId;
		final int drawableGuestId;
		final String hostCountry;
		final String guestCountry;
		final String result;
		final String playVenue;
		final String time;
	}
}
