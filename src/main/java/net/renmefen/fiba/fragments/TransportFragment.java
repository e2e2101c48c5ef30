/*
 * Shows the transport details of the venue passed as the "venue" extra of the hosting activity's
 * intent: an upper-case title naming the venue, and an HTML description with clickable links.
 * Without extras the views keep their layout text.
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

public class TransportFragment extends SherlockFragment {

	// Views and venue data
	TextView title, descripton;
	VenueModel venueItem;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.transport_fragment, container,
				false);

		title = (TextView) view.findViewById(R.id.transTitle);
		descripton = (TextView) view.findViewById(R.id.transDescription);

		Bundle data = getActivity().getIntent().getExtras();

		if (data != null) {

			venueItem = (VenueModel) data.getSerializable("venue");
			setTransportInfo();
		}

		return view;
	}

	/**
	 * In this method we write all necessary info from venueItem to our fields
	 */
	private void setTransportInfo() {

		// The title joins the transport title and the venue name, both upper-cased, with " TO "
		// between them.
		if (title != null)
			title.setText(venueItem.getTransport().getTitle().toUpperCase()
					+ " TO " + venueItem.getName().toUpperCase());

		if (descripton != null) {

			// Escaped opening brackets are turned back into "<" so Html.fromHtml sees the tags;
			// LinkMovementMethod then makes the links tappable.
			String htmlText = venueItem.getTransport().getDescription()
					.replace("&lt;", "<");
			descripton.setText(Html.fromHtml(htmlText));
			descripton.setMovementMethod(LinkMovementMethod.getInstance());
		}

	}

}
