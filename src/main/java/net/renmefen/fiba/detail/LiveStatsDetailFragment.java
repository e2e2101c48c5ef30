/*
 * Draws fifteen side-by-side bar charts that compare the two teams' totals, and fills in the
 * activity's quarter, clock and score labels for the game read from the "game" intent extra.
 * onCreateView inflates the layout into the static mView. It then starts two background tasks on
 * the same key-facts feed: one parses per-team box scores and the other parses live game info.
 * Each task's onPostExecute stores its result in static state with the id of the game it belongs
 * to, then redraws. For a game that is not live, matching cached data is drawn without a download.
 * getStatsData always downloads both again.
 */
package net.renmefen.fiba.detail;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;

import net.renmefen.fiba.R;
import net.renmefen.fiba.activities.TeamActivity;
import net.renmefen.fiba.models.BoxScorePlayerModel;
import net.renmefen.fiba.models.BoxScoreTeamModel;
import net.renmefen.fiba.models.GameModel;
import net.renmefen.fiba.models.LiveGameInfoModel;
import net.renmefen.fiba.models.LiveGameModel;
import net.renmefen.fiba.util.GraphView;
import net.renmefen.fiba.util.Utils;
import net.renmefen.fiba.xml.sax.SaxLiveGameQuarterTimeParser;
import net.renmefen.fiba.xml.sax.SaxTeamStatsParser;

/**
 * Shows team comparison charts and the current quarter, clock and score for one game. Downloaded
 * stats are kept in static fields, so a game that is not live reuses its own instead of
 * downloading again.
 */
public class LiveStatsDetailFragment extends SherlockFragment{
	/**
	 * Define constants
	 */
	public static final String ARG_ITEM_ID = "";	
	/**
	 * Score label from the hosting activity's layout, not from mView; setCurrentQuarterTime writes
	 * "A : B" into it.
	 */
	TextView mResult ;
	/**
	 * Activity-level label that receives the quarter and clock text.
	 */
	TextView timeLeft;
	/**
	 * Static, so the inflated view is shared across fragment instances; drawCharts finds every
	 * chart container through it.
	 */
	private static View mView;
	/**
	 * Indices into teamsStats: the parsed list must hold the home team at 0 and the guest team at
	 * 1.
	 */
	static final int HOME_TEAM = 0;
	static final int GUEST_TEAM = 1;	
	private TextView teamAName;
	private TextView teamBName;
	private ImageView teamAFlag;
	private ImageView teamBFlag;
	/**
	 * Read by both loaders, both click listeners and both task callbacks, so it must be set before
	 * any of them runs.
	 */
	GameModel gameItem;
	/**
	 * Shared by all instances; it is replaced only by a non-null download result while the
	 * fragment is added.
	 */
	public static ArrayList<BoxScoreTeamModel> teamsStats;
	/** The feed ids of the games that teamsStats and the live game info were loaded for here. */
	static int statsGameID, infoGameID;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Detaches a view inflated by an earlier call from its old parent before a new one is
		// inflated, so it is not left inside a previous container.
		if (mView != null) {
		    ViewGroup parent = (ViewGroup) mView.getParent();
		    if (parent != null)
		        parent.removeView(mView);
		}
		// If inflation throws, mView keeps its previous value and that value is returned.
		try {
			mView = inflater.inflate(R.layout.game_team_stats_fragment,container, false);
		} catch (InflateException e) {

		}
		
		// The game comes from the hosting activity's intent rather than the fragment arguments;
		// without extras gameItem keeps whatever this instance already held, and both loads still
		// run.
		Bundle data = getActivity().getIntent().getExtras();
		// These views belong to the activity's layout, so they are looked up on the activity, not
		// on mView.
		timeLeft =(TextView) getActivity().findViewById(R.id.game_quarter_and_time_left);
		mResult = (TextView) getActivity().findViewById(R.id.list_item_result);
		if (data != null) {
			gameItem = (GameModel) data.getSerializable("game");
			loadTeamsStats();
			loadLiveGameInfo();
		}else{
			loadTeamsStats();
			loadLiveGameInfo();
		}
		teamAName = (TextView) getActivity().findViewById(R.id.text_home_country);
		teamBName = (TextView) getActivity().findViewById(R.id.text_guest_country);
		teamAFlag = (ImageView) getActivity().findViewById(R.id.list_item_home_flag);
		teamBFlag =  (ImageView) getActivity().findViewById(R.id.list_item_guest_flag);
		
		// Tapping a team's name or its flag opens that team's page.
		teamAName.setOnClickListener(teamAClick);
		teamBName.setOnClickListener(teamBClick);
		teamAFlag.setOnClickListener(teamAClick);
		teamBFlag.setOnClickListener(teamBClick);
		
		return mView;
	}

	/**
	 * Opens TeamActivity with team A's id as the "teamID" extra.
	 */
	public View.OnClickListener teamAClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent teamInt = new Intent(v.getContext(), TeamActivity.class);
			teamInt.putExtra("teamID", gameItem.getTeamAID());
			startActivity(teamInt);
		}
	};

	/**
	 * Same as teamAClick, but for team B's id.
	 */
	public View.OnClickListener teamBClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent teamInt = new Intent(v.getContext(), TeamActivity.class);
			teamInt.putExtra("teamID", gameItem.getTeamBID());
			startActivity(teamInt);
		}
	};    	
	

	/**
	 * Live games are always downloaded again. Finished games download only while the static
	 * teamsStats is empty or another game's, and otherwise the charts are drawn from the cached
	 * data.
	 */
	private void loadTeamsStats() {
		// The first loads run without a progress dialog; only getStatsData shows one.
		if (gameItem.getIsLive()) {
			new DownloadXMLTeamStatsData(false).execute("http://live.courtside.example/www/KeyFacts.ashx?acc=2&lng=en&gameID=" + String.valueOf(gameItem.getFeGameID()));
		}else{
			// A cache hit needs non-null stats and a matching game id: stats saved for game 5 are
			// redrawn at once when game 5 is opened again, while opening game 6 downloads.
			if (teamsStats==null || statsGameID != gameItem.getFeGameID()){
				new DownloadXMLTeamStatsData(false).execute("http://live.courtside.example/www/KeyFacts.ashx?acc=2&lng=en&gameID=" + String.valueOf(gameItem.getFeGameID()));
			}else{
				drawCharts();				
			}
		}
	}	
	
		/**
		 * Builds fifteen bar charts, home team first and guest second, and inserts each at index 0
		 * of its container. Requires teamsStats to hold at least two entries, home at 0 and guest
		 * at 1. Each call empties the containers first, so the charts are replaced, not added.
		 */
		public void drawCharts(){		
			  // The screen width in dp is divided by four to give each chart's width: 1080 px at
			  // density 3.0 is 360 dp, so graphWidth is 90.
			  Display display = getActivity().getWindowManager().getDefaultDisplay(); 
			  DisplayMetrics outMetrics = new DisplayMetrics (); 
			  display.getMetrics(outMetrics);
			 
			  float density = getResources().getDisplayMetrics().density; 
			  float dpWidth  = outMetrics.widthPixels / density;										
			  int graphWidth = (int)dpWidth/4;	
			  int graphHeight = 0; 
			  try{
			   // 200 dp in pixels, as in the fallback
			   graphHeight = (int)(200*density);
			  }catch (Exception e){
			  graphHeight = (int)Utils.convertDpToPixel(200,getActivity());
			  }
																 
	   		// Only each team's totals row is charted; this throws if teamsStats has fewer than two
	   		// entries.
	   		BoxScorePlayerModel homeTeamTotals = teamsStats.get(HOME_TEAM).getTotals();
			BoxScorePlayerModel guestTeamTotals = teamsStats.get(GUEST_TEAM).getTotals();
			
			//Shooting percentage 			 	
			int shootingHomeTeam = 0;
			int shootingGuestTeam = 0;			
			// Field-goal percentage over two- and three-point attempts together, using integer
			// math that truncates: 20+5 made from 40+15 attempts gives 25*100/55 = 45. With no
			// attempts the value stays 0, so there is no division by zero.
			if ((homeTeamTotals.getS_2pa()+homeTeamTotals.getS_3pa())>0 ) shootingHomeTeam = (homeTeamTotals.getS_2pm()+homeTeamTotals.getS_3pm()) * 100 / (homeTeamTotals.getS_2pa() + homeTeamTotals.getS_3pa());
			if ((guestTeamTotals.getS_2pa()+guestTeamTotals.getS_3pa())>0 ) shootingGuestTeam = (guestTeamTotals.getS_2pm()+guestTeamTotals.getS_3pm()) * 100 / (guestTeamTotals.getS_2pa() + guestTeamTotals.getS_3pa());

			float[] shootingValues = {shootingHomeTeam, shootingGuestTeam};
			// Labels follow the home, guest order of every value array.
			String[] teams = {gameItem.getTeamAName(),gameItem.getTeamBName()};
		    // The final flag is true for the four percentage charts (1, 2, 7, 8) and false for the
		    // counting charts.
		    GraphView bar1 = new GraphView(getActivity()
		    		  .getApplicationContext(), graphWidth, graphHeight, shootingValues, "Shooting percentage", teams, true);
						
			LinearLayout rl = (LinearLayout)mView.findViewById(R.id.graph1);
			// Clearing the container first means a redraw replaces the old chart instead of
			// stacking a second one beside it.
			rl.removeAllViews();
			rl.addView(bar1,0);
			
			//Free throws 
			float ftpHomeTeam = (float) Utils.getProcent(homeTeamTotals.getS_1pm(), homeTeamTotals.getS_1pa());
			float ftpGuestTeam = (float) Utils.getProcent(guestTeamTotals.getS_1pm(), guestTeamTotals.getS_1pa());	
			
			float[] freeThrowValues = {ftpHomeTeam, ftpGuestTeam};
		    GraphView bar2 = new GraphView(getActivity()
		    		  .getApplicationContext(), graphWidth, graphHeight, freeThrowValues, "Free throws", teams, true);
						
			LinearLayout rl2 = (LinearLayout)mView.findViewById(R.id.graph2);
			rl2.removeAllViews();
			rl2.addView(bar2,0);
			
			//Rebounds
			float rebHomeTeam = homeTeamTotals.getS_rd() + homeTeamTotals.getS_ro();
			float rebGuestTeam = guestTeamTotals.getS_rd() + guestTeamTotals.getS_ro();
			
			float[] reboundValues = {rebHomeTeam, rebGuestTeam};
		    GraphView bar3 = new GraphView(getActivity()
		    		  .getApplicationContext(), graphWidth, graphHeight, reboundValues, "Rebounds", teams, false);
						
			LinearLayout rl3 = (LinearLayout)mView.findViewById(R.id.graph3);
			rl3.removeAllViews();
			rl3.addView(bar3,0);
			
			//Fast break points
			float[] fastBreakValues = {homeTeamTotals.getS_fastb(), guestTeamTotals.getS_fastb()};
		    GraphView bar4 = new GraphView(getActivity()
		    		  .getApplicationContext(), graphWidth, graphHeight, fastBreakValues, "Fast break points", teams, false);
						
			LinearLayout rl4 = (LinearLayout)mView.findViewById(R.id.graph4);
			rl4.removeAllViews();
			rl4.addView(bar4,0);
			
			//Points from turnovers
			float[] turnoverPointsValues = {homeTeamTotals.getS_ptsto(), guestTeamTotals.getS_ptsto()};
			GraphView bar5 = new GraphView(getActivity()
					.getApplicationContext(), graphWidth, graphHeight, turnoverPointsValues, "Points from turnover", teams, false);
			
			LinearLayout rl5 = (LinearLayout)mView.findViewById(R.id.graph5);
			rl5.removeAllViews();
			rl5.addView(bar5,0);
			
			//Second chance points
			float[] secondChanceValues = {homeTeamTotals.getS_secpts(), guestTeamTotals.getS_secpts()};
			GraphView bar6 = new GraphView(getActivity()
					.getApplicationContext(), graphWidth, graphHeight, secondChanceValues, "Second chance points", teams, false);
			
			LinearLayout rl6 = (LinearLayout)mView.findViewById(R.id.graph6);
			rl6.removeAllViews();
			rl6.addView(bar6,0);
			
			//2 Pts shooting percentage  
			float[] twoPointValues = {(float) homeTeamTotals.getS_2pp(), (float) guestTeamTotals.getS_2pp()};
			GraphView bar7 = new GraphView(getActivity()
					.getApplicationContext(), graphWidth, graphHeight, twoPointValues, "2 Pts shooting percentage", teams, true);
			
			LinearLayout rl7 = (LinearLayout)mView.findViewById(R.id.graph7);
			rl7.removeAllViews();
			rl7.addView(bar7,0);
			
			//3 Pts shooting percentage 
			float[] threePointValues = {(float) homeTeamTotals.getS_3pp(), (float) guestTeamTotals.getS_3pp()};
			GraphView bar8 = new GraphView(getActivity()
					.getApplicationContext(), graphWidth, graphHeight, threePointValues, "3 Pts shooting percentage", teams, true);
			
			LinearLayout rl8 = (LinearLayout)mView.findViewById(R.id.graph8);
			rl8.removeAllViews();
			rl8.addView(bar8,0);
			
			//Turnovers 
			float[] turnoverValues = {homeTeamTotals.getS_to(), guestTeamTotals.getS_to()};
			GraphView bar9 = new GraphView(getActivity()
					.getApplicationContext(), graphWidth, graphHeight, turnoverValues, "Turnovers", teams, false);
			
			LinearLayout rl9 = (LinearLayout)mView.findViewById(R.id.graph9);
			rl9.removeAllViews();
			rl9.addView(bar9,0);			

			
			//Assists 
			float[] assistValues = {homeTeamTotals.getS_as(), guestTeamTotals.getS_as()};
			GraphView bar10 = new GraphView(getActivity()
					.getApplicationContext(), graphWidth, graphHeight, assistValues, "Assists", teams, false);
			
			// From the tenth chart on, the containers use the letter-suffixed ids grapha to
			// graphf.
			LinearLayout rl10 = (LinearLayout)mView.findViewById(R.id.grapha);
			rl10.removeAllViews();
			rl10.addView(bar10,0);
			
			//Fouls 
			float[] foulValues = {homeTeamTotals.getS_pf(), guestTeamTotals.getS_pf()};
			GraphView bar11 = new GraphView(getActivity()
					.getApplicationContext(), graphWidth, graphHeight, foulValues, "Fouls", teams, false);
			
			LinearLayout rl11 = (LinearLayout)mView.findViewById(R.id.graphb);
			rl11.removeAllViews();
			rl11.addView(bar11,0);
			
			//Steals
			float[] stealValues = {homeTeamTotals.getS_st(), guestTeamTotals.getS_st()};
			GraphView bar12 = new GraphView(getActivity()
					.getApplicationContext(), graphWidth, graphHeight, stealValues, "Steals", teams, false);
			
			LinearLayout rl12 = (LinearLayout)mView.findViewById(R.id.graphc);
			rl12.removeAllViews();
			rl12.addView(bar12,0);
			
			//Blocks
			float[] blockValues = {homeTeamTotals.getS_bs(), guestTeamTotals.getS_bs()};
			GraphView bar13 = new GraphView(getActivity()
					.getApplicationContext(), graphWidth, graphHeight, blockValues, "Blocks", teams, false);
			
			LinearLayout rl13 = (LinearLayout)mView.findViewById(R.id.graphd);
			rl13.removeAllViews();
			rl13.addView(bar13,0);
			
			//Bench points
			float[] benchValues = {homeTeamTotals.getS_bench(), guestTeamTotals.getS_bench()};
			GraphView bar14 = new GraphView(getActivity()
					.getApplicationContext(), graphWidth, graphHeight, benchValues, "Bench points", teams, false);
			
			LinearLayout rl14 = (LinearLayout)mView.findViewById(R.id.graphe);
			rl14.removeAllViews();
			rl14.addView(bar14,0);
			
			//Points in paint
			float[] paintValues = {homeTeamTotals.getS_paint(), guestTeamTotals.getS_paint()};
			GraphView bar15 = new GraphView(getActivity()
					.getApplicationContext(), graphWidth, graphHeight, paintValues, "Points in paint", teams, false);
			
			LinearLayout rl15 = (LinearLayout)mView.findViewById(R.id.graphf);
			rl15.removeAllViews();
			rl15.addView(bar15,0);
			
		}		
		
	/**
	 * Load live game info 
	 */
	private void loadLiveGameInfo() {
		// Uses the same cache rule as loadTeamsStats, but keyed on LiveGameInfoModel's stored info
		// and infoGameID; it fetches the same feed URL and parses it with a different parser.
		if (gameItem.getIsLive()) {
			new DownloadXMLLiveGameInfo().execute("http://live.courtside.example/www/KeyFacts.ashx?acc=2&lng=en&gameID=" + String.valueOf(gameItem.getFeGameID()));
		} else {
			if (LiveGameInfoModel.getLiveGameInfo() == null || infoGameID != gameItem.getFeGameID()){
				new DownloadXMLLiveGameInfo().execute("http://live.courtside.example/www/KeyFacts.ashx?acc=2&lng=en&gameID=" + String.valueOf(gameItem.getFeGameID()));
			}else{
				setCurrentQuarterTime();
			}
		}				
	}
	
	/**
	 * Set current quarter time and current score 
	 */
	private void setCurrentQuarterTime(){		
		// Reads the shared LiveGameInfoModel, so a download must have succeeded first; quarter 3
		// shows "Q 3 " followed by the clock text.
		timeLeft.setText("Q " + LiveGameInfoModel.getLiveGameInfo().getCurrentQuater() + " " + LiveGameInfoModel.getLiveGameInfo().getCurrentTime() );							
		mResult.setText(String.valueOf(LiveGameInfoModel.getLiveGameInfo().getCurrentScoreA()) + " : " + String.valueOf(LiveGameInfoModel.getLiveGameInfo().getCurrentScoreB()));
	}	
	
	/**
	 * Refresh team stats and live game info
	 */	
	public void getStatsData(){
		// Ignores both caches and always downloads; only the stats task shows a progress dialog.
		new DownloadXMLTeamStatsData(true).execute("http://live.courtside.example/www/KeyFacts.ashx?acc=2&lng=en&gameID=" + String.valueOf(gameItem.getFeGameID()));
		new DownloadXMLLiveGameInfo().execute("http://live.courtside.example/www/KeyFacts.ashx?acc=2&lng=en&gameID=" + String.valueOf(gameItem.getFeGameID()));
	}	
	
	/**
	 * XML team stats data downloader and parser 
	 *
	 */

	private class DownloadXMLTeamStatsData extends AsyncTask<String, Void, ArrayList<BoxScoreTeamModel>> {
		/**
		 * The dialog is built when the task is created, so the fragment must be attached to an
		 * activity at that point.
		 */
		private ProgressDialog dialog = new ProgressDialog(getActivity());
		private boolean showProgress;
		@Override
		protected void onPreExecute() {
			if (showProgress){
				dialog.setMessage("Refreshing live stats...");
				dialog.show();
			}
		}
		public DownloadXMLTeamStatsData(boolean isProgressdlg){
			showProgress = isProgressdlg;
		}
		@Override
		protected ArrayList<BoxScoreTeamModel> doInBackground(String... urls) {
			// Runs off the main thread; the parser's result, which may be null, is passed to
			// onPostExecute.
			return new SaxTeamStatsParser(urls[0]).itemsParse();
		}

		@Override
		protected void onPostExecute(ArrayList<BoxScoreTeamModel> result) {
			// A null result, or a fragment no longer added, leaves the cached stats untouched and
			// draws nothing; the dialog is still dismissed below.
			if (result != null && isAdded()) {
				teamsStats = result;
				// Records which game the cache holds, for loadTeamsStats' cache check.
				statsGameID = gameItem.getFeGameID();
				drawCharts();
			} 
       	 if (dialog.isShowing()) { 
        		 dialog.dismiss();
        	 }
		}					
				
	}	
	
	/**
	 * XML live game info data downloader and parser
	 *
	 */

	private class DownloadXMLLiveGameInfo extends AsyncTask<String, Void, LiveGameModel> {

		@Override
		protected LiveGameModel doInBackground(String... urls) {
			return new SaxLiveGameQuarterTimeParser(urls[0]).itemsParse();
		}

		@Override
		protected void onPostExecute(LiveGameModel result) {
			// A null result keeps the previous info and leaves the labels unchanged.
			if (result != null) {
				LiveGameInfoModel.setLiveGameInfo(result);
				// Key for loadLiveGameInfo's cache check.
				infoGameID = gameItem.getFeGameID();
				setCurrentQuarterTime();
			} 
		}					
	}	
	
}
