/*
 * Shows the host cities from CitiesAdapter in a list and, on a tap, starts
 * VisitorsInterestActivity with the tapped row's position as the city id.
 */
package net.renmefen.fiba.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;

import net.renmefen.fiba.R;
import net.renmefen.fiba.activities.VisitorsInterestActivity;
import net.renmefen.fiba.adapters.CitiesAdapter;

/**
 * The four host cities; a tap opens the city's topics. The row position is the city id.
 */
public class VisitorsCitySelectFragment extends SherlockFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.visitors_city_select_fragment, container, false);

		ListView cities = (ListView) rootView.findViewById(R.id.cities_list);
		cities.setAdapter(new CitiesAdapter(getActivity()));
		cities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), VisitorsInterestActivity.class);
				// The position is sent as the city id, so the rows of CitiesAdapter must stay in
				// city-id order: a tap on the third row sends 2, which VisitorsInterestActivity
				// uses for its title and for every topic screen it opens.
				intent.putExtra(VisitorsInterestActivity.SELECTED_CITY, position);
				startActivity(intent);
			}
		});
		return rootView;
	}
}
