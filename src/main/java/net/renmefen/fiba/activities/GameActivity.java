package net.renmefen.fiba.activities;

import net.renmefen.fiba.R;
import net.renmefen.fiba.detail.GameInfoDetailFragment;
import net.renmefen.fiba.detail.LiveFactsDetailFragment;
import net.renmefen.fiba.detail.LiveStatsDetailFragment;
import net.renmefen.fiba.fragments.BoxscoreFragment;
import net.renmefen.fiba.fragments.GamePhotosFragment;
import net.renmefen.fiba.fragments.PlayByPlayFragment;
import net.renmefen.fiba.ksoap2.tasks.GetGameArticleTask;
import net.renmefen.fiba.ksoap2.wsclient.AsyncTaskManager;
import net.renmefen.fiba.ksoap2.wsclient.OnAsyncTaskCompleteListener;
import net.renmefen.fiba.models.ArticleModel;
import net.renmefen.fiba.models.GameModel;
import net.renmefen.fiba.models.LiveGameInfoModel;
import net.renmefen.fiba.models.QuarterScoresModel;
import net.renmefen.fiba.models.WSDataModel;
import net.renmefen.fiba.pageAdapters.GamePagerAdapter;
import net.renmefen.fiba.pageAdapters.NoReportPagerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.View.OnClickListener;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;

/**
 * A game on a phone: Info, Report, Boxscore, Play By Play and Photos pages with a tab each. A
 * game without a report (none played yet, or none written) gets the pages without Report.
 */
public class GameActivity extends TabsPagerActivity {

	private static final String[] PAGES = { "Info", "Report", "Boxscore", "Play By Play", "Photos" };
	private static final String[] NO_REPORT_PAGES = { "Info", "Boxscore", "Play By Play", "Photos" };

	/** The game of the "game" extra. */
	protected GameModel gameItem;

	/** Opens the team screen of the home team. */
	public OnClickListener teamAClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			openTeam(gameItem.getTeamAID());
		}
	};

	/** Opens the team screen of the guest team. */
	public OnClickListener teamBClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			openTeam(gameItem.getTeamBID());
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// BoxscoreFragment shows and hides the action bar's spinner while it loads.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		gameItem = (GameModel) getIntent().getSerializableExtra("game");
		if (savedInstanceState == null)
			clearGameCaches();
		setContent();
		setSupportProgressBarIndeterminateVisibility(false);
	}

	/**
	 * Builds the pages: a played game is asked for its report first, and gets the Report page only
	 * when it has one.
	 */
	protected void setContent() {
		setContentView(R.layout.activity_pager);
		getSupportActionBar().setTitle(gameItem.getTeamAName() + " - " + gameItem.getTeamBName());
		if (gameItem.getFinalScoreTeamA() == 0 || gameItem.getFinalScoreTeamB() == 0) {
			showPages(new NoReportPagerAdapter(getSupportFragmentManager()), NO_REPORT_PAGES);
			return;
		}
		new AsyncTaskManager(this).executeTask(new GetGameArticleTask(),
				GetGameArticleTask.createRequest(gameItem.getGameID(), new WSDataModel(
						getString(R.string.wsdl_url), getString(R.string.ws_namespace),
						getString(R.string.ws_method_get_game_info),
						getString(R.string.ws_results_get_game_info_results))),
				getString(R.string.loading), false, new OnAsyncTaskCompleteListener<ArticleModel>() {
					@Override
					public void onTaskCompleteSuccess(ArticleModel result) {
						showPages(new GamePagerAdapter(getSupportFragmentManager()), PAGES);
					}

					@Override
					public void onTaskFailed(Exception cause) {
						showPages(new NoReportPagerAdapter(getSupportFragmentManager()), NO_REPORT_PAGES);
					}
				});
	}

	private void showPages(FragmentPagerAdapter adapter, String[] titles) {
		if (!isFinishing())
			setPages(adapter, titles);
	}

	/**
	 * Forgets the previous game's data that the game screens keep in static fields, so a newly
	 * opened game loads its own.
	 */
	protected static void clearGameCaches() {
		BoxscoreFragment.boxScoreItems = null;
		BoxscoreFragment.liveBoxScoreItems = null;
		QuarterScoresModel.setQuarterScoresList(null);
		GameInfoDetailFragment.historicalResults = null;
		GameInfoDetailFragment.teamLeaders = null;
		GamePhotosFragment.listPictures = null;
		LiveFactsDetailFragment.playByPlayItems = null;
		LiveFactsDetailFragment.playersScoreboard = null;
		LiveFactsDetailFragment.teamsStats = null;
		LiveStatsDetailFragment.teamsStats = null;
		LiveGameInfoModel.setLiveGameInfo(null);
	}

	/** A live game gets the Refresh item. */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (gameItem.getIsLive())
			getSupportMenuInflater().inflate(R.menu.live_game, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Refresh reads the feed of the page shown (the pager's, or the tablet's chosen section) again:
	 * Boxscore and Play By Play; the other pages have nothing to refresh.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != R.id.menu_refresh)
			return super.onOptionsItemSelected(item);
		Fragment page = mPager == null ? getSupportFragmentManager().findFragmentById(R.id.game_detail_container)
				: getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + mPager.getCurrentItem());
		if (page instanceof BoxscoreFragment)
			((BoxscoreFragment) page).getBoxscoreData();
		else if (page instanceof PlayByPlayFragment)
			((PlayByPlayFragment) page).getGamePlayData();
		return true;
	}

	protected void openTeam(int teamID) {
		Intent intent = new Intent(this, TeamActivity.class);
		intent.putExtra("teamID", teamID);
		startActivity(intent);
	}
}
