/*
 * Shows a venue's name, contact lines, bundled photo and map position, for the VenueModel passed
 * as the serializable extra "venue" in the host activity's intent. The name, description and image
 * views are looked up in the activity's view tree, not in the inflated root. The map is a
 * SupportMapFragment with id venue_map, found through the activity's fragment manager; it is
 * centred on the venue and given a marker. onDestroyView removes that map fragment again.
 */
package net.renmefen.fiba.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import net.renmefen.fiba.R;
import net.renmefen.fiba.models.VenueModel;

public class VenueMapDetailFragment extends SherlockFragment {
	/**
	 * The fragment argument representing the item ID that this fragment
	 * represents.
	 */
	public static final String ARG_ITEM_ID = "game_id";
	
	/**
	 * Assigned only when the map fragment is found.
	 */
	private GoogleMap mMap; //Reference to the Map object
	TextView venueName;
	TextView description;
	ImageView mVenue;
	VenueModel venueItem;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Inflate layout fragment XML
		View rootView = inflater.inflate(R.layout.venue_map_detail_fragment,
				container, false);

		// This lookup searches the activity's views, where rootView is not yet attached, so the
		// result may be null; setVenuesInfo checks the two text views for null.
		venueName = ((TextView) getActivity().findViewById(R.id.venueName));
		description = ((TextView) getActivity().findViewById(R.id.venue_desc));
		mVenue = ((ImageView) getActivity().findViewById(R.id.venue_image));
		
		Bundle data=getActivity().getIntent().getExtras();
		if(data!=null){
			venueItem = (VenueModel) data.getSerializable("venue");
			setVenuesInfo();
			float latit;
			float longit;
			 try{
				// Coordinates are stored as strings; a missing or unparsable value makes both
				// coordinates fall back to fixed values.
				latit=Float.parseFloat(venueItem.getLatitude());
				longit=Float.parseFloat(venueItem.getLongitude());
			 }catch(Exception e){
				latit=(float) 46.122750;
				longit=(float) 14.803162;
			 }
			setGoogleMapsLocation(latit, longit);
		}
		return rootView;
	}

	private void setVenuesInfo() {
		if (venueName != null) {
			venueName.setText(venueItem.getName());
		}
		if (description != null) {
			// Joins five fields one per line, e.g. capacity, address, post, phone and mail each on
			// its own line.
			description.setText(venueItem.getCapacity() +"\n" +venueItem.getAddress() +"\n"+ venueItem.getPost() +"\n"+ venueItem.getPhone() +"\n"+ venueItem.getMail());
		}
		// Names are matched without regard to case against five known venues; any other name
		// leaves the image as it was.
		if(venueItem.getName().equalsIgnoreCase("CELJE ARENA")){
			mVenue.setImageResource(R.drawable.dvorana_celje);
		}else
		if(venueItem.getName().equalsIgnoreCase("PODMEZAKLA ARENA")){
			mVenue.setImageResource(R.drawable.dvorana_jesenice);
		}else
		if(venueItem.getName().equalsIgnoreCase("BONIFIKA ARENA")){
			mVenue.setImageResource(R.drawable.dvorana_bonifika);
		}else
		if(venueItem.getName().equalsIgnoreCase("STOŽICE ARENA")){
			mVenue.setImageResource(R.drawable.dvorana_stozice);
		}
		else
		if(venueItem.getName().equalsIgnoreCase("TIVOLI ARENA")){
			mVenue.setImageResource(R.drawable.dvorana_tivoli);
		}		
	}

	private void setGoogleMapsLocation(float latitude, float longitude) {
		
		try{
			SupportMapFragment mFragment = ((SupportMapFragment) getSherlockActivity().getSupportFragmentManager().findFragmentById(R.id.venue_map));
			if (mFragment != null) {
				mMap = mFragment.getMap();
				CameraUpdate center = CameraUpdateFactory
						.newLatLng(new LatLng(latitude, longitude));
				// The camera is first centred at once, then animated to zoom level 9.
				CameraUpdate zoom = CameraUpdateFactory.zoomTo(9);
				mMap.moveCamera(center);
				mMap.animateCamera(zoom);
				
				mMap.addMarker(new MarkerOptions()
		        .position(new LatLng (Double.valueOf(venueItem.getLatitude()), Double.valueOf(venueItem.getLongitude())))
		        .title(venueItem.getName())
		        .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin)));
		    }
		}catch(Exception e){
		}
	}	
	@Override
    public void onDestroyView()
    {
        super.onDestroyView();
        try
        {
	        // Any exception during removal is ignored so that view teardown goes on.
	        Fragment mFragment= ((SupportMapFragment) getSherlockActivity().getSupportFragmentManager().findFragmentById(R.id.venue_map));
	        FragmentTransaction ft =  getActivity().getSupportFragmentManager().beginTransaction();
	        ft.remove(mFragment);
	        ft.commit();
        }
        catch (Exception e) {
        	//Could not remove fragment
		}
    }
}
