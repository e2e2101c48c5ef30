package net.renmefen.fiba.activities;

import net.renmefen.fiba.R;
import net.renmefen.fiba.pageAdapters.PlayerPagerAdapter;
import net.renmefen.fiba.util.DisplayChecker;
import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;

/**
 * A player (extra "playerID"): the profile and the games, each in a tab.
 */
public class PlayerActivity extends TabsPagerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pager);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(R.string.player_title);
		actionBar.setDisplayHomeAsUpEnabled(true);

		// On a tablet the profile page draws the player's games itself, so the tablet pages
		// through the profile only.
		final boolean tablet = DisplayChecker.isTablet(this);
		PlayerPagerAdapter adapter = new PlayerPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return tablet ? 1 : super.getCount();
			}
		};
		if (tablet)
			setPages(adapter, R.string.tab_player_profile);
		else
			setPages(adapter, R.string.tab_player_profile, R.string.tab_player_games);
	}
}
