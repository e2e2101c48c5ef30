package net.renmefen.fiba.activities;

import net.renmefen.fiba.R;
import net.renmefen.fiba.pageAdapters.PlayerPagerAdapter;
import net.renmefen.fiba.util.DisplayChecker;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.Tab;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

/**
 * A player (extra "playerID"): the profile and the games, each in a tab.
 */
public class PlayerActivity extends SherlockFragmentActivity implements ActionBar.TabListener {

	private ViewPager mPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pager);

		final ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(R.string.player_title);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		mPager = (ViewPager) findViewById(R.id.pager);
		// On a tablet the profile page draws the player's games itself (both pages would share
		// GameByGameLoader's one delegate), so the tablet pages through the profile only.
		final boolean tablet = DisplayChecker.isTablet(this);
		mPager.setAdapter(new PlayerPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return tablet ? 1 : super.getCount();
			}
		});
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				actionBar.setSelectedNavigationItem(position);
			}
		});
		actionBar.addTab(actionBar.newTab().setText(R.string.tab_player_profile).setTabListener(this));
		if (!tablet)
			actionBar.addTab(actionBar.newTab().setText(R.string.tab_player_games).setTabListener(this));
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

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
