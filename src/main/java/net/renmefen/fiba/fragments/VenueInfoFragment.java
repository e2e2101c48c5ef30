/*
 * Shows the details of the venue passed as the "venue" extra of the hosting activity's intent, a
 * picture chosen by venue name, and a small fixed map centred on the venue. setGoogleMapsLocation
 * puts a SmallMapFragment into small_map_frame with this fragment as its owner. When the map
 * fragment's activity is created, it hands its GoogleMap back and setupMap places the camera and
 * marker. onDestroyView removes that map fragment again.
 */
package net.renmefen.fiba.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import net.renmefen.fiba.R;
import net.renmefen.fiba.models.VenueModel;

public class VenueInfoFragment extends SherlockFragment {

	// Views and venue data
	ImageView mVenue;
	TextView venueName, capacityData, locationAddress, locationCity, infoPhone,
			infoEmail;
	VenueModel venueItem;

	// Google map
	private GoogleMap mMap;
	/**
	 * The map fragment placed in small_map_frame, kept so that onDestroyView can remove it.
	 */
	Fragment mFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.venue_fragment, container, false);

		venueName = (TextView) view.findViewById(R.id.venueName);
		capacityData = (TextView) view.findViewById(R.id.capacityData);
		locationAddress = (TextView) view.findViewById(R.id.locationAddress);
		locationCity = (TextView) view.findViewById(R.id.locationCity);
		infoPhone = (TextView) view.findViewById(R.id.infoPhone);
		infoEmail = (TextView) view.findViewById(R.id.infoEmail);
		mVenue = (ImageView) view.findViewById(R.id.venue_image);

		// Without extras no venue is set, so no text, picture or map is filled in.
		Bundle data = getActivity().getIntent().getExtras();

		if (data != null) {

			venueItem = (VenueModel) data.getSerializable("venue");

			setVenuesInfo();
			setGoogleMapsLocation();
		}

		return view;
	}

	/**
	 * Removes the map fragment; any failure while doing so is ignored
	 */
	public void onDestroyView() {
		super.onDestroyView();
		// If no map was added, mFragment is null; any exception while removing it is ignored, so
		// leaving the screen does not fail.
		try {
			FragmentManager fm = getFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.remove(mFragment);
			ft.commit();
		} catch (Exception e) {

		}
	}

	/**
	 * In this method we write all necessary info and image of venue to our
	 * views
	 */
	private void setVenuesInfo() {

		if (venueName != null)
			venueName.setText(venueItem.getName());

		if (capacityData != null)
			capacityData.setText(venueItem.getCapacity());

		if (locationAddress != null)
			locationAddress.setText(venueItem.getAddress());

		if (locationCity != null)
			locationCity.setText(venueItem.getPost());

		if (infoPhone != null)
			infoPhone.setText(venueItem.getPhone());

		if (infoEmail != null)
			infoEmail.setText(venueItem.getMail());

		// Names are compared case-insensitively; a venue not listed keeps the layout's image, and
		// an exception from a null name or image view is ignored.
		try {

			if (venueItem.getName().equalsIgnoreCase("CELJE ARENA"))
				mVenue.setImageResource(R.drawable.dvorana_celje);
			else if (venueItem.getName().equalsIgnoreCase("PODMEZAKLA ARENA"))
				mVenue.setImageResource(R.drawable.dvorana_jesenice);
			else if (venueItem.getName().equalsIgnoreCase("BONIFIKA ARENA"))
				mVenue.setImageResource(R.drawable.dvorana_bonifika);
			else if (venueItem.getName().equalsIgnoreCase("STOŽICE ARENA"))
				mVenue.setImageResource(R.drawable.dvorana_stozice);
			else if (venueItem.getName().equalsIgnoreCase("TIVOLI ARENA"))
				mVenue.setImageResource(R.drawable.dvorana_tivoli);

		} catch (Exception e) {
		}

	}

	/**
	 * In this method we show the location of venue in the small map frame
	 */
	private void setGoogleMapsLocation() {

		try {
			
			// The owner is set before the commit so that onActivityCreated can find it.
			mFragment = new SmallMapFragment();
			((SmallMapFragment) mFragment).owner = this;

			FragmentTransaction transaction = getFragmentManager()
					.beginTransaction();
			// Uses the fragment manager that holds this fragment and replaces whatever was in the
			// frame.
			transaction.replace(R.id.small_map_frame, mFragment).commit();
			
		} catch (Exception e) {
		}

	}

	/**
	 * The small map: a named static class, so that the framework can create it again when it
	 * restores the activity. The one it restores has no owner and is replaced by the owner's own.
	 */
	public static class SmallMapFragment extends SupportMapFragment {
		/**
		 * Set only in setGoogleMapsLocation; it is null in a restored instance, which then leaves
		 * the map untouched.
		 */
		VenueInfoFragment owner;

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			if (owner != null) {
				// getMap can return null when the map is not ready or Google Play services are
				// unavailable, and setupMap then never runs.
				owner.mMap = getMap();
				if (owner.mMap != null)
					owner.setupMap();
			}
		}
	}

	protected void setupMap() {

		UiSettings settings = mMap.getUiSettings();

		// All gestures and the zoom and location buttons are turned off, so the map stays a static
		// preview.
		settings.setZoomGesturesEnabled(false);
		settings.setZoomControlsEnabled(false);
		settings.setMyLocationButtonEnabled(false);
		settings.setRotateGesturesEnabled(false);
		settings.setScrollGesturesEnabled(false);
		settings.setTiltGesturesEnabled(false);

		// Fallback centre used when a coordinate is missing or not a number; if the latitude
		// parses but the longitude fails, the parsed latitude is kept with the fallback longitude.
		double lat = 46;
		double lng = 15;

		try {
			lat = Double.parseDouble(venueItem.getLatitude());
			lng = Double.parseDouble(venueItem.getLongitude());
		} catch (Exception e) {
		}

		LatLng position = new LatLng(lat, lng);

		// Moves the camera without animation to zoom level 8 at the position, then adds a pin
		// marker titled with the venue name.
		mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 8));
		mMap.addMarker(new MarkerOptions().position(position)
				.title(venueItem.getName())
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin)));
	}

}
