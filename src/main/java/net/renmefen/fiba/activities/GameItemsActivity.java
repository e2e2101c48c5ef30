package net.renmefen.fiba.activities;

import net.renmefen.fiba.R;
import net.renmefen.fiba.detail.GameInfoDetailFragment;
import net.renmefen.fiba.fragments.BoxscoreFragment;
import net.renmefen.fiba.fragments.GamePhotosFragment;
import net.renmefen.fiba.fragments.PlayByPlayFragment;
import net.renmefen.fiba.fragments.ReportFragment;
import net.renmefen.fiba.master.GameListFragment;
import android.support.v4.app.Fragment;

/**
 * A game on a tablet: the list of its sections (GameListFragment) beside the chosen one. The
 * activity's header (date, venue, group, teams, score, attendance, referees and quarters) is
 * filled by GameInfoDetailFragment. It extends GameActivity because the page fragments take the
 * team name taps from it.
 */
public class GameItemsActivity extends GameActivity implements GameListFragment.GameCallback {

	@Override
	protected void setContent() {
		setContentView(R.layout.activity_game_items);
		getSupportActionBar().setTitle(gameItem.getTeamAName() + " - " + gameItem.getTeamBName());
		if (getSupportFragmentManager().findFragmentById(R.id.game_detail_container) == null)
			onGameSelected(0);
	}

	/**
	 * Shows the section at that row of the list: Info, Report, Boxscore, Play By Play or Photos.
	 */
	@Override
	public void onGameSelected(int id) {
		Fragment fragment;
		switch (id) {
		case 1:
			fragment = new ReportFragment();
			break;
		case 2:
			fragment = new BoxscoreFragment();
			break;
		case 3:
			fragment = new PlayByPlayFragment();
			break;
		case 4:
			fragment = new GamePhotosFragment();
			break;
		default:
			fragment = new GameInfoDetailFragment();
		}
		// The header keeps Info's listeners once Info is replaced: point it back at this activity.
		findViewById(R.id.text_home_country).setOnClickListener(teamAClick);
		findViewById(R.id.list_item_home_flag).setOnClickListener(teamAClick);
		findViewById(R.id.text_guest_country).setOnClickListener(teamBClick);
		findViewById(R.id.list_item_guest_flag).setOnClickListener(teamBClick);
		getSupportFragmentManager().beginTransaction().replace(R.id.game_detail_container, fragment).commit();
	}
}
