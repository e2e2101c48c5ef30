/*
 * Shows one city's history article from the shared AboutListActivity.aboutCityData list. It fills
 * in a title, a drawable found by the photo's file name, and the description converted from HTML
 * to plain text. onCreate reads the city index from the arguments, and onCreateView then uses it.
 */
package net.renmefen.fiba.visit.detail;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

import net.renmefen.fiba.R;
import net.renmefen.fiba.util.DisplayChecker;
import net.renmefen.fiba.visit.AboutListActivity;

public class HistoryDetailFragment extends SherlockFragment {
	public static final String ARG_ITEM_ID = "item_id";
	public static final String ARG_SEL_CITY = "sel_city";

	int mIndex;
	/**
	 * Stays 0, the first city, when the arguments lack ARG_ITEM_ID.
	 */
	int mCity = 0;
	
	Boolean mTablet = false;
	
	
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
	View rootView = inflater.inflate(R.layout.visit_detail_fragment, container, false);
	TextView title = (TextView) rootView.findViewById(R.id.visit_detail);
	TextView content = (TextView) rootView.findViewById(R.id.visit_article);
	ImageView image = (ImageView) rootView.findViewById(R.id.visit_full_image);
	// Any exception here skips the remaining steps and is ignored, so a partly filled view is
	// still returned.
	try {
		title.setText(AboutListActivity.aboutCityData.get(mCity).getHistory().getTitle());
		
		String img_name = AboutListActivity.aboutCityData.get(mCity).getHistory().getPhoto();
		// Drops the extension and lowercases, e.g. "Old_Town.JPG" becomes "old_town"; a name
		// without a dot makes substring throw.
		img_name = img_name.substring(0, img_name.lastIndexOf('.')).toLowerCase();
		
		int resId = getResources().getIdentifier(img_name, "drawable", "net.renmefen.fiba");
		image.setImageResource(resId);

		String mDetail = "";
		try {
		    mDetail = Html.fromHtml(AboutListActivity.aboutCityData.get(mCity).getHistory().getDescription(), null, null).toString();
		} catch (Exception ee) {
		    mDetail = AboutListActivity.aboutCityData.get(mCity).getHistory().getTitle();
		}
		
		content.setText(mDetail);
		} catch (Exception e) { }
		return rootView;
	}
	
	
}
