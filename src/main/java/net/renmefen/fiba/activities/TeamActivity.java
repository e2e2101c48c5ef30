package net.renmefen.fiba.activities;

import net.renmefen.fiba.R;
import net.renmefen.fiba.TeamNewsDetailActivity;
import net.renmefen.fiba.detail.TeamNewsDetailFragment;
import net.renmefen.fiba.master.TeamNewsListFragment;
import net.renmefen.fiba.pageAdapters.TeamPagerAdapter;
import net.renmefen.fiba.util.DisplayChecker;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.Tab;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

/**
 * A team (extra "teamID"): its profile, its games and its news, each in a tab. Its pages read
 * the team from this activity's intent.
 */
public class TeamActivity extends SherlockFragmentActivity implements
		TeamNewsListFragment.TeamNewsCallback, ActionBar.TabListener {

	private ViewPager mPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pager);

		final ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(R.string.teams_title);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		mPager = (ViewPager) findViewById(R.id.pager);
		// The news page holds its list through this activity's fragment manager: the pager keeps
		// all three pages, so that page's view is never rebuilt without its list.
		mPager.setOffscreenPageLimit(2);
		mPager.setAdapter(new TeamPagerAdapter(getSupportFragmentManager()));
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				actionBar.setSelectedNavigationItem(position);
			}
		});
		actionBar.addTab(actionBar.newTab().setText(R.string.tab_team_info).setTabListener(this));
		actionBar.addTab(actionBar.newTab().setText(R.string.tab_team_games).setTabListener(this));
		actionBar.addTab(actionBar.newTab().setText(R.string.tab_team_news).setTabListener(this));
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

	/**
	 * Shows the team article at that position of the team news list: beside the list on a
	 * tablet, in its own screen on a phone.
	 */
	@Override
	public void onTeamNewsSelected(int position) {
		if (DisplayChecker.isTablet(this)) {
			Bundle arguments = new Bundle();
			arguments.putInt(TeamNewsDetailFragment.ARG_ITEM_ID, position);
			TeamNewsDetailFragment fragment = new TeamNewsDetailFragment();
			fragment.setArguments(arguments);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.team_news_detail_container, fragment).commit();
		} else {
			Intent intent = new Intent(this, TeamNewsDetailActivity.class);
			intent.putExtra(TeamNewsDetailFragment.ARG_ITEM_ID, position);
			startActivity(intent);
		}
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
