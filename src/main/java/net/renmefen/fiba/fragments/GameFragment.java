package net.renmefen.fiba.fragments;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;

import net.renmefen.fiba.R;
import net.renmefen.fiba.activities.GameActivity;
import net.renmefen.fiba.ksoap2.tasks.GetHistoricalResultTask;
import net.renmefen.fiba.ksoap2.tasks.GetTeamLeadersByCategoryTask;
import net.renmefen.fiba.ksoap2.wsclient.AsyncTaskManager;
import net.renmefen.fiba.ksoap2.wsclient.OnAsyncTaskCompleteListener;
import net.renmefen.fiba.models.GameModel;
import net.renmefen.fiba.models.HistoricalResultSummary;
import net.renmefen.fiba.models.LiveGameInfoModel;
import net.renmefen.fiba.models.LiveGameModel;
import net.renmefen.fiba.models.QuarterScoresModel;
import net.renmefen.fiba.models.TeamLeadersCategory;
import net.renmefen.fiba.models.WSDataModel;
import net.renmefen.fiba.util.ConnectionDetector;
import net.renmefen.fiba.util.QuarterScoresLoader;
import net.renmefen.fiba.util.Utils;
import net.renmefen.fiba.xml.sax.SaxLiveGameQuarterTimeParser;

/**
 * <p>
 * The fragment showing the game details
 * </p>
 */
public class GameFragment extends SherlockFragment {
	// the fragment's view object
	View view;

	// the game item
	GameModel gameItem;

	// the historical results object
	static HistoricalResultSummary historicalResults = null;

	// task manager
	AsyncTaskManager taskManager;

	// date and time
	TextView date, time;

	// city
	TextView city;

	// group name
	ImageView groupName;

	// the Quarter scores
	TextView firstAndSecondQuarter, thirdAndFourthQuarter;

	// the team names and the score
	TextView teamAName, teamBName, result;

	// The TeamA and TeamB flags
	ImageView teamAFlag, teamBFlag;

	// live game info
	TextView leftTime, liveLabel;

	// the team leaders
	static ArrayList<TeamLeadersCategory> teamLeaders = null;

	// the game that historicalResults and teamLeaders were loaded for
	static String cacheGameID;

	/**
	 * Builds the game screen from the "game" extra of the hosting activity's intent. A game counts
	 * as played only when both final scores are non-zero, and then team leaders are loaded;
	 * otherwise historical results are loaded. A game where one side scored zero falls into the
	 * historical branch.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		view = inflater.inflate(R.layout.game_info_layout, container, false);

		// set the game info views
		date = (TextView) view.findViewById(R.id.textDateOfGame);
		city = (TextView) view.findViewById(R.id.textCityOfGame);
		groupName = (ImageView) view.findViewById(R.id.imageNameGroup);
		time = (TextView) view.findViewById(R.id.textTimeOfGame);

		// the team names and logos
		teamAName = (TextView) view.findViewById(R.id.text_home_country);
		teamBName = (TextView) view.findViewById(R.id.text_guest_country);
		teamAFlag = (ImageView) view.findViewById(R.id.list_item_home_flag);
		teamBFlag = (ImageView) view.findViewById(R.id.list_item_guest_flag);

		// the score
		result = (TextView) view.findViewById(R.id.list_item_result);

		// the Live game info views
		leftTime = (TextView) view.findViewById(R.id.game_left_time);
		liveLabel = (TextView) view.findViewById(R.id.list_game_status);

		// the quarters scores
		firstAndSecondQuarter = (TextView) view.findViewById(R.id.list_item_st_and_nd_quarter_scores);
		thirdAndFourthQuarter = (TextView) view.findViewById(R.id.list_item_th_and_ft_quarter_scores);

		// setup the game info
		Bundle data = getActivity().getIntent().getExtras();
		if (data != null) {
			// the selected GameModel object
			gameItem = (GameModel) data.getSerializable("game");
			// the caches of another game, its quarter scores too, are not shown for this one
			if (!gameItem.getGameID().equals(cacheGameID)) {
				historicalResults = null;
				teamLeaders = null;
				QuarterScoresModel.setQuarterScoresList(null);
			}

			// set the game info
			setGameInfo();

			// get the team leaders and players
			if (gameItem.getFinalScoreTeamA() != 0 && gameItem.getFinalScoreTeamB() != 0) {
				// setGameInfo has already drawn the table once before this runs; the table is
				// rebuilt again when the downloaded data arrives.
				loadTeamLeadersPlayers();
			} else {
				// get the historical results
				loadHistoricalResults();
			}
		}

		// return the view
		return view;
	}

	/**
	 * Portrait is forced each time this page becomes visible, but only once it is attached to an
	 * activity.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			Activity activity = getActivity();
			if (activity != null) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
	}

	private void loadHistoricalResults() {
		// check whether data is download or not
		if (historicalResults == null) {
			// check if there's an internet connection
			if (ConnectionDetector.isConnectingToInternet(getActivity())) {
				// instantiate the new task manager
				taskManager = new AsyncTaskManager(getActivity());
				// get the historical results
				getHistoricalResults();
			} else {
				// show no connection message
				Utils.showToastMessage(R.string.ws_error_no_internet, getActivity());
			}
		} else {
			// generate the table
			generateHistoryOrTeamLeadersTable();
		}
	}

	/**
	 * <p>
	 * Gets the Web Service data
	 * </p>
	 *
	 * @return the web service init data for the game info calls
	 */
	public WSDataModel getWSInitData() {
		return new WSDataModel(getString(R.string.wsdl_url), getString(R.string.ws_namespace),
				getString(R.string.ws_method_get_game_info), getString(R.string.ws_results_get_game_info_results));
	}

	/**
	 * Get the historical results from the web service
	 */
	private void getHistoricalResults() {
		GetHistoricalResultTask task = new GetHistoricalResultTask();
		taskManager.executeTask(task, GetHistoricalResultTask.createRequest(gameItem.getGameID(), getWSInitData()),
				getString(R.string.loading), true,
				new OnAsyncTaskCompleteListener<HistoricalResultSummary>() {
					@Override
					public void onTaskCompleteSuccess(HistoricalResultSummary result) {
						displayHistoricalResults(result);
					}

					@Override
					public void onTaskFailed(Exception ex) {
						Utils.showToastMessage(R.string.ws_get_game_info_error, getActivity());
					}
				});
	}

	/**
	 * Process the historical results and generate the table with data
	 *
	 * @param results the results
	 */
	private void displayHistoricalResults(HistoricalResultSummary results) {
		// A null result leaves the cached summary untouched and draws nothing.
		if (results != null) {
			// Static cache shared by every instance, kept for this game; another game loads its own.
			historicalResults = results;
			cacheGameID = gameItem.getGameID();

			generateHistoryOrTeamLeadersTable();
		}
	}

	// show the information about the game
	private void setGameInfo() {
		GameModel item = gameItem;

		// Any exception thrown while filling the views is swallowed, which includes the table
		// build finding its data still null. Views set before the exception keep their values and
		// later steps are skipped.
		try {
			// populate the view with data from GameModel Object
			if (item != null) {
				// the score
				if (gameItem.getIsLive()) {
					// A live game shows its current score even if final scores are also set.
					result.setText(gameItem.getCurrentScoreA() + " : " + gameItem.getCurrentScoreB());
				} else if (gameItem.getFinalScoreTeamA() != 0 && gameItem.getFinalScoreTeamB() != 0) {
					result.setText(gameItem.getFinalScoreTeamA() + " : " + gameItem.getFinalScoreTeamB());
				} else {
					result.setText("VS");
				}

				// the date
				if (date != null)
					date.setText(item.getStrDateLong());

				// city
				if (city != null) {
					city.setText(item.getCity());
				}

				// group name
				if (groupName != null) {
					groupName.setBackgroundResource(Utils.getImageNameGroup(item.getGroupName()));
				}

				// time
				if (time != null) {
					time.setText(item.getStrTime() + "h");
				}

				// home team
				if (teamAName != null) {
					teamAName.setText(item.getTeamAName());
					teamAName.setClickable(true);
					teamAName.setOnClickListener(((GameActivity) getActivity()).teamAClick);
				}

				// guest team
				if (teamBName != null) {
					teamBName.setText(item.getTeamBName());
					teamBName.setClickable(true);
					teamBName.setOnClickListener(((GameActivity) getActivity()).teamBClick);
				}

				// home team flag
				if (teamAFlag != null) {
					teamAFlag.setBackgroundResource(Utils.getTeamFlag(item.getTeamAName()));
				}

				// guest team flag
				if (teamBFlag != null) {
					teamBFlag.setBackgroundResource(Utils.getTeamFlag(item.getTeamBName()));
				}

				// Unlike the lines above, these run without a null check on the flag views.
				teamAFlag.setOnClickListener(((GameActivity) getActivity()).teamAClick);
				teamBFlag.setOnClickListener(((GameActivity) getActivity()).teamBClick);

				// check if game is played
				if (gameItem.getFinalScoreTeamA() != 0 && gameItem.getFinalScoreTeamB() != 0) {
					// display or download the quarter scores
					getOrShowQuarterScores();
				} else if (gameItem.getIsLive()) {
					loadLiveGameInfo();
				}

				// generate the history or team leaders table
				generateHistoryOrTeamLeadersTable();
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Download and or display the quarter scores
	 */
	private void getOrShowQuarterScores() {
		// Quarter scores come from a static holder shared across screens; when it is non-null it
		// is shown without a check that it belongs to this game.
		if (QuarterScoresModel.getScores() != null) {
			// display the results
			Utils.setQuarterScoresData(firstAndSecondQuarter, thirdAndFourthQuarter);
		} else {
			new QuarterScoresLoader(getActivity(), gameItem.getGameID(), firstAndSecondQuarter, thirdAndFourthQuarter)
					.loadGameQuarterScores();
		}
	}

	// create table header
	private void createTableHeader(TableLayout MainLayout, String title) {
		// create header row
		TableRow row1 = new TableRow(view.getContext());

		TextView head1 = new TextView(view.getContext());
		head1.setText(title);

		head1.setTypeface(null, Typeface.BOLD);
		head1.setTextSize(14);
		head1.setPadding(10, 8, 0, 8);
		head1.setTextColor(Color.WHITE);
		row1.addView(head1);
		row1.setBackgroundResource(R.drawable.table_header_bg);

		// The params are set by addView on the row just above; calling this before addView would
		// give no TableRow params to cast.
		TableRow.LayoutParams lp2 = (TableRow.LayoutParams) head1.getLayoutParams();
		// Span of 3 matches the three columns that AddNewTableRow creates.
		lp2.span = 3;
		head1.setLayoutParams(lp2);

		MainLayout.addView(row1);
	}

	// generate history or team leaders table
	private void generateHistoryOrTeamLeadersTable() {

		// clean table from the old items
		TableLayout table = (TableLayout) view.findViewById(R.id.history_table);
		// Everything built below assumes the table exists; if it is missing, the final addView
		// fails and the failure is swallowed.
		if (table != null)
			table.removeAllViews();

		// create main table layout
		TableLayout MainLayout = new TableLayout(view.getContext());
		MainLayout.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.FILL_PARENT));
		MainLayout.setStretchAllColumns(true);

		// Both scores zero chooses the historical table. If only one score is zero, the team
		// leaders branch runs, although onCreateView loaded historical results for that case.
		if (gameItem.getFinalScoreTeamA() == 0 && gameItem.getFinalScoreTeamB() == 0) {

			createTableHeader(MainLayout, "HISTORICAL RESULTS");

			// Each row puts team A on the left, the label in the center and team B on the right.
			MainLayout.addView(AddNewTableRow(historicalResults.getWinsTeamA(), "Overall W/L record", historicalResults.getWinsTeamB(), false));

			MainLayout.addView(AddNewTableRow(historicalResults.getOverallScoreA(), "Overall score", historicalResults.getOverallScoreB(), false));

			MainLayout.addView(AddNewTableRow(historicalResults.getBiggestWinA(), "Biggest win", historicalResults.getBiggestWinB(), false));

			MainLayout.addView(AddNewTableRow(historicalResults.getLatestStrikeA(), "Latest streak", historicalResults.getLatestStrikeB(), false));

		} else {

			createTableHeader(MainLayout, "TEAM LEADERS");

			// Each row reads as surname, first initial, and average rounded to no decimals, e.g.
			// average 17.6 gives "Smith J. (18)"; an empty first name gives "Smith (18)".
			for (int i = 0; i < teamLeaders.size(); i++) {


				final TeamLeadersCategory teamLead = teamLeaders.get(i);

				MainLayout.addView(AddNewTableRow(
						teamLead.getHomeTeamPlayer().getSurname() + (teamLead.getHomeTeamPlayer().getName().isEmpty() ? "" : " " + teamLead.getHomeTeamPlayer().getName().charAt(0) + ".")
								+ " (" + String.format("%.0f", teamLead.getHomeTeamPlayer().getS_avg()) + ")",
						teamLead.getCategoryType(),
						teamLead.getAwayTeamPlayer().getSurname() + (teamLead.getAwayTeamPlayer().getName().isEmpty() ? "" : " " + teamLead.getAwayTeamPlayer().getName().charAt(0) + ".")
								+ " (" + String.format("%.0f", teamLead.getAwayTeamPlayer().getS_avg()) + ")",
						false
				));
			}
		}

		try {
			// Exceptions from adding the table, such as a missing history_table, are ignored.
			table.addView(MainLayout, new TableLayout.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
		} catch (Exception ex) {
		}
	}

	/**
	 * Builds a three-cell row: left-aligned, centered and right-aligned. Header rows get bold text
	 * and the header background. Text is 14 for the historical table and 13 for team leaders.
	 */
	private TableRow AddNewTableRow(String rowAData, String rowBData, String rowCData, Boolean header) {
		int txtSize;

		TableRow row = new TableRow(view.getContext());

		TextView textA = new TextView(view.getContext());
		textA.setText(rowAData);

		TextView textB = new TextView(view.getContext());
		textB.setText(rowBData);

		TextView textC = new TextView(view.getContext());
		textC.setText(rowCData);

		if (gameItem.getFinalScoreTeamA() == 0 && gameItem.getFinalScoreTeamB() == 0) {
			txtSize = 14;
		} else {
			txtSize = 13;
		}

		textA.setTextSize(txtSize);
		textA.setPadding(10, 8, 0, 8);
		textA.setTextColor(Color.WHITE);

		textB.setTextSize(txtSize);
		textB.setPadding(0, 8, 0, 8);
		textB.setTextColor(Color.WHITE);
		textB.setGravity(Gravity.CENTER);

		textC.setTextSize(txtSize);
		textC.setPadding(0, 8, 10, 8);
		textC.setTextColor(Color.WHITE);
		textC.setGravity(Gravity.RIGHT);

		if (header) {
			textA.setTypeface(null, Typeface.BOLD);
			textB.setTypeface(null, Typeface.BOLD);
			textC.setTypeface(null, Typeface.BOLD);
		}

		row.addView(textA);
		row.addView(textB);
		row.addView(textC);

		if (header) {
			row.setBackgroundResource(R.drawable.table_header_bg);
		} else {
			row.setBackgroundResource(R.drawable.table_cell_bg);
		}

		return row;
	}

	/**
	 * Start parsing the XML Live Game info
	 */
	private void loadLiveGameInfo() {
		// The FE game id is appended unencoded as the last query parameter.
		new DownloadXMLLiveGameInfo().execute("http://live.basketball-scores.example/www/KeyFacts.ashx?acc=2&lng=en&gameID=" + gameItem.getFeGameID());
	}

	// Calling an AsyncTask to download the game quarter time
	private class DownloadXMLLiveGameInfo extends AsyncTask<String, Void, LiveGameModel> {
		@Override
		protected LiveGameModel doInBackground(String... args) {
			// Runs on a background thread; a null parse result is ignored in onPostExecute.
			return new SaxLiveGameQuarterTimeParser(args[0]).itemsParse();
		}

		@Override
		protected void onPostExecute(LiveGameModel result) {
			if (result != null) {
				// Stored in a static holder, and the UI then reads it back from that holder, not
				// from result.
				LiveGameInfoModel.setLiveGameInfo(result);

				// set the current time and result
				setCurrentQuarterTime();
			}
		}
	}

	// set the current time and result
	private void setCurrentQuarterTime() {
		// Failures here, such as views not yet created, are swallowed and leave the previous text.
		try {
			// make visible the Live label and game state
			liveLabel.setVisibility(View.VISIBLE);
			leftTime.setVisibility(View.VISIBLE);

			// set the current quarter and the left time for the quarter
			this.leftTime.setText("Q " + LiveGameInfoModel.getLiveGameInfo().getCurrentQuater() + " "
					+ LiveGameInfoModel.getLiveGameInfo().getCurrentTime());

			// set the current result
			this.result.setText(String.valueOf(LiveGameInfoModel.getLiveGameInfo().getCurrentScoreA()) + " : "
					+ String.valueOf(LiveGameInfoModel.getLiveGameInfo().getCurrentScoreB()));
		} catch (Exception ex) {
		}
	}

	/**
	 * Load the team leaders players
	 */
	private void loadTeamLeadersPlayers() {
		// check whether data is download or not
		if (teamLeaders == null) {
			// check if there's an internet connection
			if (ConnectionDetector.isConnectingToInternet(getActivity())) {
				// instantiate the new task manager
				taskManager = new AsyncTaskManager(getActivity());
				// get the team leaders players
				getTeamLeaders();
			} else {
				// show no connection message
				Utils.showToastMessage(R.string.ws_error_no_internet, getActivity());
			}
		} else {
			// generate the table
			generateHistoryOrTeamLeadersTable();
		}
	}

	/**
	 * Get the team leaders (players)
	 */
	private void getTeamLeaders() {
		GetTeamLeadersByCategoryTask task = new GetTeamLeadersByCategoryTask();
		taskManager.executeTask(task, GetTeamLeadersByCategoryTask.createRequest(gameItem.getGameID(), getWSInitData()),
				getString(R.string.loading), true,
				new OnAsyncTaskCompleteListener<ArrayList<TeamLeadersCategory>>() {
					@Override
					public void onTaskCompleteSuccess(ArrayList<TeamLeadersCategory> result) {
						displayTeamLeaders(result);
					}

					@Override
					public void onTaskFailed(Exception ex) {
						Utils.showToastMessage(R.string.ws_get_game_info_error, getActivity());
					}
				});
	}

	/**
	 * Process the team leaders results
	 *
	 * @param results the result
	 */
	private void displayTeamLeaders(ArrayList<TeamLeadersCategory> results) {
		if (results != null) {
			// Same static caching as the historical results: kept for this game only.
			teamLeaders = results;
			cacheGameID = gameItem.getGameID();

			generateHistoryOrTeamLeadersTable();
		}
	}
}
