package net.renmefen.fiba.activities;

import net.renmefen.fiba.R;
import net.renmefen.fiba.TeamNewsDetailActivity;
import net.renmefen.fiba.detail.TeamNewsDetailFragment;
import net.renmefen.fiba.master.TeamNewsListFragment;
import net.renmefen.fiba.pageAdapters.TeamPagerAdapter;
import net.renmefen.fiba.util.DisplayChecker;
import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;

/**
 * A team (extra "teamID"): its profile, its games and its news, each in a tab. Its pages read
 * the team from this activity's intent.
 */
public class TeamActivity extends TabsPagerActivity implements
		TeamNewsListFragment.TeamNewsCallback {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pager);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(R.string.teams_title);
		actionBar.setDisplayHomeAsUpEnabled(true);

		setPages(new TeamPagerAdapter(getSupportFragmentManager()),
				R.string.tab_team_info, R.string.tab_team_games, R.string.tab_team_news);
		// The news page holds its list through this activity's fragment manager: the pager keeps
		// all three pages, so that page's view is never rebuilt without its list.
		mPager.setOffscreenPageLimit(2);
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
}
