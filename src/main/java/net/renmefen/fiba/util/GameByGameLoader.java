package net.renmefen.fiba.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

import net.renmefen.fiba.R;
import net.renmefen.fiba.ksoap2.tasks.GetGameByGameTask;
import net.renmefen.fiba.ksoap2.wsclient.AsyncResponse;
import net.renmefen.fiba.ksoap2.wsclient.AsyncTaskManager;
import net.renmefen.fiba.ksoap2.wsclient.OnAsyncTaskCompleteListener;
import net.renmefen.fiba.models.PlayerGameByGame;
import net.renmefen.fiba.models.WSDataModel;

/**
 * Helper class for game by game player stats
 *
 */
public class GameByGameLoader {
	
	private Context mContext;
	ArrayList<PlayerGameByGame> playerGameByGame;
	AsyncTaskManager taskManager;
	/**
	 * The listener of this loader, which receives its results.
	 */
	public AsyncResponse delegate = null;
	int playerID;
	
	/**
	 * Opens delegate for game by game data
	 * @param c			Application context
	 * @param playerID	    Id of current player
	 * @param delegate	    Listener of the results
	 */
	public GameByGameLoader(Context c, int playerID, AsyncResponse delegate) {
		mContext = c;
		this.playerID = playerID;
		this.delegate = delegate;
	}

	/**
	 * Open asynchronous task for game by game results or show warning if there is no internet connection
	 */
	public void loadGameByGameResults() {
		if (ConnectionDetector.isConnectingToInternet(mContext)) {
			taskManager = new AsyncTaskManager(mContext);
			getGameByGameResults();
		} else {
			// The context is cast to Activity for the toast, so this loader must be built with an
			// Activity context, not the application context.
			Utils.showToastMessage(R.string.ws_error_no_internet, (Activity) mContext);
		}
	}
	
	
	/**
	 * Builds the WSDataModel object for web service get games by game
	 * @return WSDataModel object filled with data needed to successfully call
	 * web service get games by game 
	 */
	public WSDataModel getWSInitDataGameByGame() {
		return new WSDataModel(mContext.getString(R.string.wsdl_url), mContext.getString(R.string.ws_namespace), mContext.getString(R.string.ws_method_get_game_by_game), mContext.getString(R.string.ws_results_get_game_by_game));
	}

	/**
	 * Get game by game stats from web service
	 */
	private void getGameByGameResults() {
		GetGameByGameTask task = new GetGameByGameTask();

		// The false flag is passed on to the task manager for every game by game request.
		taskManager.executeTask(task, GetGameByGameTask.createRequest(playerID, getWSInitDataGameByGame()), mContext.getString(R.string.loading), false, new OnAsyncTaskCompleteListener<ArrayList<PlayerGameByGame>>() {

			@Override
			public void onTaskCompleteSuccess(ArrayList<PlayerGameByGame> result) {
				displayGameByGameResults(result);
			}
			
			@Override
			public void onTaskFailed(Exception cause) {
					Utils.showToastMessage(R.string.ws_get_game_by_game_error, (Activity) mContext);
			}
		});
	}

	/**
	 * Display game by game stats
	 * @param results results from web service call
	 */
	private void displayGameByGameResults(ArrayList<PlayerGameByGame> results) {
		if (null != results) {
			this.playerGameByGame = results;
			// A null result is dropped with no callback.
			delegate.processFinish(playerGameByGame);
		}
	}
}
