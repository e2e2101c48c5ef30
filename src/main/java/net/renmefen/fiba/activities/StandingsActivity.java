package net.renmefen.fiba.activities;

import net.renmefen.fiba.R;
import net.renmefen.fiba.pageAdapters.StandingsPagerAdapter;
import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;

/**
 * The standings section: the two rounds, each in a tab.
 */
public class StandingsActivity extends TabsPagerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pager);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(R.string.standings_title);
		actionBar.setDisplayHomeAsUpEnabled(true);

		setPages(new StandingsPagerAdapter(getSupportFragmentManager()),
				R.string.tab_round_first, R.string.tab_round_second);
	}
}
