/*
 * Shows the fanzone title in upper case and its HTML description, with clickable links, for the
 * VenueModel passed as the serializable extra "venue" in the host activity's intent. A new view is
 * inflated on each onCreateView, after any earlier view has been detached from its parent.
 */
package net.renmefen.fiba.detail;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

import net.renmefen.fiba.R;
import net.renmefen.fiba.models.VenueModel;

public class VenueFanDetailFragment extends SherlockFragment {
	/**
	 * The fragment argument representing the item ID that this fragment
	 * represents.
	 */
	public static final String ARG_ITEM_ID = "";
	
	/**
	 * This fragment's view; it is detached from its old parent before being returned again.
	 */
	private View mView;
	TextView title;
	TextView description;
	VenueModel venueItem;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView != null) {
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null)
				parent.removeView(mView);
		}
			try {
				// An InflateException is swallowed, and mView keeps its previous value.
				mView= inflater.inflate(R.layout.venue_fan_detail_fragment,
						container, false);
			} catch (InflateException e) {
			}
	
		
		 title = ((TextView) mView.findViewById(R.id.fanzoneTitle));
		 description = ((TextView) mView.findViewById(R.id.venue_fanzone_text));
		 
		 // The data come from the activity's intent, not from fragment arguments; without extras
		 // the views keep their layout text.
		 Bundle data=getActivity().getIntent().getExtras();
		 if(data!=null){
				venueItem = (VenueModel) data.getSerializable("venue");
				setFanzoneData();
		 }
		return mView;
	}
	private void setFanzoneData() {
		if (title != null) {
			title.setText(venueItem.getFanzone().getTitle().toUpperCase());
		}
		if (description != null) {
			description.setText(Html.fromHtml(venueItem.getFanzone().getDescription()));
			// Needed so that links in the parsed HTML respond to taps.
			description.setMovementMethod(LinkMovementMethod.getInstance());
		}		
	}
}
