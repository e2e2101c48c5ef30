package net.renmefen.fiba.visit.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockFragment;

import net.renmefen.fiba.R;

/**
 * A venue map picture shown large, over the fans screen; the argument "resource" is its
 * drawable id.
 */
public class VenueMapDetailFragment extends SherlockFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.visit_venue_map_fragment, container, false);
		ImageView image = (ImageView) rootView.findViewById(R.id.visit_map_image);
		// Arguments are required: with none, getArguments() is null and this throws. A missing key
		// reads as 0.
		image.setImageResource(getArguments().getInt("resource"));
		return rootView;
	}
}
