/*
 * Lists one city's sight titles from AboutListActivity.aboutCityData below a header image. A tap
 * stores the position in the static mSelection and adds a SightDetailFragment over visit_layout
 * with a back-stack entry. Tablets get a GridView with SightsVisitAdapter and the landscape image;
 * other screens get a ListView with SingleVisitAdapter and the portrait image. The city index
 * comes from the arguments in onCreate and is kept in the static mCity.
 */
package net.renmefen.fiba.visit.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;

import net.renmefen.fiba.R;
import net.renmefen.fiba.util.DisplayChecker;
import net.renmefen.fiba.visit.AboutListActivity;
import net.renmefen.fiba.visit.adapter.SightsVisitAdapter;
import net.renmefen.fiba.visit.adapter.SingleVisitAdapter;
import net.renmefen.fiba.visit.fragments.SightDetailFragment;
import net.renmefen.fiba.visitors.models.CitySightModel;

public class SightsDetailFragment extends SherlockFragment {
	public static final String ARG_ITEM_ID = "item_id";
	public static final String ARG_SEL_CITY = "sel_city";

	
	int mIndex;
	/**
	 * Static: each instance created with ARG_ITEM_ID overwrites it; otherwise it keeps whatever
	 * value it last held.
	 */
	public static int mCity = 0;
	/**
	 * Static and written on every tap before the detail fragment is added, so it always holds the
	 * most recent tapped position.
	 */
	public static int mSelection;
	
	private Boolean mTablet = false;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments().containsKey(ARG_ITEM_ID)) {
			mIndex = getArguments().getInt(ARG_ITEM_ID);
			mCity = getArguments().getInt(ARG_SEL_CITY);
		}
		
		if (DisplayChecker.isTablet(getActivity())) {
			mTablet = true;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.visit_detail_list_fragment, container, false);
		
		ImageView mImage;
		
		mImage = (ImageView) rootView.findViewById(R.id.visit_full_image);
		// The header image is made visible explicitly before its drawable is chosen.
		mImage.setVisibility(ImageView.VISIBLE);
				
		if (mTablet) {
		    mImage.setImageResource(R.drawable.sights_land);
		} else {
		    mImage.setImageResource(R.drawable.sights_port);
		}
		
		final ArrayList<CitySightModel> models = AboutListActivity.aboutCityData.get(mCity).getSights();
		// Titles are copied in model order, so an adapter position is also an index into models
		// and the city's sights.
		ArrayList<String> sights = new ArrayList<String>();
		for(CitySightModel model: models) {
			sights.add(model.getTitle());
		}
			
		if (mTablet) {
    		GridView mGridView;
    		// The same visit_list id is cast to GridView here and to ListView in the other branch.
    		mGridView = (GridView) rootView.findViewById(R.id.visit_list);
    		mGridView.setAdapter(new SightsVisitAdapter(getActivity(), sights));
    
    		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    
    			@Override
    			public void onItemClick(AdapterView<?> parentView, View view, int position, long id) {
    				mSelection = position;
    				
    				Fragment sightDetail = new SightDetailFragment();
            		FragmentManager fm = getActivity().getSupportFragmentManager();
            		FragmentTransaction ft = fm.beginTransaction();
            		// add, rather than replace, leaves this list beneath the new fragment.
            		// addToBackStack lets Back remove the detail and show the list again.
            		ft.add(R.id.visit_layout, sightDetail);
            		ft.addToBackStack(null);
            		ft.commit();
    			}
    		});
    		 
	    } else {
	        ListView mListView;
	        mListView = (ListView) rootView.findViewById(R.id.visit_list);
	        mListView.setAdapter(new SingleVisitAdapter(getActivity(), sights));
	
	        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
	        	public void onItemClick(AdapterView<?> parentView, View view, int position, long id) {
	        		mSelection = position;
	        		
	        		Fragment sightDetail = new SightDetailFragment();
            		FragmentManager fm = getActivity().getSupportFragmentManager();
            		FragmentTransaction ft = fm.beginTransaction();
            		ft.add(R.id.visit_layout, sightDetail);
            		ft.addToBackStack(null);
            		ft.commit();
	        	}
	        });
	    }
		return rootView;
	}
}
