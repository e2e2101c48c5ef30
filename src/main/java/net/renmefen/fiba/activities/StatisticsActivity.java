package net.renmefen.fiba.activities;

import net.renmefen.fiba.R;
import net.renmefen.fiba.pageAdapters.StatisticsPagerAdapter;
import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;

/**
 * The statistics section: the players' and the teams' leaders, each in a tab.
 */
public class StatisticsActivity extends TabsPagerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pager);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(R.string.statistics_title);
		actionBar.setDisplayHomeAsUpEnabled(true);

		setPages(new StatisticsPagerAdapter(getSupportFragmentManager()),
				R.string.tab_players_statistics, R.string.tab_teams_statistics);
	}
}
