package net.renmefen.fiba.activities;

import net.renmefen.fiba.R;
import net.renmefen.fiba.pageAdapters.TeamsPagerAdapter;
import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;

/**
 * The teams section: all teams and the teams by group, each in a tab.
 */
public class TeamsActivity extends TabsPagerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pager);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(R.string.teams_title);
		actionBar.setDisplayHomeAsUpEnabled(true);

		setPages(new TeamsPagerAdapter(getSupportFragmentManager()),
				R.string.tab_all_teams, R.string.tab_teams_by_group);
	}
}
