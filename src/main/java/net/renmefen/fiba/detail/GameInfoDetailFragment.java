/*
 * Shows one game's details in a fragment, taking the GameModel from the hosting activity's intent
 * extra "game". It fills the header views, loads box-score and quarter-score data through loaders,
 * and builds a three-column table in the inflated view. A game whose two final scores are both
 * non-zero gets a team-leaders table; any other game gets a historical-results table. Both table
 * sources are kept in static fields together with the game ID they were loaded for, so any
 * instance showing the same game rebuilds the table without a new web-service call. Box-score
 * results come back through processFinish, the AsyncResponse callback.
 */
package net.renmefen.fiba.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;

import net.renmefen.fiba.R;
import net.renmefen.fiba.activities.TeamActivity;
import net.renmefen.fiba.ksoap2.tasks.GetHistoricalResultTask;
import net.renmefen.fiba.ksoap2.tasks.GetTeamLeadersByCategoryTask;
import net.renmefen.fiba.ksoap2.wsclient.AsyncResponse;
import net.renmefen.fiba.ksoap2.wsclient.AsyncTaskManager;
import net.renmefen.fiba.ksoap2.wsclient.OnAsyncTaskCompleteListener;
import net.renmefen.fiba.models.BoxScoreModel;
import net.renmefen.fiba.models.GameModel;
import net.renmefen.fiba.models.HistoricalResultSummary;
import net.renmefen.fiba.models.QuarterScoresModel;
import net.renmefen.fiba.models.TeamLeadersCategory;
import net.renmefen.fiba.models.WSDataModel;
import net.renmefen.fiba.util.BoxscoreGameLoader;
import net.renmefen.fiba.util.ConnectionDetector;
import net.renmefen.fiba.util.QuarterScoresLoader;
import net.renmefen.fiba.util.Utils;

/**
 * toUpperCase() and String.format without a Locale follow the device's default locale, which is
 * why the lint check is suppressed here and on setBoxscoreData.
 */
@SuppressLint("DefaultLocale")
public class GameInfoDetailFragment extends SherlockFragment implements AsyncResponse {
	/**
	 * The fragment argument representing the item ID that this fragment
	 * represents.
	 */
	public static final String ARG_ITEM_ID = "";

	/**
	 * Set from the "game" intent extra in onCreateView. The click listeners read it when tapped,
	 * so they always use the current game.
	 */
	GameModel gameItem;

	/**
	 * Filled only by processFinish. A new instance starts null, so loadGameBoxscore always goes to
	 * the loader the first time.
	 */
	private BoxScoreModel boxScoreItems;

	/**
	 * Looked up in the activity's view hierarchy, not in the inflated fragment view, so any of
	 * them can be null. Most are null-checked before use.
	 */
	TextView dateTime, city, teamAName, teamBName, result, firstAndSecondQuarter, thirdAndFourthQuarter, attendance, referees;
	ImageView groupName, teamAFlag, teamBFlag;

	/**
	 * Static, so it is shared by every instance of this fragment. Once set, later instances for
	 * the same game (historicalGameID) build the table from it without a new request.
	 */
	public static HistoricalResultSummary historicalResults;
	/**
	 * Game ID that historicalResults belongs to. The cache is reused only when this equals the
	 * current game's ID.
	 */
	static String historicalGameID;

	/**
	 * Static like historicalResults. When non-null and loaded for this game (leadersGameID),
	 * loadTeamLeadersPlayers skips the web service and reuses this list.
	 */
	public static ArrayList<TeamLeadersCategory> teamLeaders; 
	/**
	 * Game ID that teamLeaders belongs to, compared the same way before reuse.
	 */
	static String leadersGameID;

	/**
	 * Static, so it outlives a single instance. onCreateView detaches the previous one from its
	 * parent before inflating and storing a new one.
	 */
	private static View view;

	/**
	 * Mandatory empty constructor for the fragment manager to instantiate the
	 * fragment (e.g. upon screen orientation changes).
	 */
	public GameInfoDetailFragment() {
	}

	/**
	 * Order matters: the delegate is set first, then the header views are found, then the game is
	 * read and displayed, then the table load starts. If there are no extras, only the inflated
	 * view is returned and nothing is loaded.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The inflated view is cached statically; detach it from its old parent before reuse.
		if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        try {
        	view = inflater.inflate(R.layout.game_info_detail_fragment, container, false);
        } catch (InflateException e) {
        }

		// Must be set before setGameInfo calls loadGameBoxscore, so the loader has this fragment
		// as its AsyncResponse target.
		BoxscoreGameLoader.delegate = this;
		Bundle data = getActivity().getIntent().getExtras();

		// At this point the new view is not yet attached, so these lookups only find views already
		// present in the activity's layout.
		this.dateTime = (TextView) getActivity().findViewById(R.id.game_data_time);
		this.city = (TextView) getActivity().findViewById(R.id.list_item_venue);
		this.groupName = (ImageView) getActivity().findViewById(R.id.team_group_flag);
		this.teamAName = (TextView) getActivity().findViewById(R.id.text_home_country);
		this.teamBName = (TextView) getActivity().findViewById(R.id.text_guest_country);
		this.teamAFlag = (ImageView) getActivity().findViewById(R.id.list_item_home_flag);
		this.teamBFlag = (ImageView) getActivity().findViewById(R.id.list_item_guest_flag);
		this.result = (TextView) getActivity().findViewById(R.id.list_item_result);
		this.attendance = (TextView) getActivity().findViewById(R.id.game_attendance);
		this.referees = (TextView) getActivity().findViewById(R.id.game_referees);
		this.firstAndSecondQuarter = (TextView) getActivity().findViewById(R.id.list_item_st_and_nd_quarter_scores);
		this.thirdAndFourthQuarter = (TextView) getActivity().findViewById(R.id.list_item_th_and_ft_quarter_scores);

		if(data != null){
			gameItem = (GameModel) data.getSerializable("game");   
			setGameInfo();
			// Uses the same test as setGameInfo and generateHistoryOrTeamLeadersTable. A game
			// counts as having results only when both final scores are non-zero.
			if(gameItem.getFinalScoreTeamA() != 0 && gameItem.getFinalScoreTeamB() != 0){
				loadTeamLeadersPlayers();
			} else {
				loadHistoricalResults();
			}
		}

		return view;
	}

	private void setGameInfo() {
		
		try {
			if(gameItem != null ){

				// For example, 85 and 78 show "85 : 78". If either score is 0, as in 85 and 0, the
				// text is "VS".
				if(gameItem.getFinalScoreTeamA() != 0 && gameItem.getFinalScoreTeamB() != 0){
					this.result.setText(String.valueOf(gameItem.getFinalScoreTeamA()) + " : " + String.valueOf(gameItem.getFinalScoreTeamB()));
				} else {
					this.result.setText("VS");
				}

				if(this.dateTime != null){
					this.dateTime.setText(gameItem.getStrDateLong() + " " + gameItem.getStrTime() + "h");
				}

				if(this.city != null){
					this.city.setText(gameItem.getCity());
				}

				if(this.groupName != null){
					this.groupName.setBackgroundResource(Utils.getImageNameGroup(gameItem.getGroupName()));
				}

				if(this.teamAName != null){
					this.teamAName.setText(gameItem.getTeamAName().toUpperCase());
					this.teamAName.setClickable(true);
					this.teamAName.setOnClickListener( new OnClickListener() {	
						
						@Override
						public void onClick(View v) {						
							Intent teamInt = new Intent(v.getContext(), TeamActivity.class);
							teamInt.putExtra("teamID", GameInfoDetailFragment.this.gameItem.getTeamAID());
							startActivity(teamInt);    					
						}
					});
				}

				if(this.teamBName != null){
					this.teamBName.setText(gameItem.getTeamBName().toUpperCase());
					this.teamBName.setClickable(true);
					this.teamBName.setOnClickListener( new OnClickListener() {
						
						@Override
						public void onClick(View v) {						
							Intent teamInt = new Intent(v.getContext(), TeamActivity.class);
							teamInt.putExtra("teamID", GameInfoDetailFragment.this.gameItem.getTeamBID());
							startActivity(teamInt);    					
						}
					});
				}



				if(this.teamAFlag != null){
					this.teamAFlag.setOnClickListener(teamAClick);
					this.teamAFlag.setBackgroundResource(Utils.getTeamFlag(gameItem.getTeamAName()));
				}

				if(this.teamBFlag != null){
					this.teamBFlag.setOnClickListener(teamBClick);
					this.teamBFlag.setBackgroundResource(Utils.getTeamFlag(gameItem.getTeamBName()));
				}

				loadGameBoxscore();

				// Quarter scores are requested only when both final scores and both current scores
				// are non-zero.
				if(gameItem.getFinalScoreTeamA() != 0 && gameItem.getFinalScoreTeamB() != 0
						&& gameItem.getCurrentScoreA() != 0 && gameItem.getCurrentScoreB() != 0){
					getOrShowQuarterScores();		
				}	
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Created fresh before each web-service request from the current activity.
	 */
	AsyncTaskManager taskManager;

	/**
	 * Cache hit (same game, data present): the table is rebuilt at once. Otherwise a request is
	 * sent only when online. With no connection a toast is shown and the spinner is hidden,
	 * leaving the table empty.
	 */
	private void loadHistoricalResults() {
		if(historicalResults == null || !gameItem.getGameID().equals(historicalGameID)){
			if (ConnectionDetector.isConnectingToInternet(this.getActivity())) {	
				taskManager = new AsyncTaskManager(this.getActivity());
				getHistoricalResults();
			} else {
				Utils.showToastMessage(R.string.ws_error_no_internet,this.getActivity());
				hideProgressBar();
			}
		} else {
			generateHistoryOrTeamLeadersTable(); 
			hideProgressBar();
		}

	}

	/**
	 * Bundles the WSDL URL, namespace, method and result names from string resources. Both the
	 * historical and the team-leaders requests use this same descriptor.
	 */
	public WSDataModel getWSInitData(){
        return new WSDataModel(
                getString(R.string.wsdl_url),
                getString(R.string.ws_namespace), 
                getString(R.string.ws_method_get_game_info), getString(R.string.ws_results_get_game_info_results));            

    } 

	/**
	 * On success the result goes to displayHistoricalResults. On failure only a toast is shown.
	 */
	private void getHistoricalResults()  {
        GetHistoricalResultTask task = new GetHistoricalResultTask();
        taskManager.executeTask(task, GetHistoricalResultTask.createRequest(this.gameItem.getGameID(), this.getWSInitData()), getString(R.string.loading), false, new OnAsyncTaskCompleteListener<HistoricalResultSummary>() {
            @Override
            public void onTaskCompleteSuccess(HistoricalResultSummary result) {
            	displayHistoricalResults(result);              	
            }

            @Override
            public void onTaskFailed(Exception cause) {
                Utils.showToastMessage(R.string.ws_get_game_info_error, getActivity());           
            }
        });
    }

	/**
	 * A null result is ignored. Otherwise the result and its game ID are cached statically before
	 * the table is built.
	 */
	private void displayHistoricalResults(HistoricalResultSummary result) {
		if(result != null){
        	historicalResults = result;
        	historicalGameID = gameItem.getGameID();
        	generateHistoryOrTeamLeadersTable();
        	hideProgressBar();
        }
	}

	/**
	 * INVISIBLE hides the spinner but keeps its layout space.
	 */
	private void hideProgressBar() {
		if(view.findViewById(R.id.progressBarHistorical) != null){
			((ProgressBar) view.findViewById(R.id.progressBarHistorical)).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Opens TeamActivity with the home team's ID under "teamID", matching the listener on the home
	 * team's name.
	 */
	public OnClickListener teamAClick = new OnClickListener() {	
		@Override
		public void onClick(View v) {		
			Intent teamInt = new Intent(v.getContext(), TeamActivity.class);
			teamInt.putExtra("teamID", gameItem.getTeamAID());
			startActivity(teamInt);    					
		}
	};

	public OnClickListener teamBClick = new OnClickListener() {

		@Override
		public void onClick(View v) {						
			Intent teamInt = new Intent(v.getContext(), TeamActivity.class);
			teamInt.putExtra("teamID", gameItem.getTeamBID());
			startActivity(teamInt);    					
		}
	};

	/**
	 * If QuarterScoresModel already holds scores, Utils fills the two quarter views from it.
	 * Otherwise a QuarterScoresLoader is given the game ID and both views.
	 */
	private void getOrShowQuarterScores(){
		if(QuarterScoresModel.getScores() != null){
			Utils.setQuarterScoresData(this.firstAndSecondQuarter, this.thirdAndFourthQuarter);
		} else{
			new QuarterScoresLoader(getActivity(), this.gameItem.getGameID(),
					firstAndSecondQuarter, thirdAndFourthQuarter).loadGameQuarterScores();
		}
	}

	/**
	 * A null boxScoreItems starts a loader for this game. Data already present is written on the
	 * UI thread.
	 */
	private void loadGameBoxscore() {	
		if(boxScoreItems == null){
			new BoxscoreGameLoader(this.getActivity(), this.gameItem.getGameID()).loadGameBoxscore();	
		} else {
			getActivity().runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					setBoxscoreData();
				}
			});
		}

	}

	/**
	 * Attendance is padded with a space on each side. The referees are upper-cased and joined as "
	 * A, B, C".
	 */
	@SuppressLint("DefaultLocale")
	private void setBoxscoreData() {
		try {
			this.attendance.setText(" " + String.valueOf(boxScoreItems.getSpectators()) + " ");
			this.referees.setText(" " + boxScoreItems.getReferee1().toUpperCase() + ", " + boxScoreItems.getReferee2().toUpperCase() 
					+ ", " + boxScoreItems.getReferee3().toUpperCase());
		} catch (Exception e) {
		}
	
	}

	/**
	 * Builds a new inner TableLayout with stretched columns and adds it to
	 * game_info_historical_table. Each call appends another inner table rather than clearing the
	 * container.
	 */
	private void generateHistoryOrTeamLeadersTable() {
		TableLayout table = (TableLayout) view.findViewById(R.id.game_info_historical_table);

		TableLayout MainLayout = new TableLayout(view.getContext());
		TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.FILL_PARENT);
		MainLayout.setLayoutParams(params);
		MainLayout.setStretchAllColumns(true);

		if(gameItem.getFinalScoreTeamA() != 0 && gameItem.getFinalScoreTeamB() != 0){
			createTableHeader(MainLayout, "TEAM LEADERS");
			createTableContent(MainLayout, false);
		} else{
			createTableHeader(MainLayout, "HISTORICAL RESULTS");
			createTableContent(MainLayout, true);

		}

		TableLayout.LayoutParams params2 = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT );
		table.addView(MainLayout, params2);
	}

	/**
	 * The single header cell spans three columns, so it lines up with the three cells of
	 * AddNewTableRow.
	 */
	private void createTableHeader(TableLayout MainLayout, String title){
		TableRow row1 = new TableRow(view.getContext());

		TextView head1 = new TextView(view.getContext());
		head1.setText(title);
		head1.setTypeface(null, Typeface.BOLD);
		row1.addView(head1);

		row1.setBackgroundResource(R.drawable.table_header_bg);

		// The cast works only because addView has already given head1 TableRow.LayoutParams.
		// Reading them before the add would fail.
		TableRow.LayoutParams params = (TableRow.LayoutParams) head1.getLayoutParams();
		params.span = 3;
		head1.setLayoutParams(params);

		head1.setTextSize(14);
		head1.setPadding(10, 8, 0, 8);
		head1.setTextColor(Color.WHITE);

		MainLayout.addView(row1);
	}

	/**
	 * Both branches read the static caches, so the matching cache must be loaded before this is
	 * called. Team A's values go on the left and team B's on the right.
	 */
	private void createTableContent(TableLayout MainLayout, boolean isHistoryRes) {
		if(isHistoryRes){
			MainLayout.addView(AddNewTableRow(historicalResults.getWinsTeamA(), "Overall W/L record", historicalResults.getWinsTeamB()));
			MainLayout.addView(AddNewTableRow(historicalResults.getOverallScoreA(), "Overall score", historicalResults.getOverallScoreB()));
			MainLayout.addView(AddNewTableRow(historicalResults.getBiggestWinA(), "Biggest Win", historicalResults.getBiggestWinB()));
			MainLayout.addView(AddNewTableRow(historicalResults.getLatestStrikeA(), "Latest streak", historicalResults.getLatestStrikeB()));
		} else {
			
			// One row per category, in list order. The home player is on the left, the category
			// name in the middle and the away player on the right.
			for (int i = 0; i < teamLeaders.size(); i++) {
				TeamLeadersCategory teamLead = teamLeaders.get(i);
				
				// Each cell reads surname, initial and average rounded to a whole number, e.g.
				// "Smith J. (13)" for an average of 12.6, or "Smith (13)" without a first name.
				MainLayout.addView(AddNewTableRow(teamLead.getHomeTeamPlayer().getSurname() +
						(teamLead.getHomeTeamPlayer().getName().isEmpty() ? "" : " " + teamLead.getHomeTeamPlayer().getName().charAt(0) + ".") + " (" +
						String.format("%.0f", teamLead.getHomeTeamPlayer().getS_avg()) + ")", 
						teamLead.getCategoryType(), 
						teamLead.getAwayTeamPlayer().getSurname() +
						(teamLead.getAwayTeamPlayer().getName().isEmpty() ? "" : " " + teamLead.getAwayTeamPlayer().getName().charAt(0) + ".") + " (" +
						String.format("%.0f", teamLead.getAwayTeamPlayer().getS_avg()) + ")"));
			}

		}

	}

	/**
	 * Results arriving after the fragment has been detached are dropped. Otherwise they are stored
	 * and written into the attendance and referee views.
	 */
	@Override
	public void processFinish(Object results) {
		if(results != null && isAdded()){
			this.boxScoreItems  = (BoxScoreModel) results;
			this.setBoxscoreData();
		}	
	}

	/**
	 * Builds one white-text row: left cell with left padding, centred middle cell, right-aligned
	 * right cell, on the cell background.
	 */
	private TableRow AddNewTableRow(String rowAData, String rowBData, String rowCData){
		TableRow row = new TableRow(view.getContext());

		TextView t1 = new TextView(view.getContext());
		t1.setText(rowAData);

		TextView t3 = new TextView(view.getContext());
		t3.setText(rowBData);

		TextView t5 = new TextView(view.getContext());
		t5.setText(rowCData);

		t1.setTextSize(14);
		t1.setPadding(10, 8, 0, 8);
		t1.setTextColor(Color.WHITE);

		t3.setTextSize(14);
		t3.setPadding(0, 8, 0, 8);
		t3.setTextColor(Color.WHITE);
		t3.setGravity(Gravity.CENTER);

		t5.setTextSize(14);
		t5.setPadding(0, 8, 10, 8);
		t5.setTextColor(Color.WHITE);
		t5.setGravity(Gravity.RIGHT);

		row.addView(t1);
		row.addView(t3);
		row.addView(t5);

		row.setBackgroundResource(R.drawable.table_cell_bg);

		return row;
	}
	
	/**
	 * Same cache-then-network flow as loadHistoricalResults, keyed by leadersGameID.
	 */
	private void loadTeamLeadersPlayers() {
		if(teamLeaders == null || !gameItem.getGameID().equals(leadersGameID)){
			if (ConnectionDetector.isConnectingToInternet(this.getActivity())) {	
				taskManager = new AsyncTaskManager(this.getActivity());
				getTeamLeaders();
			} else {
				Utils.showToastMessage(R.string.ws_error_no_internet,this.getActivity());
				hideProgressBar();
			}
		} else {
			generateHistoryOrTeamLeadersTable(); 
			hideProgressBar();
		}

	}
	
	/**
	 * On success the list goes to displayTeamLeaders. On failure only a toast is shown.
	 */
	private void getTeamLeaders()  {
        GetTeamLeadersByCategoryTask task = new GetTeamLeadersByCategoryTask();
        taskManager.executeTask(task, GetTeamLeadersByCategoryTask.createRequest(this.gameItem.getGameID(), this.getWSInitData()), getString(R.string.loading), true, new OnAsyncTaskCompleteListener<ArrayList<TeamLeadersCategory>>() {
            @Override
            public void onTaskCompleteSuccess(ArrayList<TeamLeadersCategory> result) {
            	displayTeamLeaders(result);              	
            }

            @Override
            public void onTaskFailed(Exception cause) {
                Utils.showToastMessage(R.string.ws_get_game_info_error, getActivity());           
            }
        });
    }

	/**
	 * A null result, or one arriving after the fragment has been detached, is ignored. Otherwise
	 * it is cached with its game ID and the table is built.
	 */
	private void displayTeamLeaders(ArrayList<TeamLeadersCategory> result) {
		if(result != null && isAdded()){
			teamLeaders = result;
			leadersGameID = gameItem.getGameID();
			
			generateHistoryOrTeamLeadersTable();
        	hideProgressBar();
        }
	}
}
