/*
 * Shows the live key facts of one game, which the hosting activity passes as a serialized
 * GameModel under the intent extra "game". onCreateView fills the header views of the hosting
 * activity and then starts four AsyncTasks. Each task downloads the same key-facts feed for the
 * game's feed id but parses it with a different SAX parser. On completion on the UI thread, each
 * task stores its result in a static field and rebuilds the player tables, the graphs, the
 * play-by-play table or the quarter, clock and score. Finished games reuse the cached static
 * scoreboard and stats when the cached game id matches, while getFactsData downloads all four
 * again.
 */
package net.renmefen.fiba.detail;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;

import net.renmefen.fiba.R;
import net.renmefen.fiba.activities.TeamActivity;
import net.renmefen.fiba.ksoap2.wsclient.AsyncTaskManager;
import net.renmefen.fiba.models.BoxScorePlayerModel;
import net.renmefen.fiba.models.BoxScoreTeamModel;
import net.renmefen.fiba.models.GameModel;
import net.renmefen.fiba.models.LiveGameInfoModel;
import net.renmefen.fiba.models.LiveGameModel;
import net.renmefen.fiba.models.PlayByPlayModel;
import net.renmefen.fiba.models.TeamModel;
import net.renmefen.fiba.models.WSDataModel;
import net.renmefen.fiba.util.GraphView;
import net.renmefen.fiba.util.Utils;
import net.renmefen.fiba.xml.sax.SaxLiveGameQuarterTimeParser;
import net.renmefen.fiba.xml.sax.SaxPlayByPlayParser;
import net.renmefen.fiba.xml.sax.SaxPlayerScoreBoardParser;
import net.renmefen.fiba.xml.sax.SaxTeamStatsParser;

/**
 * A fragment showing the key facts of a live game: player scoreboards, team
 * statistics graphs and the play by play table.
 */
public class LiveFactsDetailFragment extends SherlockFragment {
	/**
	 * The fragment argument representing the item ID that this fragment
	 * represents.
	 */
	public static final String ARG_ITEM_ID = "";

	AsyncTaskManager taskManager;

	/**
	 * Static, so it outlives fragment instances. onCreateView replaces it with a fresh inflation,
	 * or keeps the old one if inflation throws. Every table and graph builder reads through it, so
	 * they always draw into the most recently created layout.
	 */
	private static View view;
	TextView mHomeTeam, mGuestTeam, mTeamStats, mTeamPlay, mResult,
			mAttendance;
	/**
	 * Static caches shared by every instance, each replaced wholesale by its task's onPostExecute.
	 * playersScoreboard and teamsStats are read at indices HOME_TEAM and GUEST_TEAM, so each must
	 * hold at least two entries when drawn.
	 */
	public static ArrayList<PlayByPlayModel> playByPlayItems;
	public static ArrayList<TeamModel> playersScoreboard;
	public static ArrayList<BoxScoreTeamModel> teamsStats;
	/** The feed ids of the games that playersScoreboard and teamsStats were loaded for. */
	static int scoreboardGameID, statsGameID;
	GameModel gameItem;
	TextView mReferees;
	String gameResult;

	/**
	 * These views, like mResult, are looked up in the hosting activity's layout through
	 * getActivity(), not in this fragment's view.
	 */
	ImageView teamAFlag, teamBFlag;
	TextView teamAName, teamBName, timeLeft;

	/**
	 * List indices: the parsers' first entry is taken as the home team and the second as the guest
	 * team.
	 */
	static final int HOME_TEAM = 0;
	static final int GUEST_TEAM = 1;

	/**
	 * Mandatory empty constructor for the fragment manager to instantiate the
	 * fragment (e.g. upon screen orientation changes).
	 */
	public LiveFactsDetailFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// A view can have only one parent. The cached view is detached first so that, if inflation
		// fails below, returning the old view does not attach it twice.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null)
				parent.removeView(view);
		}

		try {
			view = inflater.inflate(R.layout.game_key_facts_fragment, container,
					false);
		} catch (InflateException e) {
			/* keep the previously inflated view */
		}

		// The extras must be present and hold the game under "game"; a null Bundle would throw at
		// the getSerializable call below.
		Bundle data = getActivity().getIntent().getExtras();

		teamAName = (TextView) getActivity().findViewById(
				R.id.text_home_country);
		teamBName = (TextView) getActivity().findViewById(
				R.id.text_guest_country);
		teamAFlag = (ImageView) getActivity().findViewById(
				R.id.list_item_home_flag);
		teamBFlag = (ImageView) getActivity().findViewById(
				R.id.list_item_guest_flag);
		timeLeft = (TextView) getActivity().findViewById(
				R.id.game_quarter_and_time_left);
		mResult = (TextView) getActivity().findViewById(R.id.list_item_result);

		mHomeTeam = (TextView) view.findViewById(R.id.home_team_name);
		mGuestTeam = (TextView) view.findViewById(R.id.guest_team_name);
		mTeamStats = (TextView) view.findViewById(R.id.team_stats_text);
		mTeamPlay = (TextView) view.findViewById(R.id.team_play_text);

		// gameItem must be set before the calls that follow, since each reads it. setGameInfo runs
		// synchronously, and each loader either starts an AsyncTask whose result arrives later or,
		// for a cached finished game, draws at once.
		gameItem = (GameModel) data.getSerializable("game");
		setGameInfo();
		loadPlayersScoreboard();
		getPlayByPlayData();
		loadTeamsStats();
		loadLiveGameInfo();

		// Same ids as above, so the listeners go on the same activity views that setGameInfo
		// filled.
		teamAName = (TextView) getActivity().findViewById(
				R.id.text_home_country);
		teamBName = (TextView) getActivity().findViewById(
				R.id.text_guest_country);
		teamAFlag = (ImageView) getActivity().findViewById(
				R.id.list_item_home_flag);
		teamBFlag = (ImageView) getActivity().findViewById(
				R.id.list_item_guest_flag);

		teamAName.setOnClickListener(teamAClick);
		teamBName.setOnClickListener(teamBClick);
		teamAFlag.setOnClickListener(teamAClick);
		teamBFlag.setOnClickListener(teamBClick);

		return view;
	}

	/**
	 * Reads gameItem at click time and opens TeamActivity with that team's id under "teamID".
	 */
	public View.OnClickListener teamAClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent teamInt = new Intent(v.getContext(), TeamActivity.class);
			teamInt.putExtra("teamID", gameItem.getTeamAID());
			startActivity(teamInt);
		}
	};

	public View.OnClickListener teamBClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent teamInt = new Intent(v.getContext(), TeamActivity.class);
			teamInt.putExtra("teamID", gameItem.getTeamBID());
			startActivity(teamInt);
		}
	};

	/**
	 * Builds the three comparison bar graphs (field goal percentage, rebounds, turnovers) from
	 * teamsStats; index HOME_TEAM is read as the home team and GUEST_TEAM as the guest team, so the
	 * list must hold at least two entries.
	 */
	private void showGraphs() {

		// Screen width in dp is widthPixels divided by density; for example, 1080 px at density
		// 3.0 gives 360 dp.
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float density = getResources().getDisplayMetrics().density;
		float dpWidth = outMetrics.widthPixels / density;

		int hUnit = 0;
		int vUnit = 0;
		// Get Device screen width and height

		try {
			// hUnit is a quarter of the width in dp, e.g. 360 dp gives 90. vUnit is 200 dp in
			// pixels, as in the fallback, e.g. 600 at density 3.0.
			hUnit = ((int) dpWidth) / 4;
			vUnit = (int) (200 * density);
		} catch (Exception e) {
			vUnit = (int) Utils.convertDpToPixel(200, getActivity());
		}

		// The field goal figure for each team comes from its getS_fgm and getS_fga totals, passed
		// through Utils.getProcent and cast to float.
		float fgpHomeTeam = 0, rebHomeTeam, toHomeTeam, fgpGuestTeam = 0, rebGuestTeam, toGuestTeam;
		fgpHomeTeam = (float) Utils.getProcent(teamsStats.get(HOME_TEAM).getTotals()
				.getS_fgm(), teamsStats.get(HOME_TEAM).getTotals().getS_fga());
		fgpGuestTeam = (float) Utils.getProcent(teamsStats.get(GUEST_TEAM).getTotals()
				.getS_fgm(), teamsStats.get(GUEST_TEAM).getTotals().getS_fga());

		// Here we are assigning the heights of bars which are denoted by given
		// percentages
		float[] values1 = { fgpHomeTeam, fgpGuestTeam };

		// Labels follow the same order as the values arrays: home first, guest second.
		String[] horlabels = { gameItem.getTeamAName(), gameItem.getTeamBName() };

		// Creating the graph by passing all parameters to it through this
		// class's object
		GraphView graphView1 = new GraphView(getActivity()
				.getApplicationContext(), hUnit, vUnit, values1, "FG % - Field Goal", horlabels, true);

		// Each container is emptied before its graph goes in, so a second call replaces the
		// graphs instead of adding more.
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.graph1);
		layout.removeAllViews();
		layout.addView(graphView1, 0);

		// Rebounds are the sum of getS_rd and getS_ro; for example, 28 and 10 give a home bar of
		// 38.
		rebHomeTeam = teamsStats.get(HOME_TEAM).getTotals().getS_rd()
				+ teamsStats.get(HOME_TEAM).getTotals().getS_ro();
		rebGuestTeam = teamsStats.get(GUEST_TEAM).getTotals().getS_rd()
				+ teamsStats.get(GUEST_TEAM).getTotals().getS_ro();
		float[] values2 = { rebHomeTeam, rebGuestTeam };

		GraphView graphView2 = new GraphView(getActivity()
				.getApplicationContext(), hUnit, vUnit, values2, "Rebounds", horlabels, false);

		layout = (LinearLayout) view.findViewById(R.id.graph2);
		layout.removeAllViews();
		layout.addView(graphView2, 0);
		toHomeTeam = teamsStats.get(HOME_TEAM).getTotals().getS_to();
		toGuestTeam = teamsStats.get(GUEST_TEAM).getTotals().getS_to();
		float[] values3 = { toHomeTeam, toGuestTeam };
		GraphView graphView3 = new GraphView(getActivity()
				.getApplicationContext(), hUnit, vUnit, values3, "Turnovers", horlabels, false);

		layout = (LinearLayout) view.findViewById(R.id.graph3);
		layout.removeAllViews();
		layout.addView(graphView3, 0);

	}

	@SuppressLint("DefaultLocale")
	private void setGameInfo() {

		// A null gameItem leaves the header untouched. The catch swallows any failure, so a
		// missing view stops the remaining header updates without crashing.
		if (gameItem != null) {
			try {

				// Cleared here; setCurrentQuarterTime writes the live score once the game-info
				// task finishes.
				mResult.setText("");

				if (teamAName != null)
					teamAName.setText(gameItem.getTeamAName().toUpperCase());
				if (teamBName != null)
					teamBName.setText(gameItem.getTeamBName().toUpperCase());

				if (teamAFlag != null)
					teamAFlag.setBackgroundResource(Utils
							.getTeamFlag(gameItem.getTeamAName()));
				if (teamBFlag != null)
					teamBFlag.setBackgroundResource(Utils
							.getTeamFlag(gameItem.getTeamBName()));

				// For a current quarter of 3 the text starts "Q 3 ", followed by the
				// remaining-time string as the model returns it.
				timeLeft.setText("Q " + gameItem.getCurrentQuater() + " "
						+ gameItem.getStrRemaining());

			} catch (Exception e) {
			}
		}
	}

	/**
	 * The header row passes inGame true, so its text is white, and header true, so it is bold on
	 * the header background.
	 */
	private void createFactsTableHeader(TableLayout MainLayout) {
		final TableRow tableRow = AddFactsTableRow("Name", "Pts", "REB", "AS",
				"PF", true, true);
		MainLayout.addView(tableRow);
	}

	/**
	 * Column 2 (PLAYER) stretches to take the width left after the fixed 60 dp and 80 dp columns
	 * that AddNewTableRow gives MIN and RESULTS.
	 */
	private void createTableHeader(TableLayout MainLayout) {
		/* Create a new row to be added. */
		MainLayout.setColumnStretchable(2, true);

		final TableRow tableRow = AddNewTableRow("MIN", "RESULTS", "PLAYER",
				true);
		MainLayout.addView(tableRow);
	}

	/**
	 * The initial load shows no progress dialog, only the inline progress bar, which onPostExecute
	 * hides.
	 */
	public void getPlayByPlayData() {
		new DownloadXMLPlayByPlayData(false)
				.execute("http://live.fibaeurope.com/www/KeyFacts.ashx?acc=2&lng=en&gameID="
						+ gameItem.getFeGameID());
	}

	/**
	 * A scoreA of -1 marks an event without a score, so the RESULTS cell stays blank; scores 45
	 * and 40 give "45 - 40".
	 */
	public void createPlayByPlayContent(TableLayout MainLayout,
			PlayByPlayModel playByPlayItem) {
		String result = "";
		if (playByPlayItem.getScoreA() != -1) {
			result = String.valueOf(playByPlayItem.getScoreA()) + " - "
					+ String.valueOf(playByPlayItem.getScoreB());
		}
		final TableRow tableRow = AddNewTableRow(playByPlayItem.getTime(),
				result, playByPlayItem.getText(), false);
		MainLayout.addView(tableRow);
	}

	/**
	 * A live game is always fetched again; a finished game reuses the static playersScoreboard
	 * cached by an earlier download of the same game when there is one.
	 */
	private void loadPlayersScoreboard() {

		// The live branch and the missing-or-stale-cache branch start the same task. Only a
		// finished game whose cached scoreboardGameID matches is drawn straight from the static
		// list.
		if (gameItem.getIsLive()) {
			new DownloadXMLScoreBoardPlayerData()
					.execute("http://live.fibaeurope.com/www/KeyFacts.ashx?acc=2&lng=en&gameID="
							+ gameItem.getFeGameID());
		} else if (playersScoreboard == null || scoreboardGameID != gameItem.getFeGameID()) {
			new DownloadXMLScoreBoardPlayerData()
					.execute("http://live.fibaeurope.com/www/KeyFacts.ashx?acc=2&lng=en&gameID="
							+ gameItem.getFeGameID());
		} else {
			setPlayersScoreboardData();
		}

	}

	/**
	 * Both teams' player lists must be non-null. Any exception, such as fewer than two teams in
	 * the list, is swallowed, and the existing tables stay as they were.
	 */
	private void setPlayersScoreboardData() {
		try {
			if (playersScoreboard.get(HOME_TEAM).getListPlayers() != null
					&& playersScoreboard.get(GUEST_TEAM).getListPlayers() != null) {
				generateHomeTeamFactsTable();
				generateGuestTeamFactsTable();
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Follows the same caching rule as loadPlayersScoreboard: live games always download, finished
	 * games reuse the static teamsStats of the same game.
	 */
	private void loadTeamsStats() {

		// The cached path calls showGraphs synchronously, so it relies on view already holding the
		// graph containers.
		if (gameItem.getIsLive()) {
			new DownloadXMLTeamStatsData()
					.execute("http://live.fibaeurope.com/www/KeyFacts.ashx?acc=2&lng=en&gameID="
							+ gameItem.getFeGameID());
		} else if (teamsStats == null || statsGameID != gameItem.getFeGameID()) {
			new DownloadXMLTeamStatsData()
					.execute("http://live.fibaeurope.com/www/KeyFacts.ashx?acc=2&lng=en&gameID="
							+ gameItem.getFeGameID());
		} else {
			showGraphs();
		}

	}

	/**
	 * Unlike the scoreboard and stats, quarter and clock info is fetched on every call, live or
	 * not.
	 */
	private void loadLiveGameInfo() {

		new DownloadXMLLiveGameInfo()
				.execute("http://live.fibaeurope.com/www/KeyFacts.ashx?acc=2&lng=en&gameID="
						+ gameItem.getFeGameID());

	}

	/**
	 * Reads the static LiveGameInfoModel that DownloadXMLLiveGameInfo stores just before calling
	 * this; scores 78 and 74 show as "78 : 74".
	 */
	private void setCurrentQuarterTime() {

		timeLeft.setText("Q "
				+ LiveGameInfoModel.getLiveGameInfo().getCurrentQuater() + " "
				+ LiveGameInfoModel.getLiveGameInfo().getCurrentTime());
		mResult.setText(String.valueOf(LiveGameInfoModel.getLiveGameInfo()
				.getCurrentScoreA())
				+ " : "
				+ String.valueOf(LiveGameInfoModel.getLiveGameInfo()
						.getCurrentScoreB()));

	}

	/**
	 * Rebuilds the home table from scratch inside a new inner TableLayout. The header row is added
	 * only when i is 0, so an empty player list yields an empty table with no header. Each row
	 * shows shirt number and name, then getS_pts, getS_ro, getS_as and getS_pf, and getS_in picks
	 * white text for players in the game and light gray otherwise.
	 */
	public void generateHomeTeamFactsTable() {
		TableLayout table = (TableLayout) view
				.findViewById(R.id.home_team_facts_table);
		// Clearing first makes each refresh replace the table rather than stack a second copy
		// below it.
		table.removeAllViewsInLayout();

		TableLayout MainLayout = new TableLayout(view.getContext());
		LayoutParams MainLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		MainLayout.setLayoutParams(MainLayoutParams);
		MainLayout.setStretchAllColumns(true);

		mHomeTeam.setText(playersScoreboard.get(HOME_TEAM).getName());

		for (int i = 0; i < playersScoreboard.get(HOME_TEAM).getListPlayers()
				.size(); i++) {

			if (i == 0) {
				// Set textViews (NAME, PTS, REB, AS, PF)
				createFactsTableHeader(MainLayout);
			}

			BoxScorePlayerModel player = playersScoreboard.get(HOME_TEAM)
					.getListPlayers().get(i);
			final TableRow tableRow = AddFactsTableRow(
					intToStr(player.getShirtNumber()) + " " + player.getName(),
					intToStr(player.getS_pts()), intToStr(player.getS_ro()),
					intToStr(player.getS_as()), intToStr(player.getS_pf()),
					player.getS_in(), false);

			MainLayout.addView(tableRow);

		}

		table.addView(MainLayout, new TableLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

	}

	private String intToStr(int value) {
		return String.valueOf(value);
	}

	/**
	 * Same construction as generateHomeTeamFactsTable, reading index GUEST_TEAM and the guest
	 * container and title.
	 */
	public void generateGuestTeamFactsTable() {
		TableLayout table = (TableLayout) view
				.findViewById(R.id.guest_team_facts_table);
		table.removeAllViewsInLayout();

		TableLayout MainLayout = new TableLayout(view.getContext());
		LayoutParams MainLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		MainLayout.setLayoutParams(MainLayoutParams);
		MainLayout.setStretchAllColumns(true);

		mGuestTeam.setText(playersScoreboard.get(GUEST_TEAM).getName());

		for (int i = 0; i < playersScoreboard.get(GUEST_TEAM).getListPlayers()
				.size(); i++) {

			if (i == 0) {
				// Set textViews (NAME, PTS, REB, AS, PF)
				createFactsTableHeader(MainLayout);
			}

			BoxScorePlayerModel player = playersScoreboard.get(GUEST_TEAM)
					.getListPlayers().get(i);
			final TableRow tableRow = AddFactsTableRow(
					intToStr(player.getShirtNumber()) + " " + player.getName(),
					intToStr(player.getS_pts()), intToStr(player.getS_ro()),
					intToStr(player.getS_as()), intToStr(player.getS_pf()),
					player.getS_in(), false);

			MainLayout.addView(tableRow);
		}

		table.addView(MainLayout, new TableLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

	}

	/**
	 * The header row is always added, so a null playByPlayItems still shows the column titles.
	 * Items appear in the order the parser returned them.
	 */
	public void generatePlayByPlayTable() {
		TableLayout table = (TableLayout) view
				.findViewById(R.id.game_detail_play_table);
		table.removeAllViewsInLayout();

		TableLayout MainLayout = new TableLayout(view.getContext());
		LayoutParams MainLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		MainLayout.setLayoutParams(MainLayoutParams);
		// Column 2 may shrink, so long event text wraps instead of pushing the row wider than the
		// table.
		MainLayout.setColumnShrinkable(2, true);
		createTableHeader(MainLayout);
		if (playByPlayItems != null) {
			for (int i = 0; i < playByPlayItems.size(); i++) {
				createPlayByPlayContent(MainLayout, playByPlayItems.get(i));
			}
		}
		table.addView(MainLayout, new TableLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

	}

	/**
	 * INVISIBLE hides the bar but keeps its space in the layout.
	 */
	private void hideProgressBar() {
		ProgressBar progressImg = (ProgressBar) view
				.findViewById(R.id.progressBarPlayByPlay);

		if (progressImg != null) {
			((ProgressBar) view.findViewById(R.id.progressBarPlayByPlay))
					.setVisibility(View.INVISIBLE);
		}
	}

	/*
	 * This is adding new line to the table. It has 5 params (rowAData,
	 * rowBData, rowCData, rowDData and rowEData). This params are data to be
	 * displayed in the table row. inGame indicates if the player is playing
	 * atm. header indicates if the line is header;
	 */

	private TableRow AddFactsTableRow(String rowAData, String rowBData,
			String rowCData, String rowDData, String rowEData, Boolean inGame,
			Boolean header) {
		// inGame and header are Boolean objects unboxed in the if tests, so they must not be null.
		// Padding values are raw pixels, and the first column is left-aligned while the other four
		// are centered.
		int color;

		TableRow row = new TableRow(view.getContext());

		TextView textA = new TextView(view.getContext());
		textA.setText(rowAData);

		TextView textB = new TextView(view.getContext());
		textB.setText(rowBData);

		TextView textC = new TextView(view.getContext());
		textC.setText(rowCData);

		TextView textD = new TextView(view.getContext());
		textD.setText(rowDData);

		TextView textE = new TextView(view.getContext());
		textE.setText(rowEData);

		if (inGame) {
			color = Color.WHITE;
		} else {
			color = Color.LTGRAY;
		}

		textA.setTextSize(14);
		textA.setPadding(10, 8, 0, 8);
		textA.setTextColor(color);

		textB.setTextSize(14);
		textB.setPadding(0, 8, 0, 8);
		textB.setTextColor(color);
		textB.setGravity(Gravity.CENTER);

		textC.setTextSize(14);
		textC.setPadding(0, 8, 10, 8);
		textC.setTextColor(color);
		textC.setGravity(Gravity.CENTER);

		textD.setTextSize(14);
		textD.setPadding(0, 8, 10, 8);
		textD.setTextColor(color);
		textD.setGravity(Gravity.CENTER);

		textE.setTextSize(14);
		textE.setPadding(0, 8, 10, 8);
		textE.setTextColor(color);
		textE.setGravity(Gravity.CENTER);

		if (header) {
			textA.setTypeface(null, Typeface.BOLD);
			textB.setTypeface(null, Typeface.BOLD);
			textC.setTypeface(null, Typeface.BOLD);
			textD.setTypeface(null, Typeface.BOLD);
			textE.setTypeface(null, Typeface.BOLD);
		}

		row.addView(textA);
		row.addView(textB);
		row.addView(textC);
		row.addView(textD);
		row.addView(textE);

		if (header) {
			row.setBackgroundResource(R.drawable.table_header_bg);
		} else {
			row.setBackgroundResource(R.drawable.table_cell_bg);
		}

		return (row);

	}

	/* This is adding new line to the table. It has 3 params */
	private TableRow AddNewTableRow(String rowAData, String rowBData,
			String rowCData, Boolean header) {
		// All text is white; only the header flag changes weight and background. The first two
		// columns get fixed widths and the third takes what remains.
		TableRow row = new TableRow(view.getContext());

		TextView textA = new TextView(view.getContext());
		textA.setText(rowAData);

		TextView textB = new TextView(view.getContext());
		textB.setText(rowBData);

		TextView textC = new TextView(view.getContext());
		textC.setText(rowCData);

		textA.setTextSize(14);
		textA.setPadding(10, 8, 0, 8);
		textA.setTextColor(Color.WHITE);

		textB.setTextSize(14);
		textB.setPadding(0, 8, 0, 8);
		textB.setTextColor(Color.WHITE);
		textB.setGravity(Gravity.CENTER);

		textC.setTextSize(14);
		textC.setPadding(0, 8, 10, 8);
		textC.setTextColor(Color.WHITE);

		if (header) {
			textA.setTypeface(null, Typeface.BOLD);
			textB.setTypeface(null, Typeface.BOLD);
			textC.setTypeface(null, Typeface.BOLD);
		}

		// At densityDpi 480 the 60 dp column becomes 60 × 3 = 180 px and the 80 dp column 240 px.
		row.addView(textA, (int) convertDpToPixel(60, getActivity()),
				LayoutParams.WRAP_CONTENT);
		row.addView(textB, (int) convertDpToPixel(80, getActivity()),
				LayoutParams.WRAP_CONTENT);
		row.addView(textC);

		if (header) {
			row.setBackgroundResource(R.drawable.table_header_bg);
		} else {
			row.setBackgroundResource(R.drawable.table_cell_bg);
		}

		return (row);

	}

	/**
	 * Scales by densityDpi over the 160 dpi baseline; 200 dp at 320 dpi gives 200 × 2 = 400 px.
	 */
	public static float convertDpToPixel(float dp, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		return dp * (metrics.densityDpi / 160f);
	}

	/**
	 * This method converts device specific pixels to density independent
	 * pixels.
	 * 
	 * @param px
	 *            A value in px (pixels) unit. Which we need to convert into db
	 * @param context
	 *            Context to get resources and device specific display metrics
	 * @return A float value to represent dp equivalent to px value
	 */
	public static float convertPixelsToDp(float px, Context context) {
		// Inverse of convertDpToPixel: 400 px at 320 dpi gives 400 / 2 = 200 dp.
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		return px / (metrics.densityDpi / 160f);
	}

	/**
	 * Refreshes everything regardless of the cache rules. Only the play-by-play task shows the
	 * "Refreshing live facts..." dialog.
	 */
	public void getFactsData() {
		new DownloadXMLPlayByPlayData(true)
				.execute("http://live.fibaeurope.com/www/KeyFacts.ashx?acc=2&lng=en&gameID="
						+ gameItem.getFeGameID());
		new DownloadXMLScoreBoardPlayerData()
				.execute("http://live.fibaeurope.com/www/KeyFacts.ashx?acc=2&lng=en&gameID="
						+ gameItem.getFeGameID());
		new DownloadXMLTeamStatsData()
				.execute("http://live.fibaeurope.com/www/KeyFacts.ashx?acc=2&lng=en&gameID="
						+ gameItem.getFeGameID());
		new DownloadXMLLiveGameInfo()
				.execute("http://live.fibaeurope.com/www/KeyFacts.ashx?acc=2&lng=en&gameID="
						+ gameItem.getFeGameID());
	}

	/**
	 * The dialog is created when the task is constructed, using getActivity(), so the task must be
	 * created while the fragment is attached.
	 */
	private class DownloadXMLPlayByPlayData extends
			AsyncTask<String, Void, ArrayList<PlayByPlayModel>> {
		private boolean showProgress;
		private ProgressDialog dialog = new ProgressDialog(getActivity());

		@Override
		protected void onPreExecute() {
			if (showProgress) {
				dialog.setMessage("Refreshing live facts...");
				dialog.show();
			}
		}

		public DownloadXMLPlayByPlayData(boolean isProgressdlg) {
			showProgress = isProgressdlg;
		}

		@Override
		protected ArrayList<PlayByPlayModel> doInBackground(
				String... urlStrings) {
			// Runs on the background thread. A null result is treated as failure and leaves the
			// screen unchanged.
			SaxPlayByPlayParser parser = new SaxPlayByPlayParser(urlStrings[0]);

			return parser.itemsParse();
		}

		@Override
		protected void onPostExecute(ArrayList<PlayByPlayModel> result) {
			// isAdded keeps a late result from touching views after the fragment is detached. The
			// dialog is dismissed in every case, inside a try in case its window is already gone.
			if (result != null && isAdded()) {

				playByPlayItems = result;
				mTeamStats.setText("TEAM STATISTICS");
				mTeamPlay.setText("PLAY BY PLAY");
				generatePlayByPlayTable();
				hideProgressBar();

			}
			if (dialog.isShowing()) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
				}
			}
		}
	}

	private class DownloadXMLScoreBoardPlayerData extends
			AsyncTask<String, Void, ArrayList<TeamModel>> {

		@Override
		protected ArrayList<TeamModel> doInBackground(String... urlStrings) {
			SaxPlayerScoreBoardParser parser = new SaxPlayerScoreBoardParser(
					urlStrings[0]);

			return parser.itemsParse();
		}

		@Override
		protected void onPostExecute(ArrayList<TeamModel> result) {
			// Records the game id with the list, so a later open of the same finished game can
			// skip the download; gameItem is read at completion time.
			if (result != null) {

				playersScoreboard = result;
				scoreboardGameID = gameItem.getFeGameID();
				setPlayersScoreboardData();
			}
		}
	}

	// Team stats
	private class DownloadXMLTeamStatsData extends
			AsyncTask<String, Void, ArrayList<BoxScoreTeamModel>> {

		@Override
		protected ArrayList<BoxScoreTeamModel> doInBackground(
				String... urlStrings) {

			SaxTeamStatsParser parser = new SaxTeamStatsParser(urlStrings[0]);

			return parser.itemsParse();
		}

		@Override
		protected void onPostExecute(ArrayList<BoxScoreTeamModel> result) {

			// Every successful result calls showGraphs, which draws the three graphs anew.
			if (result != null && isAdded()) {

				// statsGameID pairs the cached stats with this game for the check in
				// loadTeamsStats.
				teamsStats = result;
				statsGameID = gameItem.getFeGameID();
				showGraphs();
			}
		}
	}

	// Game Info (Quarter and TimeLeft)

	private class DownloadXMLLiveGameInfo extends
			AsyncTask<String, Void, LiveGameModel> {

		@Override
		protected LiveGameModel doInBackground(String... urlStrings) {

			SaxLiveGameQuarterTimeParser parser = new SaxLiveGameQuarterTimeParser(
					urlStrings[0]);

			return parser.itemsParse();
		}

		@Override
		protected void onPostExecute(LiveGameModel result) {

			if (result != null) {

				// Stored in the static holder first, because setCurrentQuarterTime reads it from
				// there rather than from result.
				LiveGameInfoModel.setLiveGameInfo(result);
				setCurrentQuarterTime();

			}
		}
	}

	/*
	 * ----------------------------------Web service
	 * data------------------------------------------
	 */
	public WSDataModel getWSInitData() {
		// Bundles four string resources (WSDL URL, namespace, box score method name and result
		// name) into one WSDataModel.
		return new WSDataModel(getString(R.string.wsdl_url),
				getString(R.string.ws_namespace),
				getString(R.string.ws_method_get_boxscore_v2),
				getString(R.string.ws_results_get_boxscore_v2));
	}

}
