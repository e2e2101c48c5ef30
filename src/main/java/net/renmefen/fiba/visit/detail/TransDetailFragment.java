/*
 * Shows one transport topic for one city from TransListActivity.transportsData, chosen by the
 * string passed as ARG_ITEM_ID. Five topics inflate the article layout and fill in three things: a
 * fixed heading, text made of the entry's title, a newline and its HTML body, and a header image
 * picked by screen size. The taxi topic inflates the list layout instead and shows the city's
 * taxis through TaxiAdapter, in a grid on tablets and a list elsewhere. Taxi holds one row's
 * strings for that adapter.
 */
package net.renmefen.fiba.visit.detail;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;
import java.util.List;

import net.renmefen.fiba.R;
import net.renmefen.fiba.util.DisplayChecker;
import net.renmefen.fiba.visit.TransListActivity;
import net.renmefen.fiba.visitors.models.TaxiModel;

public class TransDetailFragment extends SherlockFragment {
	public static final String ARG_ITEM_ID = "item_id";
	public static final String ARG_SEL_CITY = "sel_city";

	/**
	 * Used when ARG_ITEM_ID is absent, so the plane topic is shown for city 0.
	 */
	private String mType = "By Plane";
	private int mCity = 0;
	private Boolean mTablet = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments().containsKey(ARG_ITEM_ID)) {
			// Compared below by exact, case-sensitive equality with each topic string.
			mType = getArguments().getString(ARG_ITEM_ID);
			mCity = getArguments().getInt(ARG_SEL_CITY);
		}
		if (DisplayChecker.isTablet(getActivity())) {
			mTablet = true;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	
		// Stays null, and null is returned, when mType matches none of the topic strings.
		View rootView = null;
		
		if (mType.equals("By Plane")) {
			rootView = inflater.inflate(R.layout.visit_detail_fragment, container, false);
			// An exception here leaves the remaining fields unset and is ignored; the inflated
			// view is still returned.
			try {
				TextView title = (TextView) rootView.findViewById(R.id.visit_detail);
				TextView content = (TextView) rootView.findViewById(R.id.visit_article);
				ImageView image = (ImageView) rootView.findViewById(R.id.visit_full_image);
				title.setText("PLANE");
				// Address and description are joined with no separator before HTML parsing, and
				// the plain title comes first on its own line. TextUtils.concat keeps the spans
				// Html.fromHtml produces.
				content.setText(TextUtils.concat(TransListActivity.transportsData.get(mCity).getPlane().getTitle() + "\n", Html.fromHtml(TransListActivity.transportsData.get(mCity).getPlane().getAddress() + TransListActivity.transportsData.get(mCity).getPlane().getDescription())));
				
				if (mTablet) {
				    image.setImageResource(R.drawable.byplane_land);
				} else {
				    image.setImageResource(R.drawable.byplane_port);
				}
			} catch (Exception e) {}
		 } else if (mType.equals("By Bus")) {
			rootView = inflater.inflate(R.layout.visit_detail_fragment, container, false);
			try {
				TextView title = (TextView) rootView.findViewById(R.id.visit_detail);
				TextView content = (TextView) rootView.findViewById(R.id.visit_article);
				ImageView image = (ImageView) rootView.findViewById(R.id.visit_full_image);
				title.setText("BUS");
				content.setText(TextUtils.concat(TransListActivity.transportsData.get(mCity).getBus().getTitle() + "\n", Html.fromHtml(TransListActivity.transportsData.get(mCity).getBus().getAddress() + TransListActivity.transportsData.get(mCity).getBus().getDescription())));
				
				if (mTablet) {
				    image.setImageResource(R.drawable.bybus_land);
				} else {
				    image.setImageResource(R.drawable.bybus_port);
				}
			} catch (Exception e) {}
		 } else if (mType.equals("By Train")) {
				rootView = inflater.inflate(R.layout.visit_detail_fragment, container, false);
				try {
					TextView title = (TextView) rootView.findViewById(R.id.visit_detail);
					TextView content = (TextView) rootView.findViewById(R.id.visit_article);
					ImageView image = (ImageView) rootView.findViewById(R.id.visit_full_image);
					title.setText("TRAIN");
					content.setText(TextUtils.concat(TransListActivity.transportsData.get(mCity).getTrain().getTitle() + "\n", Html.fromHtml(TransListActivity.transportsData.get(mCity).getTrain().getAddress() + TransListActivity.transportsData.get(mCity).getTrain().getDescription())));
					
					if (mTablet) {
					    image.setImageResource(R.drawable.bytrain_land);
					} else {
					    image.setImageResource(R.drawable.bytrain_port);
					}
				} catch (Exception e) {}
		  } else if (mType.equals("EuroBasket Transport")) {
				rootView = inflater.inflate(R.layout.visit_detail_fragment, container, false);
				try {
					TextView title = (TextView) rootView.findViewById(R.id.visit_detail);
					TextView content = (TextView) rootView.findViewById(R.id.visit_article);
					ImageView image = (ImageView) rootView.findViewById(R.id.visit_full_image);
					title.setText("EUROBASKET TRANSPORT");
					// This topic has no address, so only the description is parsed as HTML.
					content.setText(TextUtils.concat(TransListActivity.transportsData.get(mCity).getEuroBasketTransport().getTitle() + "\n", Html.fromHtml(TransListActivity.transportsData.get(mCity).getEuroBasketTransport().getDescription())));
					
					if (mTablet) {
					    image.setImageResource(R.drawable.transport_land);
					} else {
					    image.setImageResource(R.drawable.transport_port);
					}
				} catch (Exception e) {}
		  } else if (mType.equals("Taxi")) {
				rootView = inflater.inflate(R.layout.visit_detail_list_fragment, container, false);
				
				try {
					ImageView image = (ImageView) rootView.findViewById(R.id.visit_full_image);
					// The list layout's header image is made visible before its drawable is set.
					image.setVisibility(ImageView.VISIBLE);
							
					if (mTablet) {
					    image.setImageResource(R.drawable.bytaxi_land);
					} else {
					    image.setImageResource(R.drawable.bytaxi_port);
					}
					
					final ArrayList<TaxiModel> models = TransListActivity.transportsData.get(mCity).getTaxis();
					// Each TaxiModel becomes a Taxi in the same order, with its web site stored as
					// the row's link.
					ArrayList<Taxi> taxis = new ArrayList<Taxi> ();
					for (TaxiModel taxiModel: models) {
						taxis.add(new Taxi(taxiModel.getTitle(), taxiModel.getWebSite(), taxiModel.getPhone()));
					}

    		 	   	// Both branches look up visit_list, cast to GridView on tablets and ListView
    		 	   	// otherwise, and use the same adapter type.
    		 	   	if (mTablet) {
    			   		GridView mGridView;
    			   		mGridView = (GridView) rootView.findViewById(R.id.visit_list);
    			   		mGridView.setAdapter(new TaxiAdapter(getActivity(), taxis));
    			   	} else {
    			   		ListView mListView;
    			   		mListView = (ListView) rootView.findViewById(R.id.visit_list);
    			   		mListView.setAdapter(new TaxiAdapter(getActivity(), taxis));
    	    		 	        
    			   	}
				} catch (Exception e) {}
		  } else if (mType.equals("Bicycle")) {
				rootView = inflater.inflate(R.layout.visit_detail_fragment, container, false);
				try {
					TextView title = (TextView) rootView.findViewById(R.id.visit_detail);
					TextView content = (TextView) rootView.findViewById(R.id.visit_article);
					ImageView image = (ImageView) rootView.findViewById(R.id.visit_full_image);
					// The bicycle entry also has no address, so only its description is parsed as
					// HTML.
					title.setText("BICYCLE");
					content.setText(TextUtils.concat(TransListActivity.transportsData.get(mCity).getBicycle().getTitle() + "\n", Html.fromHtml(TransListActivity.transportsData.get(mCity).getBicycle().getDescription())));
					
					if (mTablet) {
					    image.setImageResource(R.drawable.bybicycle_land);
					} else {
					    image.setImageResource(R.drawable.bybicycle_port);
					}
				} catch (Exception e) {}
		  }
		return rootView;
	}
	
	
	/**
	 * Row data for TaxiAdapter: title, link and phone text, fixed at construction. As an inner
	 * class, each instance belongs to an enclosing fragment.
	 */
	public class Taxi {
		final String title;
		final String link;
		final String phone;
		
		Taxi(String title, String link, String phone) {
			this.title = title;
			this.link = link;
			this.phone = phone;
		}
	}
	
	/**
	 * Binds Taxi rows to taxi_list_item views for either the grid or the list. The list given to
	 * the constructor replaces the empty initial list and is used directly.
	 */
	public class TaxiAdapter extends BaseAdapter {
		private Context mContext;
		public List<Taxi> taxis = new ArrayList<Taxi> ();
		private LayoutInflater inflater;
		
		public TaxiAdapter(Context c, List<Taxi> list) {
			mContext = c;
			inflater = LayoutInflater.from(mContext);
			taxis = list;
		}
		
		@Override
		public int getCount() {
			// The row count follows the list's current size on each call.
			return taxis.size();
		}

		@Override
		public Object getItem(int i) {
			return taxis.get(i);
		}

		@Override
		public long getItemId(int i) {
			// Every row reports id 0, so ids do not tell rows apart.
			return 0;
		}
		
		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			View v = view;
			// A recycled row is reused as is; only a missing row is inflated. All three texts are
			// then overwritten for position i.
			if (v == null)
		        v = inflater.inflate(R.layout.taxi_list_item, viewGroup, false);
			
			TextView mTitle = (TextView) v.findViewById(R.id.taxi_title);
			TextView mLink = (TextView) v.findViewById(R.id.taxi_link);
			TextView mPhone = (TextView) v.findViewById(R.id.taxi_phone);
			
			Taxi item = (Taxi)getItem(i);
			mTitle.setText(item.title);
			mLink.setText(item.link);
			mPhone.setText(item.phone);
			
			return v;
		}
	}
		
}
