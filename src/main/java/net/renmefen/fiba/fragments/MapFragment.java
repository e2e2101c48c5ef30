package net.renmefen.fiba.fragments;

import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import net.renmefen.fiba.R;
import net.renmefen.fiba.models.VenueModel;

/**
 * The venues on a map of Slovenia: a marker per venue of the venue list. The list may still be
 * loading when this page is made, so the markers are placed as soon as the page is shown with the
 * list loaded.
 */
public class MapFragment extends SupportMapFragment {

	/** Centre of the map, the middle of Slovenia. */
	private static final LatLng CENTRE = new LatLng(46, 15);

	private boolean markersPlaced = false;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first try. It places nothing if the map or the venue list is not ready yet.
		placeVenues();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Each time the page is shown again, placing is retried until it has succeeded once.
		if (isVisibleToUser)
			placeVenues();
	}

	/**
	 * Places a marker on each venue of the list loaded by VenuesFragment, once. A venue whose
	 * coordinates do not parse gets no marker.
	 */
	private void placeVenues() {
		GoogleMap map = getMap();
		// The flag keeps the two callbacks from adding every marker twice. A null map or list just
		// leaves the work to a later call.
		if (markersPlaced || map == null || VenuesFragment.venuesItems == null)
			return;

		// Zoom 7 around the centre shows the whole country.
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(CENTRE, 7));
		for (VenueModel venue : VenuesFragment.venuesItems) {
			try {
				LatLng position = new LatLng(Double.parseDouble(venue.getLatitude()),
						Double.parseDouble(venue.getLongitude()));
				map.addMarker(new MarkerOptions().position(position)
						.title(venue.getName())
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin)));
			} catch (Exception e) {
			}
		}
		// This is set even when no marker was added, so an empty venue list is never retried.
		markersPlaced = true;
	}
}
