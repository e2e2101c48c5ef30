/*
 * Shows the venues as tabbed pages. After the shared pager layout is set and the title given, the
 * adapter from VenuesPagerAdapter and the list and map tab titles go to the inherited setPages.
 */
package net.renmefen.fiba.activities;

import net.renmefen.fiba.R;
import net.renmefen.fiba.pageAdapters.VenuesPagerAdapter;
import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;

/**
 * The venues: their list and their map, each in a tab.
 */
public class VenuesActivity extends TabsPagerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pager);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(R.string.venues_title);

		setPages(new VenuesPagerAdapter(getSupportFragmentManager()),
				R.string.venues_tab_list, R.string.venues_tab_map);
	}
}
