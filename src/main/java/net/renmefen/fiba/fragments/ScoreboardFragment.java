/*
 * Lists every game of one team. teamID comes from the host intent's extras, and the games are
 * fetched once with GetGamesTask, cached in mGameItems and bound through VenueGamesAdapter.
 * Tablets show them in a GridView and phones in a ListView. Tapping a game whose two team IDs are
 * both non-zero starts a game activity and pops the back stack. On phones the tap also fills both
 * team names from TeamDbHandler and clears static data that other fragments hold.
 */
package net.renmefen.fiba.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;

import net.renmefen.databases.TeamDbHandler;
import net.renmefen.fiba.R;
import net.renmefen.fiba.activities.GameActivity;
import net.renmefen.fiba.activities.GameItemsActivity;
import net.renmefen.fiba.activities.LiveGameActivity;
import net.renmefen.fiba.adapters.VenueGamesAdapter;
import net.renmefen.fiba.ksoap2.tasks.GetGamesTask;
import net.renmefen.fiba.ksoap2.wsclient.AsyncTaskManager;
import net.renmefen.fiba.ksoap2.wsclient.OnAsyncTaskCompleteListener;
import net.renmefen.fiba.models.GameModel;
import net.renmefen.fiba.models.QuarterScoresModel;
import net.renmefen.fiba.models.TeamModel;
import net.renmefen.fiba.models.WSDataModel;
import net.renmefen.fiba.util.ConnectionDetector;
import net.renmefen.fiba.util.DisplayChecker;
import net.renmefen.fiba.util.GroupItemInterface;
import net.renmefen.fiba.util.Utils;

public class ScoreboardFragment extends SherlockFragment {
	// List view
	ListView mListView;

	// Grid view
	GridView mGridView;

	/**
	 * Null until the first successful fetch; later calls of loadAllTeamGames rebind this list
	 * instead of calling the service.
	 */
	ArrayList<GameModel> mGameItems;

	AsyncTaskManager taskManager;

	TeamModel teamItem;
	/**
	 * Picks which of mGridView or mListView receives the adapter; the other one stays null.
	 */
	boolean isTablet = false;
	int teamID = 0;

	public ScoreboardFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view;
		if (DisplayChecker.isTablet(getActivity())) {
			view = inflater.inflate(R.layout.team_scoreboard, container, false);
			mGridView = (GridView) view.findViewById(R.id.gridViewBasicGame);
			mGridView.setOnItemClickListener(onTabletGameItemClick);
			isTablet = true;
		} else {
			view = inflater.inflate(R.layout.all_games, container, false);
			mListView = (ListView) view.findViewById(R.id.listViewBasicGame);
			if (mListView != null)
				mListView.setOnItemClickListener(onPhoneGameItemClick);
		}
		Bundle data = getActivity().getIntent().getExtras();
		if (data != null) {
			// A missing extra falls back to 0, and the request is still sent with that ID.
			teamID = data.getInt("teamID", 0);
			loadAllTeamGames();
		}
		return view;
	}

	private void loadAllTeamGames() {
		if (mGameItems == null) {
			if (ConnectionDetector.isConnectingToInternet(getActivity())) {
				// create task manager for running the web service task
				taskManager = new AsyncTaskManager(getActivity());
				getGames(false);
			} else {
				// display error message. no internet connection
				Utils.showToastMessage(R.string.ws_error_no_internet,
						getActivity());
			}
		} else {
			// Rebinds the cached list with a fresh adapter, without a network call.
			if (isTablet)
				mGridView.setAdapter(new VenueGamesAdapter(getActivity(),
						mGameItems));
			else
				mListView.setAdapter(new VenueGamesAdapter(getActivity(),
						mGameItems));
		}
	}

	public WSDataModel getWSInitData() {
		return new WSDataModel(getString(R.string.wsdl_url_cms),
				getString(R.string.ws_namespace),
				getString(R.string.ws_method_get_games_v2),
				getString(R.string.ws_results_get_games_v2));
	}

	private void getGames(boolean showProgressDialog) {
		GetGamesTask task = new GetGamesTask();

		// Called with false from loadAllTeamGames, so no progress dialog is shown while loading.
		taskManager.executeTask(
				task,
				GetGamesTask.createRequestTeamGames(teamID, getWSInitData()),
				getString(R.string.loading),
				showProgressDialog,
				new OnAsyncTaskCompleteListener<ArrayList<GameModel>>() {

					@Override
					public void onTaskCompleteSuccess(ArrayList<GameModel> result) {
						displayGamesResults(result);
					}

					@Override
					public void onTaskFailed(Exception cause) {
						Utils.showToastMessage(R.string.ws_get_games_error,
								getActivity());
					}
				});
	}

	private void displayGamesResults(ArrayList<GameModel> results) {
		// Null results or a detached fragment leave mGameItems null, so the next load fetches
		// again.
		if (results != null && getActivity() != null) {
			mGameItems = results;
			if (isTablet)
				mGridView.setAdapter(new VenueGamesAdapter(getActivity(),
						mGameItems));
			else
				mListView.setAdapter(new VenueGamesAdapter(getActivity(),
						mGameItems));
		}
	}

	/*
	 * Adapter.OnItemClickListener to handle click event for grid view
	 */
	AdapterView.OnItemClickListener onTabletGameItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			GroupItemInterface groupItem = (GroupItemInterface) parent
					.getAdapter().getItem(position);
			// cast group item to game item
			GameModel gameItem = (GameModel) groupItem;
			// Games with either team ID at 0 ignore taps.
			if ((gameItem.getTeamAID() != 0) && (gameItem.getTeamBID() != 0)) {
				// redirect to live game activity
				if (gameItem.getIsLive()) {
					Intent intent = new Intent(getActivity(),
							LiveGameActivity.class);
					intent.putExtra("game", gameItem);
					startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(),
							GameItemsActivity.class);
					intent.putExtra("game", gameItem);
					startActivity(intent);
				}

				// Pops this fragment's back stack entry after the new activity has been started.
				getActivity().getSupportFragmentManager().popBackStack();

			}

		}
	};
	/*
	 * Adapter.OnItemClickListener to handle click event for list view
	 */
	AdapterView.OnItemClickListener onPhoneGameItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			GroupItemInterface groupItem = (GroupItemInterface) parent
					.getAdapter().getItem(position);
			// cast group item to game item
			GameModel gameItem = (GameModel) groupItem;
			if ((gameItem.getTeamAID() != 0) && (gameItem.getTeamBID() != 0)) {

				Intent intent = new Intent(getActivity(), GameActivity.class);
				// Both names are replaced by TeamDbHandler.getTeamIOCById before sending;
				// ReportFragment later derives flags from these names.
				gameItem.setTeamAName(TeamDbHandler.getDbInstance(
						getSherlockActivity()).getTeamIOCById(
						gameItem.getTeamAID()));
				gameItem.setTeamBName(TeamDbHandler.getDbInstance(
						getSherlockActivity()).getTeamIOCById(
						gameItem.getTeamBID()));
				intent.putExtra("game", gameItem);
				// Nullify all saved listings for game screen tabs.
				// This must be done to prevent the issue with
				// inheriting leaders, boxscore and etc data from previous
				// game activity
				BoxscoreFragment.boxScoreItems = null;
				// Clearing this makes ReportFragment's getOrShowQuarterScores load fresh scores
				// for the new game.
				QuarterScoresModel.setQuarterScoresList(null);
				GameFragment.historicalResults = null;
				GameFragment.teamLeaders = null;
				BoxscoreFragment.liveBoxScoreItems = null;
				startActivity(intent);
				getActivity().getSupportFragmentManager().popBackStack();

			}

		}
	};

}
