/*
 * Builds a header picture and a list of place titles for one city, picking theaters, cinemas or
 * museums from the type string in the fragment arguments. onCreate copies the type and the city
 * index from the arguments into static fields. onCreateView reads them to choose a picture, pull
 * the matching models from EnterListActivity.entertainmentData and map each model to its title.
 * Tablets get a GridView with a plain ArrayAdapter, other devices a ListView with
 * SingleVisitAdapter. Tapping a row stores its position in the static mSelection and adds an
 * EnterItemDetailFragment over R.id.visit_layout on the back stack.
 */
package net.renmefen.fiba.visit.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;

import net.renmefen.fiba.R;
import net.renmefen.fiba.util.DisplayChecker;
import net.renmefen.fiba.visit.EnterListActivity;
import net.renmefen.fiba.visit.adapter.SingleVisitAdapter;
import net.renmefen.fiba.visit.fragments.EnterItemDetailFragment;
import net.renmefen.fiba.visitors.models.CinemaModel;
import net.renmefen.fiba.visitors.models.MuseumModel;
import net.renmefen.fiba.visitors.models.TheaterModel;

/**
 * A fragment listing the theaters, cinemas or museums of the selected city.
 */
public class EnterDetailFragment extends SherlockFragment {
	/**
	 * The fragment argument representing the item ID that this fragment
	 * represents.
	 */
	public static final String ARG_ITEM_ID = "item_id";
	public static final String ARG_SEL_CITY = "sel_city";
	/**
	 * Static, so every instance shares it. A new instance whose arguments lack ARG_ITEM_ID keeps
	 * the type and city that were set last.
	 */
	public static String mType = "Theaters";
	
	/**
	 * Position of the last tapped row, written by the click listener, because the detail fragment
	 * is added without arguments.
	 */
	public static int mSelection = 0;
	/**
	 * Index into EnterListActivity.entertainmentData for the selected city.
	 */
	public static int mCity = 0;
	private Boolean mTablet = false;

	public EnterDetailFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getArguments() is dereferenced directly, so the fragment must be given arguments with
		// setArguments before it is created.
		if (getArguments().containsKey(ARG_ITEM_ID)) {
			mType = getArguments().getString(ARG_ITEM_ID);
			mCity = getArguments().getInt(ARG_SEL_CITY);
		}
		
		if (DisplayChecker.isTablet(getActivity()))
			mTablet = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

			View rootView = null;

			// The type must equal one of the three literals exactly. Any other value skips every
			// branch, and onCreateView returns null.
			if(mType.equals("Theaters")){

			rootView = inflater.inflate(R.layout.visit_detail_list_fragment,
					container, false);

			// Any exception from here on, such as a city index past the end of the data, is caught
			// and ignored. The inflated layout is still returned with whatever had been set up
			// before the exception.
			try {
				ImageView image = (ImageView) rootView.findViewById(R.id.visit_full_image);
				image.setVisibility(View.VISIBLE);
				
				if(mTablet)
					image.setImageResource(R.drawable.theatre_land);
				else
					image.setImageResource(R.drawable.theatre_port);

			// Only titles reach the adapter, so a row's position is the only link back to its
			// model. Position 2 is the third theater of city mCity.
			ArrayList<TheaterModel> models = EnterListActivity.entertainmentData.get(mCity).getTheaters();

			ArrayList<String> theaters = new ArrayList<String>();		

			for (TheaterModel model : models) {
				theaters.add(model.getTitle());
			}

			// Both layouts use the same view id visit_list, so the cast to GridView or ListView
			// must match the layout inflated for that device class.
			if(mTablet){
				GridView mGridView = ((GridView) rootView.findViewById(R.id.visit_list));
				mGridView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.enter_list_item, R.id.visit_title, theaters));
				mGridView.setOnItemClickListener(onEnterItemClickListener);			
			}
			else {
				ListView mListView = ((ListView) rootView.findViewById(R.id.visit_list));
				mListView.setAdapter(new SingleVisitAdapter(getActivity(), theaters));
				mListView.setOnItemClickListener(onEnterItemClickListener);
			}
			
			} catch(Exception e){ }
		
			} else if (mType.equals("Cinemas")){

				rootView = inflater.inflate(R.layout.visit_detail_list_fragment,
						container, false);

				try {
				ImageView image = (ImageView) rootView.findViewById(R.id.visit_full_image);
				image.setVisibility(View.VISIBLE);
				
				if(mTablet)
					image.setImageResource(R.drawable.theatres_land);
				else
					image.setImageResource(R.drawable.theatres_port);
				
			ArrayList<CinemaModel> models = EnterListActivity.entertainmentData.get(mCity).getCinemas();

			ArrayList<String> cinemas = new ArrayList<String>();		

			for (CinemaModel model : models) {
				cinemas.add(model.getTitle());
			}			

			if(mTablet){
				GridView mGridView = ((GridView) rootView.findViewById(R.id.visit_list));
				mGridView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.enter_list_item, R.id.visit_title, cinemas));
				mGridView.setOnItemClickListener(onEnterItemClickListener);			}
			else {
				ListView mListView = ((ListView) rootView.findViewById(R.id.visit_list));
				mListView.setAdapter(new SingleVisitAdapter(getActivity(), cinemas));
				mListView.setOnItemClickListener(onEnterItemClickListener);
			}
				} catch(Exception e){}
			} else if (mType.equals("Museums&Galleries")){

				rootView = inflater.inflate(R.layout.visit_detail_list_fragment,
						container, false);

				try {
				ImageView image = (ImageView) rootView.findViewById(R.id.visit_full_image);
				image.setVisibility(View.VISIBLE);
				
				if(mTablet)
					image.setImageResource(R.drawable.museums_land);
				else
					image.setImageResource(R.drawable.museums_port);
				
			ArrayList<MuseumModel> models = EnterListActivity.entertainmentData.get(mCity).getMuseums();

			ArrayList<String> museums = new ArrayList<String>();		

			for (MuseumModel model : models) {
				museums.add(model.getTitle());
			}			

			if(mTablet){
				GridView mGridView = ((GridView) rootView.findViewById(R.id.visit_list));
				mGridView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.enter_list_item, R.id.visit_title, museums));
				mGridView.setOnItemClickListener(onEnterItemClickListener);			
				}
			else {
				ListView mListView = ((ListView) rootView.findViewById(R.id.visit_list));
				mListView.setAdapter(new SingleVisitAdapter(getActivity(), museums));
				mListView.setOnItemClickListener(onEnterItemClickListener);
			}
				} catch(Exception e){}
			}

		return rootView;
	}
	
	/**
	 * One listener serves all three branches. The saved position alone does not say which list it
	 * came from; mType and mCity still hold the type and city.
	 */
	AdapterView.OnItemClickListener onEnterItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parentView, View view,
				int position, long id) {
	
			mSelection = position;
				
			Fragment enterDetail = new EnterItemDetailFragment();
			
			// add rather than replace, so this list stays underneath the detail fragment, and Back
			// pops the detail off again.
			getActivity()
			.getSupportFragmentManager()
			.beginTransaction()
			.add(R.id.visit_layout, enterDetail)
			.addToBackStack(null)
			.commit();
		}
	};
	
}
