package net.renmefen.fiba.activities;

import net.renmefen.fiba.R;
import net.renmefen.fiba.models.VenueModel;
import net.renmefen.fiba.pageAdapters.VenuePagerAdapter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.Tab;
import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * A venue on a phone: its details with a small map, how to get there and its fan zone, each in a
 * tab. The pages read the venue from this activity's extra "venue".
 */
public class VenueActivity extends SherlockFragmentActivity implements ActionBar.TabListener {

	private ViewPager mPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_venue);

		final ActionBar actionBar = getSupportActionBar();
		VenueModel venue = (VenueModel) getIntent().getSerializableExtra("venue");
		if (venue != null)
			actionBar.setTitle(venue.getName());
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(new VenuePagerAdapter(getSupportFragmentManager()));
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				actionBar.setSelectedNavigationItem(position);
			}
		});
		actionBar.addTab(actionBar.newTab().setText(R.string.venue_tab_info).setTabListener(this));
		actionBar.addTab(actionBar.newTab().setText(R.string.venue_tab_transport).setTabListener(this));
		actionBar.addTab(actionBar.newTab().setText(R.string.venue_tab_fanzone).setTabListener(this));
	}

	@Override
	public void onTabSelected(Tab tab, FragmentTransaction ft) {
		mPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabReselected(Tab tab, FragmentTransaction ft) {
	}
}
