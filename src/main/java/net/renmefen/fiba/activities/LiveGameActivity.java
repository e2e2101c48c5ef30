package net.renmefen.fiba.activities;

import net.renmefen.fiba.R;
import net.renmefen.fiba.detail.LiveFactsDetailFragment;
import net.renmefen.fiba.detail.LiveStatsDetailFragment;
import net.renmefen.fiba.models.GameModel;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.Tab;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * A live game on a tablet: the key facts and the team statistics, each in a tab, under a header
 * with the teams, the quarter, the time left and the score, all read from the live feeds. The
 * refresh item shows the tab anew, which reads its feeds again.
 */
public class LiveGameActivity extends SherlockFragmentActivity implements ActionBar.TabListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null)
			GameActivity.clearGameCaches();
		setContentView(R.layout.activity_live_game);
		GameModel gameItem = (GameModel) getIntent().getSerializableExtra("game");

		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(gameItem.getTeamAName() + " - " + gameItem.getTeamBName());
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionBar.addTab(actionBar.newTab().setText(R.string.live_key_facts).setTabListener(this));
		actionBar.addTab(actionBar.newTab().setText(R.string.live_team_stats).setTabListener(this));
	}

	@Override
	public void onTabSelected(Tab tab, FragmentTransaction ft) {
		showTab(tab.getPosition());
	}

	/**
	 * Shows a new key facts (0) or team statistics (1) fragment; a new one reads the live feeds
	 * afresh and draws its charts into a fresh view.
	 */
	private void showTab(int position) {
		Fragment fragment = position == 0 ? new LiveFactsDetailFragment() : new LiveStatsDetailFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.live_detail_container, fragment).commit();
	}

	@Override
	public void onTabUnselected(Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabReselected(Tab tab, FragmentTransaction ft) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.live_game, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_refresh) {
			showTab(getSupportActionBar().getSelectedNavigationIndex());
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
