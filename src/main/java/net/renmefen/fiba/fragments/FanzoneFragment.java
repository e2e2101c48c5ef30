/*
 * Shows a venue's fan zone title and HTML description, taking the VenueModel from the "venue"
 * extra of the hosting activity's intent.
 */
package net.renmefen.fiba.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

import net.renmefen.fiba.R;
import net.renmefen.fiba.models.VenueModel;

public class FanzoneFragment extends SherlockFragment {

	TextView title;
	TextView descripton;
	VenueModel venueItem;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fanzone_fragment, container, false);
		this.title = (TextView) view.findViewById(R.id.fanzoneTitle);
		this.descripton = (TextView) view.findViewById(R.id.fanzoneDescription);

		// Without extras nothing is filled in and the layout's default text stays.
		Bundle data = getActivity().getIntent().getExtras();
		if (data != null) {

			this.venueItem = (VenueModel) data.getSerializable("venue");
			setFanzoneInfo();
		}

		return view;
	}

	/**
	 * This method sets fanzone details
	 */
	private void setFanzoneInfo() {

		// setting title
		if (title != null) {
			// Builds an upper-cased "<FANZONE TITLE> IN <VENUE NAME>" heading.
			title.setText(new StringBuilder().append(venueItem.getFanzone().getTitle().toUpperCase()).append(" IN ")
					.append(venueItem.getName().toUpperCase()).toString());
		}

		if (descripton != null) {

			// replace &lt; with <
			String htmlText = venueItem.getFanzone().getDescription().replace("&lt;", "<");

			// The description arrives with escaped opening brackets, so unescaping "&lt;" first
			// lets Html.fromHtml see real tags; LinkMovementMethod then makes its links tappable.
			descripton.setText(Html.fromHtml(htmlText)); // setting html text
			descripton.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}
}
