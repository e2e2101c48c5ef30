package net.renmefen.fiba.activities;

import net.renmefen.fiba.R;
import net.renmefen.fiba.models.VenueModel;
import net.renmefen.fiba.pageAdapters.VenuePagerAdapter;
import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;

/**
 * A venue on a phone: its details with a small map, how to get there and its fan zone, each in a
 * tab. The pages read the venue from this activity's extra "venue".
 */
public class VenueActivity extends TabsPagerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pager);

		ActionBar actionBar = getSupportActionBar();
		VenueModel venue = (VenueModel) getIntent().getSerializableExtra("venue");
		if (venue != null)
			actionBar.setTitle(venue.getName());

		setPages(new VenuePagerAdapter(getSupportFragmentManager()),
				R.string.venue_tab_info, R.string.venue_tab_transport, R.string.venue_tab_fanzone);
	}
}
